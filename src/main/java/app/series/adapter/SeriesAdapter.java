/*
 * Binds series into RecyclerView rows that show a name and a start-to-end date range. A month
 * header appears above a row whose start month differs from the row before it. onBindViewHolder
 * compares each row's start date, parsed as dd MMM yyyy, with its predecessor's, so headers group
 * rows only when the list is ordered by date. A tap opens that series through
 * SeriesItemClickListener.
 */
package app.series.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galreno.cricketlive.livecricketscore.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SeriesAdapter extends RecyclerView.Adapter {

    public final List<SeriesItem> items;
    public final Context context;

    public SeriesAdapter(List<SeriesItem> items, Context context) {

        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SeriesViewHolder(inflater.inflate(R.layout.recycler_more_series, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        SeriesViewHolder holder = (SeriesViewHolder) viewHolder;
        final SeriesItem item = items.get(position);

        // Row 0 shows no month header, also when its holder is recycled.
        if (position == 0) {
            holder.monthText.setVisibility(View.GONE);
        } else {

            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());
                SimpleDateFormat itemDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                // Both dates are reduced to month and year, e.g. 05 Mar 2024 gives March, 2024 in
                // an English locale, so rows in the same month share one header.
                String month = dateFormat.format(itemDateFormat.parse(item.date));
                String prevDateValue = dateFormat.format(itemDateFormat.parse(items.get(position - 1).date));
                // matches tests the whole label against the previous label as a regular
                // expression.
                if (month.matches(prevDateValue)) {
                    holder.monthText.setVisibility(View.GONE);
                } else {
                    holder.monthText.setVisibility(View.VISIBLE);
                }
                // The text is set even when the header is hidden, so the holder's label stays
                // current.
                holder.monthText.setText(month);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // e.g. 05 Mar 2024 - 20 Apr 2024.
        holder.dateText.setText(item.date + " - " + item.endDate);
        holder.seriesText.setText(item.name);
        holder.mainLayout.setOnClickListener(new SeriesItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SeriesViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout mainLayout;
        public final TextView seriesText, monthText, dateText;

        public SeriesViewHolder(View container) {
            super(container);
            mainLayout = container.findViewById(R.id.main_layout);
            seriesText = container.findViewById(R.id.series);
            monthText = container.findViewById(R.id.month);
            dateText = container.findViewById(R.id.date);
        }
    }
}
