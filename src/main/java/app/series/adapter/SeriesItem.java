/*
 * Text fields for one series row; the adapter parses date as dd MMM yyyy.
 */
package app.series.adapter;

public class SeriesItem {

    public String name;
    public String id;
    public String date;
    public String endDate;

}
