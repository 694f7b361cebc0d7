/*
 * Starts the Series screen with the tapped series' name and id as extras, using the adapter's
 * context; the NEW_TASK flag lets that start work from a context that is not an Activity.
 */
package app.series.adapter;

import android.content.Intent;
import android.view.View;

import com.galreno.cricketlive.livecricketscore.Series;

public class SeriesItemClickListener implements View.OnClickListener {

    public final SeriesItem item;
    public final SeriesAdapter adapter;

    public SeriesItemClickListener(SeriesAdapter adapter, SeriesItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, Series.class);
        intent.putExtra("name", item.name);
        intent.putExtra("id", item.id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
