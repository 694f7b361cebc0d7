/*
 * Binds a list of Player rows to recycler_squad views, one row per player, showing the name. A tap
 * on a row starts Player_Details with that player's id in the "player_id" extra. The list and
 * context are kept as given, so the list's size at each getItemCount call sets the row count.
 */
package app.core.base.common.data.squad;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galreno.cricketlive.livecricketscore.Player_Details;
import com.galreno.cricketlive.livecricketscore.R;

import java.util.List;

/**
 * Lists the names of a squad's players; a tapped row opens the player screen with its id.
 */
public class SquadAdapter extends RecyclerView.Adapter {

    public final List<Player> players;
    public final Context context;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it reach the screen only
     * once the caller notifies the adapter.
     */
    public SquadAdapter(List<Player> players, Context context) {

        this.players = players;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new PlayerViewHolder(inflater.inflate(R.layout.recycler_squad, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        PlayerViewHolder holder = (PlayerViewHolder) viewHolder;
        // Final so the click listener built below can read this row's player. Each bind sets a
        // fresh listener, so a recycled view opens the player it now shows.
        final Player player = players.get(position);

        holder.nameText.setText(player.name);
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Player_Details.class);
                intent.putExtra("player_id", player.id);
                // The adapter's context need not be an activity, and starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        public final View rowLayout;
        public final TextView nameText;

        public PlayerViewHolder(View container) {
            super(container);
            rowLayout = container.findViewById(R.id.squad_row);
            nameText = container.findViewById(R.id.player_name);
        }
    }
}
