package upcoming.adapter;

/**
 * Plain data row for the upcoming list; team1 and team2 are the feed's team ids (they pick the
 * flags), team1Name and team2Name the names cut from desc, time the start time shown.
 */
public class UpcomingMatch {
    /**
     * Same fields as RecentMatch, but with time in place of result.
     */
    public String matchId;
    public String seriesId;
    public String seriesName;
    public String desc;
    public String venue;
    public String team1;
    public String team2;
    public String team1Name;
    public String team2Name;
    public String date;
    public String time;

}
