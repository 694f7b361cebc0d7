/*
 * Base for the Matches tests. It switches the default time zone to UTC before each test and
 * restores it afterwards. It also provides helpers to find a page inside MatchesFragment, to get a
 * laid-out list row, and to take the next started activity's intent.
 */
package matches;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.matches.MatchesFragment;


import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;

import testing.AppTest;

/** What the Matches tests share: the app started up to the Matches tab, in UTC. */
public abstract class MatchesTest extends AppTest {

    /**
     * The machine's own zone, saved before each test so that restoreZone can put it back.
     */
    private TimeZone zone;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    public static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only children of MatchesFragment are searched, and the first child of the requested
            // type is returned.
            if (f instanceof MatchesFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) return type.cast(child);
                }
            }
        }
        // Fails the test with the type's name when no such page exists yet.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The laid-out row at a position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.getAdapter() != null);
        // findViewHolderForAdapterPosition returns null for rows that aren't laid out, so the list
        // is scrolled first and then polled.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent from its queue here, so each call returns the following
        // started intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
