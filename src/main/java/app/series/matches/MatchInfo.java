package app.series.matches;

/**
 * Plain data row for one match of a series, as SeriesMatchesFragment fills it from the schedule
 * feed; date and startTime are already formatted for display.
 */
public class MatchInfo {

    /**
     * Same simple name as app.featured.MatchInfo but other fields; the two are not
     * interchangeable.
     */
    public String matchId;
    public String description;
    public String venue;
    public String team1Id;
    public String team2Id;
    public String result;
    public String team1Name;
    public String team2Name;
    public String date;
    public String startTime;

}
