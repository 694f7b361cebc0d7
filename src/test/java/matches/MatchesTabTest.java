/*
 * Checks the Matches tab's recent and upcoming match lists, its share button, and the screens that
 * list rows open, with the default time zone set to UTC by MatchesTest. Each test gets a
 * MainActivity from startAt(1), finds the list fragment with page, waits for laid-out rows with
 * row, and compares the screen texts in order using texts. After each click, next takes the intent
 * the activity started. Detail screens are then built from that same intent, so they read exactly
 * the extras the row supplied.
 */
package matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.matches2.RecentFragment;
import app.matches2.UpcomingMatchesFragment;

import com.galreno.cricketlive.livecricketscore.MainActivity;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.Recent_Details;
import com.galreno.cricketlive.livecricketscore.Series;
import com.galreno.cricketlive.livecricketscore.Upcoming_Details;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the Matches tab, each run from SplashActivity on the sample data. */
@RunWith(RobolectricTestRunner.class)
public class MatchesTabTest extends MatchesTest {

    @Test
    public void recentListShowsPlayedMatchesNewestFirst() {
        // page searches only the child fragments of the MatchesFragment hosted by the activity.
        RecentFragment recent = page(startAt(1), RecentFragment.class);
        View first = row(recent.recyclerView, 0);
        assertEquals(View.GONE, recent.progressBar.getVisibility());
        // Four played matches. Rows 0 and 1 share a date, so only rows 0, 2 and 3 begin with a
        // date header.
        assertEquals(4, recent.recyclerView.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Tue, 10 Jun 2025", "T20 Cup B", "England", "Pakistan",
                "England vs Pakistan, 2nd T20 · Riverside Park", "Pakistan won by 3 wickets"), texts(first));
        // Row 1's texts start at the series name: it has row 0's date, so its date header is
        // hidden.
        assertEquals(Arrays.asList("T20 Cup B", "England", "Pakistan",
                "England vs Pakistan, 1st T20 · Riverside Park", "England won by 8 runs"), texts(row(recent.recyclerView, 1)));
        // Only the date is checked here. The dates fall from row 0 to row 3, which is the
        // newest-first order in the test's name.
        assertEquals("Fri, 15 Mar 2024", texts(row(recent.recyclerView, 2)).get(0));
        assertEquals(Arrays.asList("Tue, 05 Mar 2024", "Test Series A", "India", "Australia",
                "India vs Australia, 1st Test · Eden Park Ground", "India won by 5 wickets"), texts(row(recent.recyclerView, 3)));
        ImageView flag = first.findViewById(R.id.team_1_logo);
        // The flag may be set after the row is bound, so the test polls for a drawable instead of
        // asserting at once.
        waitUntil(() -> flag.getDrawable() != null);
    }

    @Test
    public void upcomingListShowsFutureMatchesInFeedOrder() {
        UpcomingMatchesFragment upcoming = page(startAt(1), UpcomingMatchesFragment.class);
        RecyclerView list = upcoming.recyclerView;
        // The date and time texts are compared while the UTC default zone from MatchesTest is in
        // force.
        assertEquals(Arrays.asList("Sat, 10 Jan 2099", "Test Series A", "India", "Australia",
                "India vs Australia, 3rd Test · Lakeside Stadium", "09:30 AM"), texts(row(list, 0)));
        // Like the recent list, row 1 has row 0's date and so shows no date header.
        assertEquals(Arrays.asList("T20 Cup B", "England", "Pakistan",
                "England vs Pakistan, 4th T20 · North Field", "08:15 PM"), texts(row(list, 1)));
        assertEquals(Arrays.asList("Mon, 02 Feb 2099", "T20 Cup B", "England", "Pakistan",
                "England vs Pakistan, Final · Riverside Park", "07:00 PM"), texts(row(list, 2)));
        // Three upcoming rows, kept in the feed's order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, upcoming.progressBar.getVisibility());
    }

    @Test
    public void firstRowShowsItsDateOnARecycledRow() {
        MainActivity main = startAt(1);
        for (RecyclerView list : new RecyclerView[] {page(main, RecentFragment.class).recyclerView,
                page(main, UpcomingMatchesFragment.class).recyclerView}) {
            // row waits until the adapter is set and row 0 is laid out, before the test binds a
            // holder of its own.
            row(list, 0);
            RecyclerView.Adapter adapter = list.getAdapter();
            // A fresh holder of view type 0, outside the list. Binding it twice makes one view
            // serve two rows, as a recycled row does.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, 1); // row 1 has row 0's date, so its header is hidden
            assertEquals(View.GONE, holder.itemView.findViewById(R.id.date).getVisibility());
            // Rebinding to row 0 must make the header visible again. A bind that only ever hid it
            // would leave it GONE from row 1.
            adapter.bindViewHolder(holder, 0);
            assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.date).getVisibility());
        }
    }

    @Test
    public void shareSendsTheAppText() {
        MainActivity main = startAt(1);
        // The share button sits in the parent MatchesFragment's view, not in the list page, so
        // getParentFragment is used to reach it.
        page(main, RecentFragment.class).getParentFragment().getView().findViewById(R.id.share).performClick();
        Intent sent = next(main);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                main.getString(R.string.app_name) + "\n\nWorlds Fastest Cricket Live Line App\n"));
    }

    @Test
    public void recentRowOpensScoreAndInfo() {
        MainActivity main = startAt(1);
        // Row 3 is the India vs Australia 1st Test; match_layout is its clickable area.
        row(page(main, RecentFragment.class).recyclerView, 3).findViewById(R.id.match_layout).performClick();
        Intent intent = next(main);
        assertEquals(Recent_Details.class.getName(), intent.getComponent().getClassName());
        assertEquals("40001", intent.getStringExtra("id_match"));
        assertEquals("3001", intent.getStringExtra("id_series"));
        assertEquals("recent", intent.getStringExtra("from"));

        // setup takes the activity through create, start and resume with the captured intent.
        Recent_Details details = Robolectric.buildActivity(Recent_Details.class, intent).setup().get();
        // The score and info pages are picked by their order in the fragment manager: index 0,
        // then index 1.
        View score = details.getSupportFragmentManager().getFragments().get(0).getView();
        View info = details.getSupportFragmentManager().getFragments().get(1).getView();
        // Each page's content becomes visible only after its data arrive, so the test waits for
        // that before reading texts.
        waitUntil(() -> score.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("India vs Australia", "India", "312/5", "88.4", "Australia", "310/10", "95.2",
                "India won by 5 wickets"), texts(score));
        waitUntil(() -> info.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        // The info texts are checked by membership, so other texts on the page and their order
        // don't matter.
        List<String> shown = texts(info);
        for (String text : Arrays.asList("1st Test", "Test Series A", "Tue, Mar 05 2024 - Sat, Mar 09 2024", "Eden Park Ground",
                "India won the toss and opt to bowl", "Arjun Rao, Vikram Das, Sunil Pal", "Jack Reid, Liam Cole, Noah Webb")) {
            assertTrue(text, shown.contains(text));
        }
    }

    @Test
    public void upcomingRowOpensDetails() {
        MainActivity main = startAt(1);
        row(page(main, UpcomingMatchesFragment.class).recyclerView, 0).findViewById(R.id.match_layout).performClick();
        Intent intent = next(main);
        assertEquals(Upcoming_Details.class.getName(), intent.getComponent().getClassName());
        // The upcoming screen takes a single "id" extra, unlike the recent screen's id_match and
        // id_series.
        assertEquals("40006", intent.getStringExtra("id"));

        Upcoming_Details details = Robolectric.buildActivity(Upcoming_Details.class, intent).setup().get();
        waitUntil(() -> details.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("IND", "AUS", "3rd Test", "Test Series A", "Sat, Jan 10 2099-Wed, Jan 14 2099", "04:00 AM",
                "Lakeside Stadium", "Chennai", "India (Playing XI) :", "Arjun Rao, Vikram Das", "Australia (Playing XI) :",
                "Jack Reid, Liam Cole"), texts(details.contentLayout));
        // Both team logos must finish loading.
        waitUntil(() -> details.team1Logo.getDrawable() != null && details.team2Logo.getDrawable() != null);
    }

    @Test
    public void seriesStripOpensTheSeries() {
        MainActivity main = startAt(1);
        // series_layout is a separate click target in the same row as match_layout, and it opens
        // Series instead of the details.
        row(page(main, UpcomingMatchesFragment.class).recyclerView, 0).findViewById(R.id.series_layout).performClick();
        Intent intent = next(main);
        assertEquals(Series.class.getName(), intent.getComponent().getClassName());
        // 3001 is the same series id that the recent India vs Australia row passed as id_series.
        assertEquals("3001", intent.getStringExtra("id"));
        assertEquals("Test Series A", intent.getStringExtra("name"));
    }
}
