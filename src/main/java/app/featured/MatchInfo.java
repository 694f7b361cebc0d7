package app.featured;

/**
 * One live match card: HomeFragment fills it from the live-matches node and FeaturedAdapter
 * shows it.
 */
public class MatchInfo {
    /**
     * Not the same class as app.series.matches.MatchInfo, which has the same simple name; check
     * the import.
     */
    public String matchId;
    public String seriesName;
    public String matchNumber;
    public String status;
    public String comment;
    public String team1Name;
    public String team2Name;
    public String team1Flag;
    public String team2Flag;
    public String team1Score;
    public String team2Score;
    public String team1Balls;
    public String team2Balls;
    public int matchType;
    public int statusFlag;
}
