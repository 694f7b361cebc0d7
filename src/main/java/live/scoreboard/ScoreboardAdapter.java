/*
 * Renders a list of innings as collapsible scoreboard cards in a RecyclerView. Each bind sets the
 * header texts and shows or hides the detail section from the innings' expanded flag. It then
 * attaches a toggle listener that flips that flag, and clears and rebuilds the fall-of-wicket,
 * batting and bowling rows, inflating one child view per entry. Strike rate and economy are
 * computed from the stored strings at bind time. Failures while building batting or bowling rows
 * are caught and logged, which stops that section part-way while the rest of the card stays bound.
 */
package live.scoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galreno.cricketlive.livecricketscore.R;

import java.util.List;
import java.util.Locale;

public class ScoreboardAdapter extends RecyclerView.Adapter {

    public final List<InningsData> inningsList;
    public final Context context;
    /**
     * Used as the parent for every row inflation, so rows are inflated detached and added to their
     * section afterwards.
     */
    public final ViewGroup inflateParent = null;
    /**
     * Cleared on the first bind in this adapter's lifetime, so the default expansion runs once,
     * for whichever position binds first. That innings is expanded only if it is the last
     * position: with three innings, a first bind at position 2 expands it, and a first bind at
     * position 0 collapses it.
     */
    public boolean firstBind = true;

