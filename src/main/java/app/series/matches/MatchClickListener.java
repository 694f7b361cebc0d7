package app.series.matches;

import android.content.Intent;
import android.view.View;

import com.galreno.cricketlive.livecricketscore.Recent_Details;
import com.galreno.cricketlive.livecricketscore.Upcoming_Details;

/**
 * Opens details for a tapped match, using the upcoming or recent screen depending on the result
 * text.
 */
public class MatchClickListener implements View.OnClickListener {
    public final MatchesAdapter adapter;
    public final MatchInfo match;

    public MatchClickListener(MatchesAdapter adapter, MatchInfo match) {
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // An empty or missing result means the match has not been played yet. Each screen reads
        // the id under its own extra key: "id" here, "id_match" below.
        if (this.match.result == null || this.match.result.matches("")) {
            intent = new Intent(this.adapter.context, Upcoming_Details.class);
            intent.putExtra("id", this.match.matchId);
        } else {
            intent = new Intent(this.adapter.context, Recent_Details.class);
            intent.putExtra("id_match", this.match.matchId);
            intent.putExtra("from", "recent");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(intent);
    }
}
