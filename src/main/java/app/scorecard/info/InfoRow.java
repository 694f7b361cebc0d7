/*
 * One key/value pair, shown as a single InfoAdapter row.
 */
package app.scorecard.info;

public class InfoRow {
    public String key;
    public String value;
}
