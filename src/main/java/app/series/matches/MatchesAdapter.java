/*
 * Binds a list of MatchInfo rows into a RecyclerView. onCreateViewHolder inflates a row and
 * MatchViewHolder caches its views; onBindViewHolder then fills them from the item at that
 * position. Each bind compares the row's date with the row above to decide whether the date header
 * shows, loads both team flags through Glide, and attaches a MatchClickListener that opens a
 * detail screen through the shared context. The list is held by reference, so the caller must call
 * a notify method after changing it.
 */
package app.series.matches;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.extras.ImageUrls;

import java.util.List;

/**
 * Declared with the raw adapter type, so onBindViewHolder casts each holder to MatchViewHolder;
 * this adapter's onCreateViewHolder is what creates them.
 */
public class MatchesAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, by Glide, and by MatchClickListener to start activities.
     */
    public final Context context;
    public final List<MatchInfo> matches;

    public class MatchViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView extraBottomText;
        public final TextView extraTopText;
        public final RelativeLayout matchLayout;
        public final TextView team1Text;
        public final ImageView team1Logo;
        public final TextView team2Text;
        public final ImageView team2Logo;

        /**
         * Views are looked up once per holder.
         */
        public MatchViewHolder(View itemView) {
            super(itemView);
            this.dateText = itemView.findViewById(R.id.date);
            this.extraTopText = itemView.findViewById(R.id.extra_top);
            this.extraBottomText = itemView.findViewById(R.id.extra_bottom);
            this.team1Text = itemView.findViewById(R.id.team_1);
            this.team2Text = itemView.findViewById(R.id.team_2);
            this.matchLayout = itemView.findViewById(R.id.match_layout);
            this.team1Logo = itemView.findViewById(R.id.team_1_logo);
            this.team2Logo = itemView.findViewById(R.id.team_2_logo);
        }
    }

    public MatchesAdapter(List<MatchInfo> matches, Context context) {
        this.matches = matches;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The parent supplies layout params while attachToRoot is false, because RecyclerView adds
        // the row itself.
        return new MatchViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recycler_matches, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MatchViewHolder holder = (MatchViewHolder) viewHolder;
        MatchInfo match = this.matches.get(position);
        // The date header is hidden when a row has the same date as the row before it, so rows
        // sharing a day appear under one header. The first row always shows it, also when its
        // holder is recycled. date is compared with String.matches, so it acts as a pattern.
        if (position == 0) {
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            MatchInfo previousMatch = this.matches.get(position - 1);
            // If either date is null, the visibility is left as the recycled holder had it.
            if (!(match.date == null || previousMatch.date == null)) {
                if (match.date.matches(previousMatch.date)) {
                    holder.dateText.setVisibility(View.GONE);
                } else {
                    holder.dateText.setVisibility(View.VISIBLE);
                }
            }
        }
        if (match.team1Id != null) {
            // The flag URL is built by substituting the team id for "{id}". A null id clears the
            // recycled holder's previous image.
            Glide.with(this.context).load(ImageUrls.Flags_IMG_3.replace("{id}", match.team1Id)).into(holder.team1Logo);
        } else {
            Glide.with(this.context).clear(holder.team1Logo);
        }
        try {
            if (match.team2Id != null) {
                Glide.with(this.context).load(ImageUrls.Flags_IMG_3.replace("{id}", match.team2Id)).into(holder.team2Logo);
            } else {
                Glide.with(this.context).clear(holder.team2Logo);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty result shows the start time instead; a null result leaves whatever text the
        // recycled holder held.
        if (match.result != null) {
            if (match.result.matches("")) {
                holder.extraBottomText.setText(match.startTime);
            } else {
                holder.extraBottomText.setText(match.result);
            }
        }
        holder.team1Text.setText(match.team1Name);
        holder.team2Text.setText(match.team2Name);
        // A null description or venue appears as the word null, through string concatenation.
        holder.extraTopText.setText(match.description + " · " + match.venue);
        holder.dateText.setText(match.date);
        // A new listener is set on each bind and replaces the one from the holder's earlier row.
        holder.matchLayout.setOnClickListener(new MatchClickListener(this, match));
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so rows added later appear only after a notify call.
        return this.matches.size();
    }
}
