/*
 * Opens the series screen when the series area of an upcoming-match row is tapped, passing the
 * series id and name of the captured match.
 */
package upcoming.adapter;

import android.content.Intent;
import android.view.View;

import com.galreno.cricketlive.livecricketscore.Series;

public class UpcomingSeriesClickListener implements View.OnClickListener
{
    public final UpcomingAdapter adapter;
    public final UpcomingMatch match;

    public UpcomingSeriesClickListener(UpcomingAdapter adapter, UpcomingMatch match)
    {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, Series.class);
        intent.putExtra("id", match.seriesId);
        intent.putExtra("name", match.seriesName);
        // Required for starting an activity when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        adapter.context.startActivity(intent);
    }
}
