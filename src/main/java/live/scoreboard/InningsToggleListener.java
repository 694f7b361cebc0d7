/*
 * Opens or closes one innings card on click, keeping the innings' expanded flag and the holder's
 * detail layout in step.
 */
package live.scoreboard;

import android.view.View;

public class InningsToggleListener implements View.OnClickListener {

    public final InningsData innings;
    public final ScoreboardAdapter.ScoreboardViewHolder viewHolder;

    public InningsToggleListener(ScoreboardAdapter adapter, final InningsData inn, final ScoreboardAdapter.ScoreboardViewHolder holder) {
        this.innings = inn;
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // Flipping the stored flag as well as the view means a later rebind by ScoreboardAdapter
        // restores the state the user chose.
        if(innings.expanded) {
            innings.expanded = false;
            viewHolder.dataLayout.setVisibility(View.GONE);
        }
        else {
            innings.expanded = true;
            viewHolder.dataLayout.setVisibility(View.VISIBLE);
        }
    }
}
