/*
 * Checks the News tab list, its live updates from StubDatabase, that the News and Home pages stop
 * taking updates once their views are gone, and the article screen a row opens. page finds a
 * top-level fragment of MainActivity. rows waits for a given number of laid-out rows and reads
 * each one as "title | summary". open clicks a row and builds Details from the intent it started.
 * rows counts only laid-out children, so the 2000dp-tall screen set in @Config must fit every row.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.matches.HomeFragment;
import app.matches.NewsFragment;

import com.galreno.cricketlive.livecricketscore.MainActivity;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.news_utilities.Details;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.StubDatabase;
import testing.AppTest;

/** The News tab and the article screen, from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NewsTest extends AppTest {

    static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only top-level fragments are searched, unlike MatchesTest.page, which looks inside
            // MatchesFragment.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** "title | summary" of each laid-out row once the list shows count rows. */
    static List<String> rows(RecyclerView list, int count) {
        // getChildCount counts only rows on screen, so the wait needs the list visible with
        // exactly count rows laid out.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Title and summary are joined by " | ": a title A with summary B gives "A | B".
            out.add(((TextView) row.findViewById(R.id.title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.summary)).getText());
        }
        return out;
    }

    static Details open(MainActivity main, RecyclerView list, int position) {
        // position indexes laid-out children, which matches the adapter position only while the
        // list is not scrolled.
        list.getChildAt(position).findViewById(R.id.main_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Details.class.getName(), intent.getComponent().getClassName());
        // setup takes Details through create, start and resume with the captured intent.
        return Robolectric.buildActivity(Details.class, intent).setup().get();
    }

    @Test
    public void newsTabListsEveryItemAndShares() {
        MainActivity main = startAt(2);
        NewsFragment news = page(main, NewsFragment.class);
        List<String> rows = rows(news.recyclerView, 7);
        assertEquals("Northfield Hawks clinch Test Series A opener | A late collapse handed the Hawks a 62-run win on day five.", rows.get(0));
        assertEquals("Tickets on sale for the T20 Cup B final | Early-bird prices run until the end of the group stage.", rows.get(6));
        assertEquals(View.GONE, news.progressBar.getVisibility());

        // The share button is in the fragment's view, outside the list.
        news.getView().findViewById(R.id.share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Live Cricket Score\n\nWorlds Fastest Cricket Live Line App"));
    }

    @Test
    public void changeToTheNewsNodeRedrawsAndMissingFieldsReadNull() {
        MainActivity main = startAt(2);
        NewsFragment news = page(main, NewsFragment.class);
        rows(news.recyclerView, 7);

        // Changes one field of item n2. Row 1 then starts with the new title, so n2 is shown
        // second.
        StubDatabase.setValue(StubDatabase.DEFAULT_HOST, "News/n2/t", "Cup final moved");
        Map<String, Object> bare = new HashMap<>();
        bare.put("t", "Only a title");
        StubDatabase.setValue(StubDatabase.DEFAULT_HOST, "News/n8", bare);
        // The wait ends only once the list has redrawn with the new eighth row.
        List<String> rows = rows(news.recyclerView, 8);
        assertTrue(rows.get(1), rows.get(1).startsWith("Cup final moved | "));
        // The missing summary field is shown as the text "null".
        assertEquals("Only a title | null", rows.get(7));

        // Removing the whole node empties the list and the fragment's items.
        StubDatabase.setValue(StubDatabase.DEFAULT_HOST, "News", null);
        waitUntil(() -> news.recyclerView.getChildCount() == 0);
        assertEquals(0, news.newsItems.size());
    }

    @Test
    public void leftNewsAndHomeViewsStopListening() {
        MainActivity main = startAt(0);
        HomeFragment home = page(main, HomeFragment.class);
        // Home loads five news items.
        waitUntil(() -> home.newsItems.size() == 5);
        ViewPager tabs = main.findViewById(R.id.container);
        // false skips the smooth scroll, so the pager jumps straight to page 3.
        tabs.setCurrentItem(3, false);
        // Leaving Home destroys its view, after which it must take no more updates.
        waitUntil(() -> home.getView() == null);
        NewsFragment news = page(main, NewsFragment.class);
        waitUntil(() -> news.newsItems.size() == 7);

        Map<String, Object> bare = new HashMap<>();
        bare.put("t", "Eighth");
        // Adds an eighth item while only the News view exists.
        StubDatabase.setValue(StubDatabase.DEFAULT_HOST, "News/n8", bare);
        waitUntil(() -> news.newsItems.size() == 8);
        // Home's item 4 is unchanged, showing that Home stopped listening when its view went.
        assertNotEquals("Eighth", home.newsItems.get(4).title);

        tabs.setCurrentItem(0, false);
        // Back on Home, it is now the News view that is destroyed.
        waitUntil(() -> news.getView() == null);
        // The same map is put again with a new title, this time under n9.
        bare.put("t", "Ninth");
        StubDatabase.setValue(StubDatabase.DEFAULT_HOST, "News/n9", bare);
        // Home's recreated view loads afresh and shows Ninth as item 4.
        waitUntil(() -> home.getView() != null && "Ninth".equals(home.newsItems.get(4).title));
        // News still holds 8 items, so it did not take n9 once its view was gone.
        assertEquals(8, news.newsItems.size());
    }

    @Test
    public void articleFromNewsShowsItsContentAndImageAndGoesUp() {
        MainActivity main = startAt(2);
        NewsFragment news = page(main, NewsFragment.class);
        rows(news.recyclerView, 7);
        Details details = open(main, news.recyclerView, 0);

        assertEquals("Northfield Hawks clinch Test Series A opener", ((TextView) details.findViewById(R.id.title)).getText().toString());
        // Only the beginning of the article body is checked.
        assertTrue(((TextView) details.findViewById(R.id.content)).getText().toString()
                .startsWith("The Northfield Hawks took a 1-0 lead") );
        assertEquals(View.VISIBLE, details.findViewById(R.id.main_layout).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.progress).getVisibility());
        ImageView image = details.findViewById(R.id.image);
        // The image arrives after loading, so the test waits for a drawable.
        waitUntil(() -> image.getDrawable() != null);

        Toolbar toolbar = details.findViewById(R.id.toolbar);
        assertEquals("News | Live Cricket Score", toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());
        assertFalse(details.isFinishing());
        // The up arrow is the home menu item, and clicking it must finish Details.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }
}
