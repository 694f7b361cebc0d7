/*
 * Drives the Series screen and Browse Series under Robolectric, either by clicking through from
 * the main screen's Matches and More tabs or by building the activities directly with an id and
 * name. Small static helpers chain the steps: open builds whatever activity an intent names, next
 * follows the intent the previous screen started, page selects a pager tab, and filled and at idle
 * the main looper until a list has rows or a row is laid out. Tests that need other data write
 * JSON into a temporary folder laid out by host and path, then point the stubs.data property at
 * it. The property is put back after every test.
 */
package series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.series.matches.MatchClickListener;
import app.series.matches.MatchInfo;
import app.series.matches.MatchesAdapter;

import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.Recent_Details;
import com.galreno.cricketlive.livecricketscore.Series;
import com.galreno.cricketlive.livecricketscore.Upcoming_Details;
import com.galreno.cricketlive.livecricketscore.more_activities.Browse_Series;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The Series screen (matches, points table) and Browse Series. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest extends AppTest {

    /**
     * Created anew for each test and deleted after it, so files written by data never carry over
     * into another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static Activity open(Intent intent) throws Exception {
        // The activity class is resolved from the intent's component name, and asSubclass throws
        // if that class is not an Activity. setup runs the full create, start and resume sequence
        // before the activity is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity next(Activity from) throws Exception {
        // Takes the next started intent that the shadow has not yet handed out. If the screen
        // started nothing, the intent is null and open fails on getComponent.
        return open(shadowOf(from).getNextStartedActivity());
    }

    static RecyclerView filled(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Both checks are needed because the adapter may be set before any row is laid out. A list
        // that stays empty makes waitUntil time out after ten seconds.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Splash -> Matches tab -> the first recent row's series strip. */
    static Activity seriesFromMatchesTab() throws Exception {
        // Index 1 is the Matches tab. Its pager's first child holds the recent matches list.
        Activity main = startAt(1);
        ViewPager matchesPager = main.findViewById(R.id.container2);
        RecyclerView recent = filled(matchesPager.getChildAt(0), R.id.recycler);
        // The click only records a started intent on the shadow. next then turns that intent into
        // the Series activity.
        recent.getChildAt(0).findViewById(R.id.series_layout).performClick();
        return next(main);
    }

    static Activity series(String id, String name) {
        // Builds Series without the click path, so the error tests can pick any id, including one
        // with no data at all.
        return Robolectric.buildActivity(Series.class, new Intent().putExtra("id", id).putExtra("name", name)).setup().get();
    }

    static View page(Activity series, int index) {
        ViewPager pager = series.findViewById(R.id.series_pager);
        pager.setCurrentItem(index);
        // Pages are created after the current item changes, so the loop idles until at least index
        // + 1 children exist. The method then returns the child at that index.
        waitUntil(() -> pager.getChildCount() > index);
        return pager.getChildAt(index);
    }

    static void waitGone(View root) {
        View progress = root.findViewById(R.id.progress);
        // root must contain a progress view. Otherwise findViewById returns null and the condition
        // throws on every poll.
        waitUntil(() -> progress.getVisibility() == View.GONE);
    }

    /** The row at position i, scrolled into view. */
    static View at(RecyclerView list, int i) {
        // Scrolls only when the row is not laid out, so a row already on screen is not moved. The
        // wait covers the layout pass a scroll needs before the row can be found.
        if (list.getLayoutManager().findViewByPosition(i) == null) list.scrollToPosition(i);
        waitUntil(() -> list.getLayoutManager().findViewByPosition(i) != null);
        return list.getLayoutManager().findViewByPosition(i);
    }

    static List<String> row(RecyclerView list, int i) {
        // Only visible TextViews count, so a hidden header is simply absent. That is why row 1 of
        // the first test has four texts and row 0 has five.
        return texts(at(list, i));
    }

    void data(String path, String json) throws Exception {
        File f = new File(tmp.getRoot(), path);
        // Creates the host and path folders under the temp root. Files.write replaces any earlier
        // file at the same path.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes("UTF-8"));
    }

    /**
     * Read when the test instance is built, before useTempData can change it, so restoreData puts
     * back whatever was set before the test. The value is "stubs/data" when the property is unset.
     */
    private final String data = System.getProperty("stubs.data", "stubs/data");

    /** From here on the network answers from the temp folder. */
    void useTempData() {
        // Must run before the activity that loads the data is built. An empty temp folder leaves
        // every feed missing, which the error tests use to cause failures.
        System.setProperty("stubs.data", tmp.getRoot().getPath());
    }

    @After
    public void restoreData() {
        // System properties are shared by the whole JVM. Without this, later tests would read from
        // a temp folder that has already been deleted.
        System.setProperty("stubs.data", data);
    }

    @Test
    public void seriesMatchesFromMatchesTab() throws Exception {
        Activity series = seriesFromMatchesTab();
        assertEquals("T20 Cup B", ((AppCompatActivity) series).getSupportActionBar().getTitle());
        RecyclerView list = filled(page(series, 0), R.id.recycler);
        assertEquals(5, list.getAdapter().getItemCount());
        // scrolled to the first match not yet played (4th T20), start time +5:30
        assertEquals(Arrays.asList("Sat, 10 Jan 2099", "England vs Pakistan, 4th T20 · North Field", "England", "Pakistan", "08:15 PM"),
                texts(list.getLayoutManager().findViewByPosition(3)));
        // result in the bottom line; a date header only where the date changes
        assertEquals(Arrays.asList("Tue, 10 Jun 2025", "England vs Pakistan, 1st T20 · Riverside Park", "England", "Pakistan", "England won by 8 runs"), row(list, 0));
        // Row 1 shares its date with row 0, so it has no date header and starts with the match
        // line.
        assertEquals(Arrays.asList("England vs Pakistan, 2nd T20 · Riverside Park", "England", "Pakistan", "Pakistan won by 3 wickets"), row(list, 1));
    }

    @Test
    public void seriesMatchRowOpensDetails() throws Exception {
        Activity series = seriesFromMatchesTab();
        RecyclerView list = filled(page(series, 0), R.id.recycler);
        // The row for the unplayed 4th T20 goes to Upcoming_Details with the key "id". A played
        // row goes to Recent_Details with "id_match" and "from" instead, so the two targets use
        // different extra keys.
        at(list, 3).findViewById(R.id.match_layout).performClick();
        Intent upcoming = shadowOf(series).getNextStartedActivity();
        assertEquals(Upcoming_Details.class.getName(), upcoming.getComponent().getClassName());
        assertEquals("40007", upcoming.getStringExtra("id"));
        at(list, 1).findViewById(R.id.match_layout).performClick();
        Intent recent = shadowOf(series).getNextStartedActivity();
        assertEquals(Recent_Details.class.getName(), recent.getComponent().getClassName());
        assertEquals("40004", recent.getStringExtra("id_match"));
        assertEquals("recent", recent.getStringExtra("from"));
    }

    @Test
    public void pointsTableFromMatchesTab() throws Exception {
        // T20 Cup B has no groups: the single "Teams" list, no group header
        RecyclerView list = filled(page(seriesFromMatchesTab(), 1), R.id.recycler);
        // The two rows mirror each other: the wins and losses are swapped, and the signed last
        // column is +0.640 against -0.640.
        assertEquals(Arrays.asList("England", "4", "3", "1", "0", "6", "+0.640"), row(list, 0));
        assertEquals(Arrays.asList("Pakistan", "4", "1", "3", "0", "2", "-0.640"), row(list, 1));
    }

    @Test
    public void browseSeriesFromMoreTab() throws Exception {
        // Index 3 is the More tab, which holds the browse_series entry.
        Activity main = startAt(3);
        main.findViewById(R.id.browse_series).performClick();
        Activity browse = next(main);
        assertEquals("Browse Series | Live Cricket Score", ((AppCompatActivity) browse).getSupportActionBar().getTitle());
        RecyclerView list = filled(browse.getWindow().getDecorView(), R.id.recycler_browse_series);
        assertEquals(5, list.getAdapter().getItemCount());
        // Rows are ordered by start date: 05 Mar, 20 Mar, 01 Nov 2024, then 10 Jun 2025. Row 1 has
        // no month header because March 2024 repeats. Rows 2 and 3 start new months, so they show
        // "November, 2024" and "June, 2025".
        assertEquals(Arrays.asList("Test Series A", "05 Mar 2024 - 10 Jan 2099"), row(list, 0));
        assertEquals(Arrays.asList("ODI Trophy C", "20 Mar 2024 - 02 Apr 2024"), row(list, 1));
        assertEquals(Arrays.asList("November, 2024", "Tri Series E", "01 Nov 2024 - 20 Nov 2024"), row(list, 2));
        assertEquals(Arrays.asList("June, 2025", "T20 Cup B", "10 Jun 2025 - 02 Feb 2099"), row(list, 3));
    }

    @Test
    public void browseRowOpensSeries() throws Exception {
        Activity main = startAt(3);
        main.findViewById(R.id.browse_series).performClick();
        Activity browse = next(main);
        RecyclerView list = filled(browse.getWindow().getDecorView(), R.id.recycler_browse_series);
        // Position 3 is read without at, so this relies on the fourth row already being on screen.
        // That row is T20 Cup B, whose id 3002 the Series intent must carry.
        list.getLayoutManager().findViewByPosition(3).findViewById(R.id.main_layout).performClick();
        Activity series = next(browse);
        assertEquals("T20 Cup B", ((AppCompatActivity) series).getSupportActionBar().getTitle());
        assertEquals("3002", series.getIntent().getStringExtra("id"));
    }

    @Test
    public void matchesListErrors() throws Exception {
        // a series without matches shows the sorry layout
        View empty = page(series("3999", "None"), 0);
        waitGone(empty);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.sorry_layout).getVisibility());
        // a feed error shows it too
        useTempData();
        // The temp folder holds no calendar file yet, so the matches feed for 3001 fails.
        View failed = page(series("3001", "A"), 0);
        waitGone(failed);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.sorry_layout).getVisibility());
        // so does a match description without "vs" and a comma
        data("synd.cricbuzz.com/cbzandroid/2.0/sch_calendar.json", "{\"matches\":[{\"matchid\":\"1\",\"seriesid\":\"3001\",\"desc\":\"Final\","
                + "\"team1\":\"2\",\"team2\":\"3\",\"vnu\":\"V\",\"dt\":\"Mar 05,2024\",\"strttm\":\"04:00\",\"result\":\"\"}]}");
        // The written calendar holds one match for series 3001 with the description "Final". That
        // entry alone must be enough to produce the sorry layout.
        View odd = page(series("3001", "A"), 0);
        waitGone(odd);
        assertEquals(View.VISIBLE, odd.findViewById(R.id.sorry_layout).getVisibility());
    }

    @Test
    public void matchWithoutResultOpensUpcoming() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MatchInfo match = new MatchInfo();
        match.matchId = "40007";
        // A MatchInfo with only a matchId and no result is routed to Upcoming_Details, the same
        // target as an unplayed row. The clicked view is passed as null.
        new MatchClickListener(new MatchesAdapter(Arrays.asList(match), activity), match).onClick(null);
        Intent upcoming = shadowOf(activity).getNextStartedActivity();
        assertEquals(Upcoming_Details.class.getName(), upcoming.getComponent().getClassName());
        assertEquals("40007", upcoming.getStringExtra("id"));
    }

    @Test
    public void pointsTableBranches() throws Exception {
        // considerGroup: a group header where the group changes
        RecyclerView list = filled(page(series("3001", "Test Series A"), 1), R.id.recycler);
        assertEquals(Arrays.asList("Group A", "India", "3", "2", "1", "0", "4", "+0.812"), row(list, 0));
        // Australia is in the same group as India, so its row has no group header. England's row
        // starts a new group and shows "Group B".
        assertEquals(Arrays.asList("Australia", "3", "1", "2", "0", "2", "-0.245"), row(list, 1));
        assertEquals(Arrays.asList("Group B", "England", "3", "2", "0", "1", "5", "+1.104"), row(list, 2));
        // a malformed table and a missing one show the sorry layout
        data("mapps.cricbuzz.com/cricbuzz-android/pointstable/series/3001", "{\"considerGroup\":false,\"group\":{\"Teams\":[{\"teamName\":\"X\"}]}}");
        useTempData();
        for (String id : new String[] {"3001", "3002"}) {
            View table = page(series(id, "A"), 1);
            waitGone(table);
            assertEquals(View.VISIBLE, table.findViewById(R.id.sorry_layout).getVisibility());
            // In the error case the table's main layout is hidden as well as the sorry layout
            // shown, so both visibilities are checked.
            assertEquals(View.GONE, table.findViewById(R.id.main_layout).getVisibility());
        }
        // so does a series opened without an id
        View noId = page(Robolectric.buildActivity(Series.class).setup().get(), 1);
        waitGone(noId);
        assertEquals(View.VISIBLE, noId.findViewById(R.id.sorry_layout).getVisibility());
    }

    @Test
    public void browseFirstRowHasNoMonthHeaderAfterScrollingBack() throws Exception {
        // 24 series a month apart: every row but the first shows its month
        StringBuilder json = new StringBuilder("{\"series\":[");
        for (int i = 0; i < 24; i++) {
            // Each start falls on the 15th at noon UTC. Going from i = 0 to i = 1 moves from 15
            // Jan to 15 Feb 2024, which gives row 1 the header "February, 2024".
            long start = LocalDate.of(2024, 1, 15).plusMonths(i).atTime(12, 0).toEpochSecond(ZoneOffset.UTC);
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(5000 + i).append("\",\"name\":\"S").append(i)
                    .append("\",\"start_date\":\"").append(start).append("\",\"end_date\":\"").append(start).append("\"}");
        }
        data("mapps.cricbuzz.com/cricbuzz-android/series/index.json", json + "]}");
        useTempData();
        RecyclerView browse = filled(Robolectric.buildActivity(Browse_Series.class).setup().get().getWindow().getDecorView(), R.id.recycler_browse_series);
        // Row 0 is captured before any scrolling, as it is first bound.
        List<String> fresh = row(browse, 0);
        assertEquals("February, 2024", row(browse, 1).get(0));
        // Scrolls 40 steps of 100 px down and then the same back up, so row views are recycled and
        // bound again. Scrolling stops at the top, so afterwards position 0 is laid out once more.
        for (int dy : new int[] {100, -100}) {
            for (int k = 0; k < 40; k++) {
                browse.scrollBy(0, dy);
                // Idles the looper once per step so each scroll is laid out before the next one.
                waitUntil(() -> true);
            }
        }
        // The rebound first row must match its first binding, so no month header left on a
        // recycled view may show on row 0.
        assertEquals(fresh, texts(browse.getLayoutManager().findViewByPosition(0)));
    }

    @Test
    public void browseSeriesSortsAndFails() throws Exception {
        // 40 series cycling through three start dates
        StringBuilder json = new StringBuilder("{\"series\":[");
        long[] starts = {1709640000L, 1718020800L, 1730462400L};
        // i % 3 picks the start date, so S0, S3, ... S39 share the earliest date and S2, S5, ...
        // S38 share the latest. S38 ends up last, and S0 first, so entries with equal start dates
        // keep their feed order.
        for (int i = 0; i < 40; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(5000 + i).append("\",\"name\":\"S").append(i)
                    .append("\",\"start_date\":\"").append(starts[i % 3]).append("\",\"end_date\":\"1735732800\"}");
        }
        data("mapps.cricbuzz.com/cricbuzz-android/series/index.json", json + "]}");
        useTempData();
        Browse_Series browse = Robolectric.buildActivity(Browse_Series.class).setup().get();
        RecyclerView sorted = filled(browse.getWindow().getDecorView(), R.id.recycler_browse_series);
        assertEquals(40, sorted.getAdapter().getItemCount());
        assertEquals(Arrays.asList("S0", "05 Mar 2024 - 01 Jan 2025"), row(sorted, 0));
        assertEquals(Arrays.asList("S38", "01 Nov 2024 - 01 Jan 2025"), row(sorted, 39));
        assertEquals(View.GONE, browse.findViewById(R.id.progress).getVisibility());
        // a malformed list hides the spinner and sets no adapter; so does a missing one
        data("mapps.cricbuzz.com/cricbuzz-android/series/index.json", "{\"series\":[{\"id\":\"1\"}]}");
        Browse_Series malformed = Robolectric.buildActivity(Browse_Series.class).setup().get();
        waitGone(malformed.getWindow().getDecorView());
        assertNull(((RecyclerView) malformed.findViewById(R.id.recycler_browse_series)).getAdapter());
        // After the file is deleted, the last check only waits for the spinner to hide.
        new File(tmp.getRoot(), "mapps.cricbuzz.com/cricbuzz-android/series/index.json").delete();
        waitGone(Robolectric.buildActivity(Browse_Series.class).setup().get().getWindow().getDecorView());
    }
}
