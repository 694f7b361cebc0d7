/*
 * Exercises the More tab. Each button is either clicked or tapped on the word laid over it, and
 * the dialog or started intent it produces is checked. start opens MainActivity at tab 3 and keeps
 * the MoreFragment's view. click and tapWord return the next started intent, or null when nothing
 * was started. withoutStoreOrInstagramApp makes Robolectric refuse intents that no registered
 * activity resolves, so the app's fallback paths run.
 */
package news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.matches.MoreFragment;

import com.galreno.cricketlive.livecricketscore.MainActivity;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.more_activities.Browse_Series;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** The More tab, from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTest {

    /**
     * The store link that both the update button and the rate button must open.
     */
    static final String STORE = "market://details?id=com.galreno.cricketlive.livecricketscore";
    /**
     * Used to check the profile link intent, and through installed to register a viewer for that
     * same link.
     */
    static final String INSTAGRAM = "https://www.instagram.com/example.profile/";

    MainActivity main;
    View more;

    void start() {
        main = startAt(3);
        // MoreFragment is a top-level fragment of the activity, so NewsTest.page can find it.
        more = NewsTest.page(main, MoreFragment.class).getView();
    }

    Intent click(int id) {
        more.findViewById(id).performClick();
        waitUntil(() -> true);
        // Null when the click started no activity, as for the dialogs or for a start that was
        // refused.
        return shadowOf(main).getNextStartedActivity();
    }

    /** A finger's tap on the middle of the word laid over a button. */
    Intent tapWord(int buttonId) {
        // The button's parent frame holds the button, and at index 1 the word drawn over it.
        ViewGroup frame = (ViewGroup) more.findViewById(buttonId).getParent();
        View word = frame.getChildAt(1);
        // getLeft and getTop are in the frame's coordinates, the same ones the events use. For
        // example, a word at left 20 with width 100 gives x = 70.
        float x = word.getLeft() + word.getWidth() / 2f, y = word.getTop() + word.getHeight() / 2f;
        // The events go to the frame rather than the word, so the frame's own touch dispatch
        // decides which child receives the down and up pair.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        waitUntil(() -> true);
        return shadowOf(main).getNextStartedActivity();
    }

    static void installed(Intent intent) {
        // An activity entry in an example package. Once registered, the package manager reports an
        // app that can handle the intent.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "com.example.viewer.View";
        // Added to the application's package manager shadow, which Robolectric consults for each
        // start when checkActivities is on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void moreTabActions() {
        start();
        // About, Terms and Privacy: a cancelable dialog with the string's text; OK dismisses it.
        String[] titles = {"About Us", "Terms of Use", "Privacy Policy"};
        // Each pair holds a button id and the string resource its dialog must show. titles holds
        // the matching titles at the same index.
        int[][] dialogs = {{R.id.about, R.string.about}, {R.id.terms, R.string.terms}, {R.id.policy, R.string.privacy}};
        for (int i = 0; i < 3; i++) {
            // Dialog buttons start no activity, so click returns null.
            assertNull(click(dialogs[i][0]));
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals(main.getString(dialogs[i][1]), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertTrue(shadowOf(dialog).isCancelable());
            // The positive button must close the dialog before the next button is tried.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> !dialog.isShowing());
        }

        assertEquals(Browse_Series.class.getName(), click(R.id.browse_series).getComponent().getClassName());

        for (int id : new int[] {R.id.check_update, R.id.rate}) {
            Intent store = click(id);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(STORE, store.getDataString());
        }

        // These buttons are tapped through the word over them, not clicked directly.
        Intent youtube = tapWord(R.id.youtube);
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("https://www.youtube.com/channel/example-channel", youtube.getDataString());

        Intent instagram = tapWord(R.id.instagram);
        assertEquals(INSTAGRAM, instagram.getDataString());
        // The link intent names a package, so it is meant for that one app.
        assertEquals("com.instagram.android", instagram.getPackage());

        Intent share = click(R.id.share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Live Cricket Score\n\nWorlds Fastest Cricket Live Line App"));
    }

    @Test
    public void withoutStoreOrInstagramApp() {
        start();
        // From here on, startActivity throws for any intent that no registered activity resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only a generic viewer for the profile link is registered: there is no store app and
        // nothing for the named package.
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse(INSTAGRAM)));

        // No store app: each store button shows the toast instead of crashing.
        for (int id : new int[] {R.id.check_update, R.id.rate}) {
            // Cleared so that the latest toast can only come from this click.
            ShadowToast.reset();
            assertNull(click(id));
            assertEquals("App is Not Present in Play Store, Will Be Added Soon", ShadowToast.getTextOfLatestToast());
        }

        // No Instagram app: the same link opens in any viewer.
        Intent instagram = click(R.id.instagram);
        // The started intent keeps the same link but names no package.
        assertEquals(INSTAGRAM, instagram.getDataString());
        assertNull(instagram.getPackage());
    }
}
