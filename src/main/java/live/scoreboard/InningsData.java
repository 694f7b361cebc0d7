/*
 * Holds one innings of a scoreboard as display strings for ScoreboardAdapter, which reads it and
 * writes the expanded flag back. The player, bowler and fall-of-wicket arrays are parallel, with
 * slot j of each describing the same entry.
 */
package live.scoreboard;

public class InningsData {

    public String teamName;
    public String displayTotal;
    public String extras;
    public String total;
    public String yetToBat;
    public String yetToBatLabel;

    /**
     * Last filled slot, not a count: the adapter loops from 0 through this index inclusive.
     */
    public int lastPlayerIndex;
    public final String[] playerBalls = new String[11];
    public final String[] playerFours = new String[11];
    public final String[] playerNames = new String[11];
    public final String[] playerRuns = new String[11];
    public final String[] playerSixes = new String[11];

    public int lastBowlerIndex;
    public final String[] bowlerMaidens = new String[11];
    public final String[] bowlerNames = new String[11];
    public final String[] bowlerOvers = new String[11];
    public final String[] bowlerRuns = new String[11];
    public final String[] bowlerWickets = new String[11];

    public int lastFowIndex;
    public final String[] fowNames = new String[11];
    public final String[] fowOvers = new String[11];
    public final String[] fowScores = new String[11];

    public boolean expanded = false;

}
