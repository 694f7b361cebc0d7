/*
 * Runs the live-score flow under Robolectric: the Home tab's cards and news, the Live_Line screen
 * a card opens, its live, scorecard and info tabs, and the recent-match score screen. Tests change
 * the feed by writing Firebase nodes through push and addMatch, then read the resulting views
 * through check, shown and the inherited text helpers. Sounds are observed through
 * ShadowMediaPlayer: the @Before hook gives every player a short media length and records each
 * shadow in players, and played later filters that list to the sounds that actually ran.
 */
package live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.featured.FeaturedAdapter;
import app.featured.MatchInfo;
import app.live.score.LiveLineFragment;
import app.live.score.LiveScoreFragment;
import app.live.score.ScorecardFragment;

import com.firebase.client.Firebase;
import com.galreno.cricketlive.livecricketscore.Live_Line;
import com.galreno.cricketlive.livecricketscore.MainActivity;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.Recent_Details;

import java.io.File;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import live.match.detail.LiveMatchFragment;
import testing.AppTest;

/** Home cards and news, then a live match (live, scorecard and info tabs). */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends AppTest {

    /**
     * Holds one shadow per MediaPlayer the app creates, in creation order. JUnit builds a new test
     * instance for each test, so the list starts empty every time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void recordSounds() {
        // Every data source reports a 100 ms duration with no preparation delay. A started sound
        // therefore completes once the main looper is idled past 100 ms, as the one-second idle in
        // the release test does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void homeShowsLiveCardsFirstThenTheLatestNews() {
        MainActivity main = home();
        // Live matches come before finished ones, which is why m2 and m1 precede m3.
        assertEquals(Arrays.asList("m2", "m1", "m3"), ids(main));
        // m2 is inning 2 of a type "0" match: team 1 takes the "...2" keys
        assertEquals(Arrays.asList("T20 Cup B", "LIVE", "Match 2", "Harbour Hornets", "160/6", "20.0 Overs",
                "Southend Sharks", "111/4", "15.0 Overs", "Southend Sharks need 50 runs in 30 balls"),
                texts(card(main, "Match 2")));
        // The card figures work out as follows. The margin is 273 minus 211, 62 runs. The m2 chase
        // above needs 161 minus 111, 50 runs, in 120 minus 90, 30 balls.
        assertEquals(Arrays.asList("Test Series A", "1st Test", "Northfield Hawks", "273/10", "90.2 Overs",
                "Riverside Rovers", "211/10", "80.5 Overs", "Northfield Hawks won by 62 runs"),
                texts(card(main, "1st Test")));
        RecyclerView news = main.findViewById(R.id.recycler_news);
        // Five news rows, with the newest story first.
        assertEquals(5, news.getAdapter().getItemCount());
        assertEquals("Rain washes out second day at Harbour Park", texts(news).get(0));
    }

    @Test
    public void badOrderOrTypeDropsOnlyThatMatchAndEachGroupKeepsDateOrder() {
        // Each addMatch call starts from a well-formed live match and spoils one field: m4 gets a
        // word for its order, m5 a word for its type, and m6 loses its status.
        addMatch("m4", "order", "first");
        addMatch("m5", "type", "T20");
        addMatch("m6", "status", null); // not live, earliest date
        MainActivity main = home();
        // m4 and m5 are dropped while every other match still shows. m6, no longer live, joins the
        // finished group, where its earliest date puts it ahead of m3.
        assertEquals(Arrays.asList("m2", "m1", "m6", "m3"), ids(main));
        // Without a status the card's LIVE badge is hidden.
        shown(card(main, "Match 6"), View.GONE, R.id.live);
    }

    @Test
    public void cardOpensLiveLineWithTheExtrasTheTabsRead() {
        // The Match 3 card carries match m1. It fills the same extras that intent() builds for a
        // direct open, which lets the tab tests skip the Home screen.
        Intent intent = tap(home(), "Match 3");
        assertEquals(Live_Line.class.getName(), intent.getComponent().getClassName());
        assertEquals(Arrays.asList("m1", 1, "1", "Eastbay Eagles", "Westfield Wolves"), Arrays.asList(
                intent.getStringExtra("id_match"), intent.getExtras().getInt("type"), intent.getStringExtra("live"),
                intent.getStringExtra("nickname_1_txt"), intent.getStringExtra("nickname_2_txt")));
        // The action bar title joins the two nicknames with " vs ".
        assertEquals("Eastbay Eagles vs Westfield Wolves", open(intent).getSupportActionBar().getTitle());
    }

    @Test
    public void liveTabFillsTheScoreboardAndFollowsNewBalls() {
        // The shown values work out as follows. 7.3 overs is 45 balls, and a run rate of 8.0 over
        // 45 balls gives 60 runs. Reaching 80 runs by 10 overs then leaves 20 runs in 15 balls.
        View v = live(open(tap(home(), "Match 3")));
        check(v, R.id.name, "Eastbay Eagles batting", R.id.overs, "(7.3 OVERS)", R.id.crr, "8.0",
                R.id.rrr, "", // type 1
                R.id.rate_2_1, "2.10", R.id.runxball_run, "20", R.id.runxball_ball, "15", // to 80 runs, 10 overs
                R.id.batsman_1, "J. Ortega*", R.id.batsman_1_sr, "125.00", R.id.batsman_2, "L. Petrov",
                R.id.batsman_2_sr, "0.0", R.id.l6b, "1 0 4 W 2 4", R.id.last_wicket, "K. Brandt 12(10)",
                R.id.live_line, "4");
        // This match shows its odds, story board, LIVE badge and power play rows; m2 below hides
        // them.
        shown(v, View.VISIBLE, R.id.odds_2_layout, R.id.story_board_layout, R.id.live, R.id.power_play);
        shown(v, View.GONE, R.id.rate_suspended);
        // Raising balls done to 46 and the score to 66, then sending a new current-ball text,
        // plays one delivery. The wait keys on the ball text because that node is pushed last.
        push("sV1/m1/p1/bd", "46");
        push("sV1/m1/p1/s", "66");
        push("sV1/m1/p1/cb", "6");
        waitUntil(() -> text(v, R.id.live_line).equals("6"));
        // 46 balls read as 7.4 overs, that is 7 full overs and 4 balls.
        check(v, R.id.score, "66/2", R.id.overs, "(7.4 OVERS)");
    }

    @Test
    public void requiredRateSuspendedBannerStrikerSwapAndHiddenRows() {
        View v = live(open("m2", 0, "1"));
        // The required rate is runs needed times six over balls left, so 50 × 6 / 30 = 10.0. run_n
        // shows the 30 balls.
        check(v, R.id.rrr, "10.0", R.id.run_n, "30", // 50 runs in 30 balls
                R.id.batsman_1, "A. Kowalski*", R.id.batsman_1_sr, "120.00", R.id.batsman_2, "S. Mensah");
        shown(v, View.VISIBLE, R.id.rate_suspended); // session "0"
        shown(v, View.GONE, R.id.odds_2_layout, R.id.odds_3_layout, R.id.story_board_layout, R.id.power_play);
        // With no balls left, run_n drops to 0, but the required rate keeps its last value of
        // 10.0.
        push("sV1/m2/p1/rb", "0");
        waitUntil(() -> text(v, R.id.run_n).equals("0"));
        check(v, R.id.rrr, "10.0");
        // While p2/i reads "1" a new balls-left value is not shown: run_n stays at 0 even after rb
        // becomes 12.
        push("sV1/m2/p2/i", "1"); // innings closed
        push("sV1/m2/p1/rb", "12");
        waitUntil(() -> true);
        check(v, R.id.run_n, "0");
        // Reopening the innings brings in the pending 12 balls, so the rate becomes 50 × 6 / 12 =
        // 25.0.
        push("sV1/m2/p2/i", "0");
        waitUntil(() -> text(v, R.id.rrr).equals("25.0"));
        // A match opened with live "0" hides the LIVE badge.
        shown(live(open("m3", 2, "0")), View.GONE, R.id.live); // status "0"
    }

    @Test
    public void speechOnAnnouncesANewBallInEnglish() {
        View v = live(open(tap(home(), "Match 3")));
        // Speech starts off on first launch, so one click turns it on before the ball arrives.
        v.findViewById(R.id.speech).performClick();
        ball(v, "6");
        // In English a "6" ball plays the six_female sound.
        assertEquals(Arrays.asList(sound(R.raw.six_female)), played());
    }

    @Test
    public void soundSetFollowsLanguageAndOnlyNewKnownTextsPlay() {
        View v = live(open("m1", 1, "1"));
        ball(v, "5"); // speech off
        v.findViewById(R.id.speech).performClick();
        ball(v, "5"); // not in the English set
        v.findViewById(R.id.language).performClick(); // Hindi
        // In Hindi the first WICKET plays the wicket sound. Its repeat plays nothing, DRINKS has
        // no sound, and 5, absent from the English set, now plays five.
        ball(v, "WICKET");
        ball(v, "WICKET");
        ball(v, "DRINKS");
        ball(v, "5");
        // The expected list follows the order in which the players were created.
        assertEquals(Arrays.asList(sound(R.raw.wicket), sound(R.raw.five)), played());
    }

    @Test
    public void ballBeforeTheRatesSoundsReleasedAndNoUpdatesAfterClosing() {
        // The controller is kept so the screen can be paused, stopped and destroyed later in the
        // test.
        ActivityController<Live_Line> screen = Robolectric.buildActivity(Live_Line.class, intent("m1", 1, "1")).setup();
        View v = live(screen.get());
        fragment(screen.get(), LiveScoreFragment.class).session2Value = null; // the p0 listener has not delivered yet
        // With session2Value cleared, a new ball still updates the ball text, and the overs line
        // keeps (7.3 OVERS).
        ball(v, "2");
        check(v, R.id.overs, "(7.3 OVERS)");
        v.findViewById(R.id.speech).performClick();
        ball(v, "6");
        ball(v, "WICKET");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // both sounds end
        // Exactly two players were made, one per sound, and each reached END, meaning it was
        // released after playing.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer p : players) assertEquals(ShadowMediaPlayer.State.END, p.getState());
        // After destroy, the screen keeps showing WICKET even though the feed moves on to "1".
        screen.pause().stop().destroy();
        push("sV1/m1/p1/cb", "1");
        waitUntil(() -> true);
        check(v, R.id.live_line, "WICKET");
    }

    @Test
    public void switchesStoreTheirChoiceAndAreRestored() {
        View v = live(open("m1", 1, "1"));
        // Both switches are stored in the "PREFERENCE" file under speech_ISon and lang_ISon.
        // lang_ISon true stands for English.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("lang_ISon", false)); // first launch: English
        check(v, R.id.speech, "OFF", R.id.language, "ENGLISH");
        v.findViewById(R.id.speech).performClick();
        v.findViewById(R.id.language).performClick();
        // One click on each switch saves speech on and English off.
        assertTrue(prefs.getBoolean("speech_ISon", false) && !prefs.getBoolean("lang_ISon", true));
        // A fresh screen reads the saved values back into both labels.
        check(live(open("m1", 1, "1")), R.id.speech, "ON", R.id.language, "HINDI");
    }

    @Test
    public void scorecardOpensBothInningsCollapsedAndEachTapTogglesItsRow() {
        // Tab index 1 is the scorecard, and Match 2 has two innings, so two rows are expected.
        View v = tab(open(tap(home(), "Match 2")), 1, ScorecardFragment.class);
        ViewGroup list = v.findViewById(R.id.recycler_view_main_scoreboard);
        waitUntil(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0), last = list.getChildAt(1);
        // A collapsed row shows only the team name and the total.
        assertEquals(Arrays.asList("Harbour Hornets", "160/6 (20)"), texts(first));
        assertEquals(Arrays.asList("Southend Sharks", "111/4 (15)"), texts(last));
        last.findViewById(R.id.toggle).performClick();
        // The expanded figures can be checked by hand. Strike rate is runs × 100 / balls: 41 × 100
        // / 33 = 124.24 and 30 × 100 / 28 = 107.14. The bowler's 30 runs over 4.3 overs, which is
        // 4.5 overs, give an economy of 6.67.
        assertEquals(Arrays.asList("Southend Sharks", "111/4 (15)",
                "M. Haddad", "c Sato b Rossi", "41", "33", "4", "1", "124.24",
                "S. Mensah", "not out", "30", "28", "2", "0", "107.14", "5", "111/4 (15)",
                "Yet to bat", "T. Berg", "V. Rossi", "4.3", "0", "30", "1", "6.67",
                "M. Haddad", "95", "12.3"), texts(last));
        // Opening the second row leaves the first one collapsed.
        shown(first, View.GONE, R.id.data_layout);
        last.findViewById(R.id.toggle).performClick();
        shown(last, View.GONE, R.id.data_layout);
        first.findViewById(R.id.toggle).performClick();
        shown(first, View.VISIBLE, R.id.data_layout);
        first.findViewById(R.id.toggle).performClick();
        shown(first, View.GONE, R.id.data_layout);
        last.findViewById(R.id.toggle).performClick();
        // At this point innings 1, at position 1, is open and innings 0 is closed.
        RecyclerView rv = (RecyclerView) list; // recycled holders bound to the other innings
        // Binding each holder to the other position shows that expansion follows the adapter
        // position, not the view. The first holder now shows innings 1 open, and the last shows
        // innings 0 closed.
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(first), 1);
        rv.getAdapter().onBindViewHolder(rv.getChildViewHolder(last), 0);
        shown(first, View.VISIBLE, R.id.data_layout);
        shown(last, View.GONE, R.id.data_layout);
    }

    @Test
    public void scorecardRefreshesAndShowsSorryForAMissingTeamOrAnError() throws Exception {
        Live_Line screen = open("m1", 1, "1");
        View v = tab(screen, 1, ScorecardFragment.class);
        ScorecardFragment f = fragment(screen, ScorecardFragment.class);
        ViewGroup list = v.findViewById(R.id.recycler_view_main_scoreboard);
        waitUntil(() -> list.getChildCount() == 1); // team2 has no players yet
        shown(list.getChildAt(0), View.VISIBLE, R.id.data_layout); // a single innings opens expanded
        push("scorecards/m1/team1/total", "66/2 (8)");
        refresh(v);
        // Polls up to 400 times at 5 ms, about 2 seconds, until the fragment's teams list is
        // cleared. The adapter count below is read after that clearing.
        for (int i = 0; i < 400 && !f.teams.isEmpty(); i++) Thread.sleep(5); // the loader clears its list
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount()); // the shown row stays
        waitUntil(() -> text(list.getChildAt(0), R.id.team_score).equals("66/2 (8)"));
        push("scorecards/m1/team2", null); // first innings only
        push("scorecards/m1/team1/total", "70/2 (9)");
        refresh(v);
        waitUntil(() -> text(list.getChildAt(0), R.id.team_score).equals("70/2 (9)"));
        shown(v, View.GONE, R.id.sorry_layout);
        // Without a team name, the scorecard is replaced by the sorry layout.
        push("scorecards/m1/team1/teamName", null);
        refresh(v);
        waitUntil(() -> v.findViewById(R.id.sorry_layout).getVisibility() == View.VISIBLE);
        View error = tab(open("m3", 2, "0"), 1, ScorecardFragment.class); // no scorecard: 404
        waitUntil(() -> error.findViewById(R.id.sorry_layout).getVisibility() == View.VISIBLE);
        // Once the error is shown, the spinner is hidden.
        shown(error, View.GONE, R.id.progress);
    }

    @Test
    public void scorecardTabShownFirstLoads() {
        // The activity is only created here, so the pager can be moved before the fragments start.
        ActivityController<Live_Line> screen = Robolectric.buildActivity(Live_Line.class, intent("m1", 1, "1")).create();
        ((ViewPager) screen.get().findViewById(R.id.container)).setCurrentItem(1); // hinted visible before its view
        // Starting and resuming now must still load the scorecard into its one row.
        ViewGroup list = screen.start().resume().visible().get().findViewById(R.id.recycler_view_main_scoreboard);
        waitUntil(() -> list.getChildCount() == 1);
    }

    @Test
    public void infoTabListsOneRowPerChildOfTheInfoNode() throws Exception {
        Live_Line screen = open(tap(home(), "Match 3"));
        View v = info(screen);
        // The first row joins the team names with two spaces around vs. The remaining rows
        // alternate a label and its value.
        List<String> rows = Arrays.asList("Eastbay Eagles  vs  Westfield Wolves", "Series", "T20 Cup B", "Match", "Match 3",
                "Venue", "Harbour Park", "Toss", "Eastbay Eagles chose to bat");
        assertEquals(rows, texts(v));
        LiveLineFragment f = fragment(screen, LiveLineFragment.class);
        List<Boolean> onMain = new ArrayList<>();
        // Records, for each change of the title, whether it happened on the main looper.
        f.titleText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        // Runs a new InfoLoadTask on a separate thread and blocks until it returns. A title
        // written directly from the task would therefore come from a non-main thread.
        Executors.newSingleThreadExecutor().submit(f.new InfoLoadTask()).get(); // as the fragment's executor runs it
        waitUntil(() -> texts(v).equals(rows) && !onMain.isEmpty());
        // Exactly one title change happened, and it ran on the main thread.
        assertEquals(Arrays.asList(true), onMain); // the title is set on the main thread
    }

    @Test
    public void infoChildThatIsNotAnObjectIsSkipped() {
        // Replaces one child of m2's info node with a plain string.
        push("info/m2/i0", "plain");
        // Only the object children become rows, and the title uses the intent's nicknames One and
        // Two.
        assertEquals(Arrays.asList("One  vs  Two", "Series", "T20 Cup B", "Venue", "Bayside Oval"), texts(info(open("m2", 0, "1"))));
    }

    @Test
    public void recentScoreLeftEarlyOrWithoutInningsHidesItsSpinner() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recent_Details.class).putExtra("id_match", "40001").putExtra("from", "recent");
        ActivityController<Recent_Details> left = Robolectric.buildActivity(Recent_Details.class, intent).create();
        // The callback is registered before start, so it fires when LiveMatchFragment's view is
        // created. Passing false leaves child fragments out.
        left.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View view, Bundle state) {
                // the user leaves once the request is out, before its answer is handled
                if (f instanceof LiveMatchFragment) view.post(() -> {
                    // Parking the main thread for 300 ms gives the request time to go out. The
                    // activity is then torn down inside the same posted task, before the answer is
                    // handled.
                    LockSupport.parkNanos(300_000_000L);
                    left.pause().stop().destroy();
                });
            }
        }, false);
        left.start().resume().visible();
        // A second screen for the same match must still show its score after the first one was
        // destroyed mid-request.
        View score = fragment(Robolectric.buildActivity(Recent_Details.class, intent).setup().get(), LiveMatchFragment.class).getView();
        waitUntil(() -> score.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE); // both answers are in
        // Writes a match file for id 9 whose batting and bowling innings lists are both empty.
        File dir = Files.createTempDirectory("live").toFile(), file = new File(dir, "mapps.cricbuzz.com/cbzios/match/9/leanback.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{\"header\": {}, \"bat_team\": {\"innings\": []}, \"bow_team\": {\"innings\": []}}".getBytes());
        // stubs.data is pointed at the temp folder and restored in finally, so later tests read
        // the usual data again.
        String data = System.getProperty("stubs.data");
        System.setProperty("stubs.data", dir.getPath());
        try {
            View empty = fragment(Robolectric.buildActivity(Recent_Details.class, intent.putExtra("id_match", "9")).setup().get(), LiveMatchFragment.class).getView();
            waitUntil(() -> empty.findViewById(R.id.progress).getVisibility() == View.GONE);
        } finally {
            System.setProperty("stubs.data", data);
        }
    }

    @Test
    public void recentScoreWithoutMatchIdQueuesNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recent_Details.class);
        // With no id_match extra, setting up the screen must leave uncaughtDuring with nothing to
        // report.
        assertEquals(Collections.emptyList(), uncaughtDuring(() -> Robolectric.buildActivity(Recent_Details.class, intent).setup()));
    }

    // ---- the way the app gets there: SplashActivity -> Home tab -> a card -> Live_Line ----

    private static MainActivity home() {
        // Index 0 is the Home tab, whose data layout must be shown before any card is read.
        MainActivity main = startAt(0);
        waitUntil(() -> main.findViewById(R.id.data_layout).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The Home card whose match number reads matchNo (the pager is moved to it). */
    private static View card(MainActivity main, String matchNo) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Each page is made current in turn. The pager keeps neighbouring pages as children too,
        // so every child is checked for the wanted match number.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            waitUntil(() -> true);
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (text(pager.getChildAt(c), R.id.match_no).equals(matchNo)) return pager.getChildAt(c);
            }
        }
        throw new AssertionError("no card " + matchNo);
    }

    private static Intent tap(MainActivity main, String matchNo) {
        card(main, matchNo).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> ids(MainActivity main) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's items list directly, so the order is the one the adapter holds.
        for (MatchInfo m : ((FeaturedAdapter) ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter()).items) out.add(m.matchId);
        return out;
    }

    /** Adds a live match with an early date and one child changed (null removes it). */
    private static void addMatch(String id, String key, Object value) {
        Map<String, Object> m = new HashMap<>();
        // Every listed field starts as "1", which makes a well-formed live match until the chosen
        // key overrides one field.
        for (String k : new String[] {"series_name", "t1", "t2", "score", "wicket", "ballsdone", "status", "type", "inning"}) m.put(k, "1");
        // "m6" becomes "Match 6", the text that card() looks for.
        m.put("match_number", "Match " + id.substring(1));
        m.put("order", "4");
        m.put("date", 1765300000);
        m.put(key, value);
        // Writes under liveMatches/<id>, next to the existing matches.
        new Firebase("https://live-scores.example/liveMatches/" + id).setValue(m);
    }

    private static Live_Line open(Intent intent) {
        return Robolectric.buildActivity(Live_Line.class, intent).setup().get();
    }

    private static Live_Line open(String id, int type, String live) {
        return open(intent(id, type, live));
    }

    /** The Live_Line intent with the extras a card passes. */
    private static Intent intent(String id, int type, String live) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Live_Line.class);
        // "from" is always "live_line", and the nicknames are always One and Two, which is why
        // info titles read "One  vs  Two".
        i.putExtra("id_match", id).putExtra("type", type).putExtra("live", live).putExtra("from", "live_line");
        return i.putExtra("nickname_1_txt", "One").putExtra("nickname_2_txt", "Two");
    }

    /** Shows the tab at index and returns its fragment's view. */
    private static View tab(Live_Line screen, int index, Class<? extends Fragment> type) {
        ((ViewPager) screen.findViewById(R.id.container)).setCurrentItem(index);
        waitUntil(() -> true);
        return fragment(screen, type).getView();
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // Returns the first attached fragment of the requested type. Each tab type appears once
        // per screen here.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no tab " + type);
    }

    private static View live(Live_Line screen) {
        View v = tab(screen, 0, LiveScoreFragment.class);
        // The live tab counts as filled once both the overs and the first batsman fields have
        // text.
        waitUntil(() -> !text(v, R.id.overs).isEmpty() && !text(v, R.id.batsman_1).isEmpty());
        return v;
    }

    private static View info(Live_Line screen) {
        View v = tab(screen, 2, LiveLineFragment.class);
        waitUntil(() -> v.findViewById(R.id.recycler_layout).getVisibility() == View.VISIBLE);
        return v;
    }

    /** Sets a node of the live database, as the feed does. */
    private static void push(String path, Object value) {
        // Writes the value at the path in the live database. A null value deletes the node.
        new Firebase("https://cricket-exchange-6.firebaseio.com/" + path).setValue(value);
    }

    private static void ball(View v, String text) {
        // Balls always go to match m1, so this helper only suits screens showing m1.
        push("sV1/m1/p1/cb", text);
        waitUntil(() -> text(v, R.id.live_line).equals(text));
    }

    private static void refresh(View scorecard) throws Exception {
        // mListener is a private field of SwipeRefreshLayout. Reading it by reflection lets the
        // test call onRefresh directly, without a swipe gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(scorecard.findViewById(R.id.main_layout))).onRefresh();
    }

    private static DataSource sound(int raw) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + raw);
    }

    private List<DataSource> played() {
        List<DataSource> out = new ArrayList<>();
        for (ShadowMediaPlayer p : players) {
            ShadowMediaPlayer.State s = p.getState();
            // A sound counts as played if it is playing, has completed, or was released after
            // moving past position 0. A player that was created but never started is left out.
            if (s == ShadowMediaPlayer.State.STARTED || s == ShadowMediaPlayer.State.PLAYBACK_COMPLETED
                    || s == ShadowMediaPlayer.State.END && p.getCurrentPositionRaw() > 0) out.add(p.getDataSource()); // released when done
        }
        return out;
    }

    private static void check(View v, Object... idsAndTexts) {
        // The arguments alternate a view id and its expected text. An odd count throws at
        // idsAndTexts[i + 1].
        for (int i = 0; i < idsAndTexts.length; i += 2) assertEquals(idsAndTexts[i + 1], text(v, (Integer) idsAndTexts[i]));
    }

    private static void shown(View v, int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, v.findViewById(id).getVisibility());
    }
}
