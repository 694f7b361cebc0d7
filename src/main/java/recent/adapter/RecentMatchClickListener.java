/*
 * Opens the recent-match detail screen for one row's match, passing its match id, its series id
 * and a "from" extra of "recent".
 */
package recent.adapter;

import android.content.Intent;
import android.view.View;

import com.galreno.cricketlive.livecricketscore.Recent_Details;

public class RecentMatchClickListener implements View.OnClickListener
{
    public final RecentAdapter adapter;
    public final RecentMatch match;

    public RecentMatchClickListener(RecentAdapter adapter, RecentMatch match)
    {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, Recent_Details.class);
        // Values are read from the match captured at bind time, when the tap happens.
        intent.putExtra("id_match", match.matchId);
        intent.putExtra("id_series", match.seriesId);
        intent.putExtra("from", "recent");
        // Needed to start an activity from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        adapter.context.startActivity(intent);
    }
}
