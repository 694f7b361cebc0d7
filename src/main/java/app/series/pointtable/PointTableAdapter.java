/*
 * Binds PointTableRow entries to recycler_point_table views, one per team, filling the played,
 * won, lost, no-result, points and run-rate columns. A group header appears above a row only when
 * that row considers groups and it is either the first row or its groupName differs from the row
 * before. The list must therefore be ordered by group for each group to get a single header. Rows
 * and context are held as given.
 */
package app.series.pointtable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galreno.cricketlive.livecricketscore.R;

import java.util.List;

/**
 * Lists one row per team of a points table. Where the rows consider groups, a group-name header
 * shows only where the group changes from the row before.
 */
public class PointTableAdapter extends RecyclerView.Adapter {

    public final List<PointTableRow> rows;
    public final Context context;

    public PointTableAdapter(List<PointTableRow> rows, Context context) {

        this.rows = rows;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new PointTableViewHolder(inflater.inflate(R.layout.recycler_point_table, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PointTableViewHolder holder = (PointTableViewHolder) viewHolder;
        final PointTableRow row = rows.get(position);

        // Example: rows in groups A, A, B show the header at positions 0 and 2 only. Position 0 is
        // tested first, so rows.get(-1) is never reached. The equals call requires groupName to be
        // non-null whenever considerGroup is true.
        if (row.considerGroup && (position == 0 || !row.groupName.equals(rows.get(position - 1).groupName))) {
            holder.groupText.setVisibility(View.VISIBLE);
            holder.groupText.setText(row.groupName);
        } else {
            // Views are recycled, so the header must be hidden here, or a view that showed a
            // header before would keep it.
            holder.groupText.setVisibility(View.GONE);
        }
        holder.teamText.setText(row.teamName);
        // The counts are ints and go through String.valueOf because setText(int) would treat them
        // as resource ids.
        holder.playedText.setText(String.valueOf(row.played));
        holder.wonText.setText(String.valueOf(row.won));
        holder.lostText.setText(String.valueOf(row.lost));
        holder.noResultText.setText(String.valueOf(row.noResults));
        holder.pointsText.setText(String.valueOf(row.points));
        // runRate is already text and is shown unchanged.
        holder.runRateText.setText(row.runRate);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public class PointTableViewHolder extends RecyclerView.ViewHolder {

        public final TextView groupText, teamText, playedText, wonText, lostText, noResultText, pointsText, runRateText;

        public PointTableViewHolder(View container) {
            super(container);
            groupText = container.findViewById(R.id.point_group);
            teamText = container.findViewById(R.id.point_team);
            playedText = container.findViewById(R.id.point_played);
            wonText = container.findViewById(R.id.point_won);
            lostText = container.findViewById(R.id.point_lost);
            noResultText = container.findViewById(R.id.point_nr);
            pointsText = container.findViewById(R.id.point_points);
            runRateText = container.findViewById(R.id.point_nrr);
        }
    }
}
