/*
 * Binds a list of InfoRow key/value pairs to recycler_info rows, one row per entry, writing each
 * pair into the row's key and value text views.
 */
package app.scorecard.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galreno.cricketlive.livecricketscore.R;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder>{

    /**
     * Held by reference, not copied; after changing this list the caller must notify the adapter
     * so the displayed rows follow.
     */
    public final List<InfoRow> infoRows;
    public final Context context;

    public InfoAdapter(List<InfoRow> infoRows, Context context) {
        this.infoRows = infoRows;
        this.context = context;
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView key, value;

        public InfoViewHolder(View view) {
            super(view);
            key = (TextView) view.findViewById(R.id.key);
            value = (TextView) view.findViewById(R.id.value);
        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.recycler_info, parent, false);

        return new InfoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        InfoRow row = infoRows.get(position);
        holder.key.setText(row.key);
        holder.value.setText(row.value);
    }

    @Override
    public int getItemCount() {
        return infoRows.size();
    }
}
