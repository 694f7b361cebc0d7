/*
 * Tests the team squad screen and the player profile, whose pager holds an info page and a bowling
 * figures page. Screens are built from intents with Robolectric, and the tests poll until spinners
 * hide before reading texts. Error cases write JSON files under a temporary folder and point the
 * stubs.data property at it. The previous value is restored in finally, so later tests read the
 * usual data again.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galreno.cricketlive.livecricketscore.Player_Details;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.Squad_Details;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

/** The squad and player profile. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTest {

    /**
     * A new empty folder for each test, removed afterwards; it holds the files that the error
     * tests write.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static Activity squad(Intent intent) {
        return Robolectric.buildActivity(Squad_Details.class, intent).setup().get();
    }

    static Intent squadOf(String teamId, String name, String seriesId) {
        // The squad screen takes the team id as "id", plus a display name and the series id.
        return new Intent().putExtra("id", teamId).putExtra("name", name).putExtra("series_id", seriesId);
    }

    /** A page of the player screen, once its spinner is gone. */
    static View page(String playerId, int index) {
        Activity player = Robolectric.buildActivity(Player_Details.class, new Intent().putExtra("player_id", playerId)).setup().get();
        ViewPager pager = player.findViewById(R.id.player_pager);
        // Pages are then taken by child index, which assumes the pager's child order matches the
        // page order.
        pager.setCurrentItem(index);
        waitUntil(() -> pager.getChildCount() > index);
        View page = pager.getChildAt(index);
        // The page's spinner hides once its data have loaded or failed, so its texts are final
        // after this wait.
        waitUntil(() -> page.findViewById(R.id.progress).getVisibility() == View.GONE);
        return page;
    }

    static String figures(View root, String format) {
        StringBuilder out = new StringBuilder();
        // Fourteen stats in a fixed order, each looked up as an id named format_stat, such as
        // "test_matches" or "odi_sr".
        for (String stat : new String[] {"matches", "inn", "runs", "balls", "maidens", "wickets", "avg", "eco", "sr", "bbi", "bbm", "4w", "5w", "10w"}) {
            // The id is found by name at run time because the format is a parameter.
            int id = root.getResources().getIdentifier(format + "_" + stat, "id", root.getContext().getPackageName());
            // Texts are joined by single spaces with no leading space. Player 100's test format
            // gives "24 45 2310 …".
            out.append(out.length() == 0 ? "" : " ").append(text(root, id));
        }
        return out.toString();
    }

    @Test
    public void squadList() {
        Activity squad = squad(squadOf("2", "India", "3001"));
        // The action bar title is the team name followed by fixed suffixes.
        assertEquals("India | Squad | Live Cricket Score", ((AppCompatActivity) squad).getSupportActionBar().getTitle());
        RecyclerView list = squad.findViewById(R.id.recycler);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Arjun Mehta", "Ravi Kulkarni", "Sameer Joshi"),
                Arrays.asList(texts(list.getChildAt(0)).get(0), texts(list.getChildAt(1)).get(0), texts(list.getChildAt(2)).get(0)));
        assertEquals(View.GONE, squad.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void squadRowOpensPlayer() {
        Activity squad = squad(squadOf("2", "India", "3001"));
        RecyclerView list = squad.findViewById(R.id.recycler);
        waitUntil(() -> list.getChildCount() == 3);
        // Clicking row 1's squad_row opens the player with id 101.
        list.getChildAt(1).findViewById(R.id.squad_row).performClick();
        Intent intent = shadowOf(squad).getNextStartedActivity();
        assertEquals(Player_Details.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("player_id"));
    }

    @Test
    public void squadErrors() throws Exception {
        // a malformed entry: no list, spinner hidden
        File f = new File(tmp.getRoot(), "mapps.cricbuzz.com/cbzios/series/3001/teams/2/squads/index.json");
        f.getParentFile().mkdirs();
        // The second entry has no "f_name".
        Files.write(f.toPath(), "[{\"id\":\"100\",\"f_name\":\"A\"},{\"id\":\"101\"}]".getBytes("UTF-8"));
        // The default gives a non-null value to restore when the property was unset.
        String data = System.getProperty("stubs.data", "stubs/data");
        System.setProperty("stubs.data", tmp.getRoot().getPath());
        try {
            Activity squad = squad(squadOf("2", "India", "3001"));
            waitUntil(() -> squad.findViewById(R.id.progress).getVisibility() == View.GONE);
            // No adapter is set for the malformed data, while the spinner is still hidden.
            assertNull(((RecyclerView) squad.findViewById(R.id.recycler)).getAdapter());
        } finally {
            System.setProperty("stubs.data", data);
        }
        // without the ids no request is made: the spinner stays while a missing squad's would go
        Activity noIds = squad(new Intent().putExtra("name", "India"));
        Activity missing = squad(squadOf("9", "Nobody", "3001"));
        waitUntil(() -> missing.findViewById(R.id.progress).getVisibility() == View.GONE);
        // This is checked after missing's spinner went away, so noIds had at least as long to
        // load.
        assertEquals(View.VISIBLE, noIds.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void playerInfo() {
        View info = page("100", 0);
        // The age is computed from today's date, so the expected text stays right in any year.
        int age = Period.between(LocalDate.of(1990, 2, 10), LocalDate.now()).getYears();
        assertEquals(View.VISIBLE, info.findViewById(R.id.layout).getVisibility());
        assertEquals("Arjun Mehta", text(info, R.id.name));
        assertEquals("India", text(info, R.id.team));
        assertEquals("February, 10 1990 (" + age + " years)", text(info, R.id.born));
        assertEquals("Pune, Maharashtra", text(info, R.id.birth_place));
        assertEquals("Bowler", text(info, R.id.role));
        assertEquals("Right-hand bat", text(info, R.id.batting_style));
        assertEquals("Right-arm fast", text(info, R.id.bowling_style));
        assertEquals("India, Western Lions, Pune Royals", text(info, R.id.teams));
        assertEquals("Arjun Mehta is a fast bowler. Profile by Live Cricket Score, see Live Cricket Score.com.", text(info, R.id.bio).trim());
    }

    @Test
    public void ageCountsByMonthAndDayAcrossLeapYears() throws Exception {
        // born in leap year 1996 on today's month and day: the full years; on tomorrow's: one less
        LocalDate today = LocalDate.now();
        // Both births are in leap year 1996, so tomorrow's month and day can be the leap day.
        LocalDate[] births = {today.withYear(1996), today.plusDays(1).withYear(1996)};
        for (LocalDate born : births) {
            // Each file is named by the ISO date string, which is also the player id passed to
            // page.
            File f = new File(tmp.getRoot(), "mapps.cricbuzz.com/cricbuzz-android/stats/player/" + born);
            f.getParentFile().mkdirs();
            // Only a name, a nationality and a date of birth are given.
            Files.write(f.toPath(), ("{\"info\":{\"name\":\"A\",\"nationality\":\"B\",\"DoB\":\"" + born + "\"}}").getBytes("UTF-8"));
        }
        String data = System.getProperty("stubs.data");
        System.setProperty("stubs.data", tmp.getRoot().getPath());
        try {
            for (LocalDate born : births) {
                String shown = text(page(born.toString(), 0), R.id.born);
                // Period.between counts whole years by month and day, so a birthday tomorrow gives
                // one year fewer than a birthday today.
                assertTrue(shown, shown.endsWith("(" + Period.between(born, today).getYears() + " years)"));
            }
        } finally {
            System.setProperty("stubs.data", data);
        }
    }

    @Test
    public void playerBowling() {
        View bowling = page("100", 1);
        assertEquals(View.VISIBLE, bowling.findViewById(R.id.layout).getVisibility());
        assertEquals("24 45 2310 4980 160 88 26.25 2.78 56.6 6/42 9/110 5 3 1", figures(bowling, "test"));
        assertEquals("61 60 2705 3120 21 94 28.78 5.20 33.2 5/31 5/31 3 1 0", figures(bowling, "odi"));
        assertEquals("33 33 1012 720 1 41 24.68 8.43 17.6 4/19 4/19 1 0 0", figures(bowling, "t20"));
        assertEquals("50 50 1500 1100 0 55 27.27 8.18 20.0 4/22 4/22 2 0 0", figures(bowling, "ipl"));
    }

    @Test
    public void bowlingWithoutIplOrStats() throws Exception {
        // no ipl entry: the other figures and dashes for ipl; no bowling stats: the sorry layout
        String data = System.getProperty("stubs.data");
        String path = "mapps.cricbuzz.com/cricbuzz-android/stats/player/";
        File dir = new File(tmp.getRoot(), path);
        dir.mkdirs();
        // Player 100's file in the current data folder is the base for both variants.
        JSONObject player = new JSONObject(new String(Files.readAllBytes(new File(data, path + "100").toPath()), "UTF-8"));
        // Player 200 has the same figures without the ipl entry.
        player.getJSONObject("bowling").getJSONObject("stats").remove("ipl");
        Files.write(new File(dir, "200").toPath(), player.toString().getBytes("UTF-8"));
        // Player 201 has no bowling section at all.
        player.remove("bowling");
        Files.write(new File(dir, "201").toPath(), player.toString().getBytes("UTF-8"));
        System.setProperty("stubs.data", tmp.getRoot().getPath());
        try {
            View bowling = page("200", 1);
            assertEquals(View.VISIBLE, bowling.findViewById(R.id.layout).getVisibility());
            assertEquals("33 33 1012 720 1 41 24.68 8.43 17.6 4/19 4/19 1 0 0", figures(bowling, "t20"));
            // The missing format shows a dash in each of the fourteen cells.
            assertEquals("- - - - - - - - - - - - - -", figures(bowling, "ipl"));
            // Without bowling data, the sorry layout is shown instead of the figures.
            assertEquals(View.VISIBLE, page("201", 1).findViewById(R.id.sorry_layout).getVisibility());
        } finally {
            System.setProperty("stubs.data", data);
        }
    }

    @Test
    public void noPlayerIdQueuesNothing() throws Exception {
        // without "player_id" both pages build no request and hand no null one to their queues
        assertEquals(Collections.emptyList(), uncaughtDuring(() -> Robolectric.buildActivity(Player_Details.class, new Intent().putExtra("name", "A")).setup()));
    }

    @Test
    public void playerErrors() {
        // a missing format shows dashes, the others their figures
        View bowling = page("101", 1);
        // Player 101 has no test entry.
        assertEquals("- - - - - - - - - - - - - -", figures(bowling, "test"));
        assertEquals("12 4 98 90 0 2 49.00 6.53 45.0 1/20 1/20 0 0 0", figures(bowling, "odi"));
        assertEquals("10 3 60 42 0 2 30.00 8.57 21.0 1/9 1/9 0 0 0", figures(bowling, "ipl"));
        // network errors: the sorry layout for the figures, only the spinner hidden for the info
        assertEquals(View.VISIBLE, page("999", 1).findViewById(R.id.sorry_layout).getVisibility());
        // The info page only hides its spinner, and its layout stays hidden.
        assertEquals(View.GONE, page("999", 0).findViewById(R.id.layout).getVisibility());
    }
}
