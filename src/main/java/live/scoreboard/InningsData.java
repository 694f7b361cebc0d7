package live.scoreboard;

/**
 * Holds one innings for display. Each stat table has 11 slots, and each count field is the last
 * valid index, not a size.
 */
public class InningsData {

    public String teamName;
    public String teamScore;
    public String extras;
    public String total;
    public String youtubeLink;
    public String battingStatus;

    public int batsmenCount;
    public final String[] batsmanBalls = new String[11];
    public final String[] batsman4s = new String[11];
    public final String[] batsmanDismissals = new String[11];
    public final String[] batsmanRuns = new String[11];
    public final String[] batsman6s = new String[11];

    public int bowlerCount;
    public final String[] bowlerMaidens = new String[11];
    public final String[] bowlerNames = new String[11];
    public final String[] bowlerOvers = new String[11];
    public final String[] bowlerRuns = new String[11];
    public final String[] bowlerWickets = new String[11];

    public int fowCount;
    public final String[] fowNames = new String[11];
    public final String[] fowOvers = new String[11];
    public final String[] fowScores = new String[11];

    /**
     * Whether this innings' detail section is shown. The adapter sets it on first bind and the
     * toggle listener changes it.
     */
    public boolean expanded = false;

}