    public ScoreboardAdapter(List<InningsData> inningsList, Context context) {
        this.inningsList = inningsList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View innView = inflater.inflate(R.layout.recycler_scoreboard, parent, false);

        return new ScoreboardViewHolder(innView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ScoreboardViewHolder viewHolder = (ScoreboardViewHolder) holder;
        InningsData innings = inningsList.get(position);
        viewHolder.teamNameView.setText(innings.teamName);
        viewHolder.teamScoreView.setText(innings.displayTotal);
        viewHolder.totalView.setText(innings.total);
        viewHolder.yetToBatView.setText(innings.yetToBat);
        viewHolder.battingStatusView.setText(innings.yetToBatLabel);
        viewHolder.extrasView.setText(innings.extras);

        if(firstBind) {
            firstBind = false;
            if ((inningsList.size() - 1) == position) {
                innings.expanded = true;
                viewHolder.dataLayout.setVisibility(View.VISIBLE);
            } else {
                innings.expanded = false;
                viewHolder.dataLayout.setVisibility(View.GONE);
            }
        }
        // A recycled holder shows the stored state of the innings it is bound to now.
        viewHolder.dataLayout.setVisibility(innings.expanded ? View.VISIBLE : View.GONE);

        // A fresh listener is attached on each bind, so a recycled holder toggles the innings it
        // now shows, not the one it showed before.
        viewHolder.toggleView.setOnClickListener(new InningsToggleListener(this, innings, viewHolder));

        // Rows left from the holder's previous bind are removed before this innings' rows are
        // added.
        viewHolder.fowLayout.removeAllViewsInLayout();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // The loop bound is inclusive, so lastFowIndex is the last index, not a count:
        // lastFowIndex 2 shows entries 0, 1 and 2. Values above 10 go past the 11-slot arrays.
        for(int j = 0; j <= innings.lastFowIndex; j++) {
            View child = inflater.inflate(R.layout.recycler_fow, inflateParent, false);
            TextView scoreView = child.findViewById(R.id.score);
            TextView overView = child.findViewById(R.id.over);
            TextView nameView = child.findViewById(R.id.name);

            nameView.setText(innings.fowNames[j]);
            scoreView.setText(innings.fowScores[j]);
            overView.setText(innings.fowOvers[j]);

            viewHolder.fowLayout.addView(child);
        }

        // Any exception in a batting row ends the batting loop, for example a name with no newline
        // (indexOf returns -1 and substring throws) or non-numeric runs. Rows already added stay,
        // and the bowler section is still built.
        try {
            viewHolder.batsmenLayout.removeAllViewsInLayout();

            try {

                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
                for(int j = 0; j <= innings.lastPlayerIndex; j++) {

                    View child = inflater.inflate(R.layout.recycler_batting, inflateParent, false);
                    TextView batsmanNameView = child.findViewById(R.id.batsman_name);
                    TextView batsmanRunView = child.findViewById(R.id.batsman_run);
                    TextView batsmanBowlView = child.findViewById(R.id.batsman_bowl);
                    TextView batsman4sView = child.findViewById(R.id.batsman_4s);
                    TextView batsman6sView = child.findViewById(R.id.batsman_6s);
                    TextView batsmanSRView = child.findViewById(R.id.batsman_sr);
                    TextView batsmanDismissalView = child.findViewById(R.id.out_or_not);

                    // Each entry holds the batsman's name and dismissal separated by a newline
                    String name = innings.playerNames[j].substring(0, innings.playerNames[j].indexOf("\n"));
                    // For "A\nnot out" the name is "A" and the dismissal is "not out".
                    String dismissal = innings.playerNames[j].substring(innings.playerNames[j].indexOf("\n") + 1);

                    batsmanNameView.setText(name);
                    batsmanRunView.setText(innings.playerRuns[j]);
                    batsmanBowlView.setText(innings.playerBalls[j]);
                    batsman4sView.setText(innings.playerFours[j]);
                    batsman6sView.setText(innings.playerSixes[j]);
                    batsmanDismissalView.setText(dismissal);

                    // Strike rate is runs per 100 balls: 45 runs off 30 balls gives 150.00. With
                    // zero balls the float division gives Infinity or NaN rather than an
                    // exception, and the format prints that text.
                    final float SR = (Float.parseFloat(innings.playerRuns[j])/Float.parseFloat(innings.playerBalls[j])) * 100;
                    // The default locale decides the decimal separator, so some devices show a
                    // comma.
                    final String formattedValue = String.format(Locale.getDefault(),"%.2f", SR);
                    batsmanSRView.setText(formattedValue);

                    viewHolder.batsmenLayout.addView(child);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            viewHolder.bowlerLayout.removeAllViewsInLayout();
        } catch (Exception e) {
            e.printStackTrace();
            // If the old bowler rows cannot be cleared, the bind stops here and no bowler rows are
            // added.
            return;
        }

        try {

            inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

            for(int j = 0; j <= innings.lastBowlerIndex; j++) {

                View child = inflater.inflate(R.layout.recycler_bowling, inflateParent, false);
                TextView bowlerNameView = child.findViewById(R.id.bowler_name);
                TextView bowlerOverView = child.findViewById(R.id.bowler_over);
                TextView bowlerMaidenView = child.findViewById(R.id.bowler_maiden);
                TextView bowlerRunView = child.findViewById(R.id.bowler_run);
                TextView bowlerWicketView = child.findViewById(R.id.bowler_wicket);
                TextView bowlerEcoView = child.findViewById(R.id.bowler_eco);

                bowlerNameView.setText(innings.bowlerNames[j]);
                bowlerOverView.setText(innings.bowlerOvers[j]);
                bowlerMaidenView.setText(innings.bowlerMaidens[j]);
                bowlerRunView.setText(innings.bowlerRuns[j]);
                bowlerWicketView.setText(innings.bowlerWickets[j]);

                // Economy divides runs by the overs, the digit after the point counting balls: "4.3"
                // is 4 overs and 3 balls, so 30 runs over "4.3" gives 6.67.
                final float overs = Float.parseFloat(innings.bowlerOvers[j]);
                // 4.3f minus 4 is not exactly 0.3 in float, so ten times it is rounded to a whole
                // 3 balls, which divided by 6f is half an over. An overs value of "0" divides by
                // zero in float and shows Infinity or NaN.
                final float ECO = Float.parseFloat(innings.bowlerRuns[j])/((int) overs + Math.round((overs - (int) overs) * 10) / 6f);
                final String formattedValue = String.format(Locale.getDefault(),"%.2f", ECO);
                bowlerEcoView.setText(formattedValue);

                viewHolder.bowlerLayout.addView(child);

            }
        } catch (Exception e) {
            // A bad bowler entry ends the loop; bowler rows already added remain.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return inningsList.size();
    }

    /**
     * Looks each card view up once when the row is created, so binds reuse the references.
     * dataLayout is the section shown or hidden by the toggle, and toggleView is its click target.
     */
    public class ScoreboardViewHolder extends RecyclerView.ViewHolder {

        public final TextView teamNameView;
        public final TextView teamScoreView;
        public final TextView extrasView;
        public final TextView totalView;
        public final TextView yetToBatView;
        public final TextView battingStatusView;
        public final LinearLayout batsmenLayout;
        public final LinearLayout bowlerLayout;
        public final LinearLayout fowLayout;
        public final LinearLayout dataLayout;
        public final RelativeLayout toggleView;

        public ScoreboardViewHolder(View itemView) {
            super(itemView);

            teamNameView = itemView.findViewById(R.id.team_name);
            teamScoreView = itemView.findViewById(R.id.team_score);
            extrasView = itemView.findViewById(R.id.extras);
            totalView = itemView.findViewById(R.id.total);
            yetToBatView = itemView.findViewById(R.id.ytb);
            battingStatusView = itemView.findViewById(R.id.batting_or_not);
            batsmenLayout = itemView.findViewById(R.id.batsmen_layout);
            bowlerLayout = itemView.findViewById(R.id.bowler_layout);
            fowLayout = itemView.findViewById(R.id.fow_layout);
            dataLayout = itemView.findViewById(R.id.data_layout);
            toggleView = itemView.findViewById(R.id.toggle);

        }
    }
}
