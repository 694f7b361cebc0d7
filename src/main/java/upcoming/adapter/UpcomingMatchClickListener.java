/*
 * Opens the upcoming-match detail screen for the tapped row's match, passing only the match id
 * under "id".
 */
package upcoming.adapter;

import android.content.Intent;
import android.view.View;

import com.galreno.cricketlive.livecricketscore.Upcoming_Details;

public class UpcomingMatchClickListener implements View.OnClickListener
{
    public final UpcomingAdapter adapter;
    public final UpcomingMatch match;

    public UpcomingMatchClickListener(UpcomingAdapter adapter, UpcomingMatch match)
    {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, Upcoming_Details.class);
        // The id comes from the match captured when the row was bound.
        intent.putExtra("id", match.matchId);
        // Lets the activity start from a context that may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        adapter.context.startActivity(intent);
    }
}
