package recent.adapter;

/**
 * Plain data row for the recent list; team1 and team2 are the feed's team ids (they pick the
 * flags), team1Name and team2Name the names cut from desc.
 */
public class RecentMatch {
    public String matchId;
    public String seriesId;
    public String seriesName;
    public String desc;
    public String venue;
    public String result;
    /**
     * These are team ids that pick the flags, not the display names below.
     */
    public String team1;
    public String team2;
    public String team1Name;
    public String team2Name;
    public String date;

}
