/*
 * Checks how the Matches screens handle feed limits, malformed descriptions, dates on a
 * French-locale device, answers that arrive after the user left, and failed detail requests.
 * Several tests write a schedule or match file into a temp folder and point the stubs.data system
 * property at it. The data field keeps the property's value from construction, and restoreData
 * puts it back after each test so later tests read their usual files.
 */
package matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.matches2.RecentFragment;
import app.matches2.UpcomingMatchesFragment;

import com.galreno.cricketlive.livecricketscore.MainActivity;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.Recent_Details;
import com.galreno.cricketlive.livecricketscore.Upcoming_Details;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules, branches and error paths the Matches jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MatchesRulesTest extends MatchesTest {

    private final String data = System.getProperty("stubs.data");

    @After
    public void restoreData() {
        System.setProperty("stubs.data", data);
    }

    /** Serves a schedule feed made of the given entries from a temp data folder. */
    private static void feed(String entries) throws Exception {
        // Each call gets a fresh folder, laid out with the host and path the schedule request
        // reads.
        File dir = Files.createTempDirectory("matches").toFile();
        File file = new File(dir, "synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("{\"series\": [{\"id\": \"3001\", \"name\": \"Test Series A\"}], \"matches\": ["
                + entries + "]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", dir.getPath());
    }

    private static String entry(int i, String desc, String date, String result) {
        // Every entry after the first starts with a comma, so the pieces join into a JSON array.
        // The id is 50000 plus i, so entry 3 becomes "50003".
        return (i == 0 ? "" : ",") + "{\"matchid\": \"" + (50000 + i) + "\", \"seriesid\": \"3001\", \"desc\": \"" + desc
                + "\", \"team1\": \"2\", \"team2\": \"3\", \"vnu\": \"V\", \"dt\": \"" + date
                + "\", \"strttm\": \"10:00\", \"result\": \"" + result + "\"}";
    }

    @Test
    public void listsReadAtMostTheirFirstEntriesAndTodayIsUpcoming() throws Exception {
        // Today's date in the feed's own format, with US month names.
        String today = new SimpleDateFormat("MMM dd,yyyy", Locale.US).format(new Date());
        StringBuilder entries = new StringBuilder();
        // 0..200 played (the recent list reads 0..199), 201 today, 202..401 future (the upcoming list reads up to 399)
        for (int i = 0; i < 402; i++) {
            entries.append(i <= 200 ? entry(i, "A vs B, Match " + i, "Jan 01,2024", "A won")
                    : entry(i, "C vs D, Match " + i, i == 201 ? today : "Jan 01,2031", ""));
        }
        feed(entries.toString());
        MainActivity main = startAt(1);
        RecyclerView recent = page(main, RecentFragment.class).recyclerView;
        RecyclerView upcoming = page(main, UpcomingMatchesFragment.class).recyclerView;
        // The recent list starts at Match 199, the last entry it reads, and holds 200 rows for
        // entries 0 to 199. Entry 200 is not read.
        assertTrue(texts(row(recent, 0)).contains("A vs B, Match 199 · V"));
        assertEquals(200, recent.getAdapter().getItemCount());
        // Today's entry 201 counts as upcoming and comes first. Entries 201 to 399 make 199 rows.
        assertTrue(texts(row(upcoming, 0)).contains("C vs D, Match 201 · V"));
        assertEquals(199, upcoming.getAdapter().getItemCount());
    }

    @Test
    public void descriptionWithoutVsLosesTheRecentList() throws Exception {
        // The second description uses "v" where the first uses "vs".
        feed(entry(0, "India vs Australia, 1st Test", "Mar 05,2024", "India won")
                + entry(1, "India v Australia", "Mar 06,2024", "Australia won"));
        RecentFragment recent = page(startAt(1), RecentFragment.class);
        waitUntil(() -> recent.progressBar.getVisibility() == View.GONE);
        // That one entry leaves the recent list with no adapter at all once the spinner is gone.
        assertNull(recent.recyclerView.getAdapter());
    }

    private static Recent_Details recentDetails(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recent_Details.class)
                .putExtra("id_match", id).putExtra("from", "recent");
        return Robolectric.buildActivity(Recent_Details.class, intent).setup().get();
    }

    private static View info(Recent_Details details) {
        // The details screen holds the score view at fragment index 0 and the info view at index
        // 1.
        return details.getSupportFragmentManager().getFragments().get(1).getView();
    }

    @Test
    public void recentInfoTossDatesSquadsAndErrors() {
        // In match 40002 the toss winner chose to bowl.
        View fielding = info(recentDetails("40002"));
        waitUntil(() -> fielding.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        List<String> shown = texts(fielding);
        assertTrue(shown.contains("Australia won the toss and opt to bowl"));
        // Both squads show the not-announced text.
        assertEquals(2, shown.stream().filter("Squads not announced yet."::equals).count());

        View batting = info(recentDetails("40003"));
        waitUntil(() -> batting.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        shown = texts(batting);
        assertTrue(shown.contains("England won the toss and opt to bat"));
        assertTrue(shown.contains("Tue, Jun 10 2025"));

        // Match 40004 has no data. The info tab shows its sorry layout, and the score tab hides
        // both its spinner and its content.
        Recent_Details missing = recentDetails("40004");
        View score = missing.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> info(missing).findViewById(R.id.sorry_layout).getVisibility() == View.VISIBLE
                && score.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.GONE, score.findViewById(R.id.scrollview).getVisibility());
    }

    @Test
    public void feedDatesReadOnANonEnglishDevice() throws Exception {
        Locale device = Locale.getDefault();
        // A French default locale makes month names differ from the feed's English ones.
        Locale.setDefault(Locale.FRANCE);
        try {
            MainActivity main = startAt(1);
            RecyclerView recent = page(main, RecentFragment.class).recyclerView;
            RecyclerView upcoming = page(main, UpcomingMatchesFragment.class).recyclerView;
            // Parsing with US names and formatting with French names gives the text the rows must
            // show.
            SimpleDateFormat feed = new SimpleDateFormat("MMM dd,yyyy", Locale.US);
            SimpleDateFormat shown = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.FRANCE);
            assertEquals(shown.format(feed.parse("Jun 10,2025")), text(row(recent, 0), R.id.date));
            assertEquals(4, recent.getAdapter().getItemCount());
            assertEquals(shown.format(feed.parse("Jan 10,2099")), text(row(upcoming, 0), R.id.date));
            assertEquals(3, upcoming.getAdapter().getItemCount());
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void recentFeedArrivingAfterTheUserLeftIsDropped() throws Exception {
        MainActivity main = startAt(1);
        // A second RecentFragment is added with no container, so it has no view on screen.
        RecentFragment left = new RecentFragment();
        main.getSupportFragmentManager().beginTransaction().add(left, "left").commitNow();
        Thread.sleep(500); // its loader has asked for the feed
        main.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        // A two-second deadline gives the answer time to reach the removed fragment.
        long end = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > end); // the answer is delivered to the removed fragment
        // The late answer must not fill the removed fragment's list.
        assertTrue(left.recentMatches.isEmpty());
    }

    @Test
    public void upcomingDetailsOneDayAndNoSquads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Upcoming_Details.class).putExtra("id", "40007");
        Upcoming_Details details = Robolectric.buildActivity(Upcoming_Details.class, intent).setup().get();
        waitUntil(() -> details.contentLayout.getVisibility() == View.VISIBLE);
        // Match 40007 is shown with its date, start time and, with no squads, the not-announced
        // text for both teams.
        assertEquals("Sat, Jan 10 2099", details.dateView.getText().toString());
        assertEquals("09:15 AM", details.matchTimeView.getText().toString());
        assertEquals("Not Announced Yet.", details.team1PlayingXi.getText().toString());
        assertEquals("Not Announced Yet.", details.team2PlayingXi.getText().toString());
    }

    @Test
    public void upcomingDetailsErrorsHideTheSpinner() throws Exception {
        // a failed request (no such match) and a response without a venue: a message, no spinner
        File dir = Files.createTempDirectory("match").toFile();
        // The file for 40008 has a header but no venue. 40009 has no file in the folder, so its
        // request fails.
        File file = new File(dir, "mapps.cricbuzz.com/cbzios/match/40008");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"series_name\": \"S\", \"header\": {\"match_desc\": \"1st\", \"start_time\": \"1\", \"end_time\": \"1\"}}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("stubs.data", dir.getPath());
        for (String id : new String[] {"40009", "40008"}) {
            // Resetting before each screen makes the latest toast belong to that screen.
            ShadowToast.reset();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Upcoming_Details.class).putExtra("id", id);
            Upcoming_Details details = Robolectric.buildActivity(Upcoming_Details.class, intent).setup().get();
            waitUntil(() -> details.progressBar.getVisibility() == View.GONE);
            assertEquals("Match details could not be loaded.", ShadowToast.getTextOfLatestToast());
        }
    }
}
