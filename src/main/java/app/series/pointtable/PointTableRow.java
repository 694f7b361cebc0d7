package app.series.pointtable;

/**
 * Plain data row for one team of a points table; groupName is set only when considerGroup.
 */
public class PointTableRow {

    /**
     * Compared with the previous row's groupName to decide whether a header shows.
     */
    public String groupName;
    public boolean considerGroup;
    public String teamName;
    public int played;
    public int won;
    public int lost;
    public int noResults;
    public int points;
    public String runRate;

}
