package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galreno.cricketlive.livecricketscore.MainActivity;
import com.galreno.cricketlive.livecricketscore.R;
import com.galreno.cricketlive.livecricketscore.SplashActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

import stubs.StubDatabase;
import stubs.StubNetwork;

/** Base of the app's tests: the network stand-in over stubs/data, and waits on the main looper. */
public abstract class AppTest {

    @Before
    public void setUpStandIns() {
        StubNetwork.install();
        StubDatabase.reset();
    }

    /** The app from its start: SplashActivity, the main screen it opens, with the tab at index selected. */
    public static MainActivity startAt(int tab) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Uses the intent the splash started during setup. A splash that starts nothing
        // synchronously makes this throw.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        // One idle runs the work posted by the tab selection.
        waitUntil(() -> true);
        return main;
    }

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Queued main-looper work only runs when idled here. The sleep below gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is wall-clock time, checked after the condition, so a condition that
            // turns true at the last idle still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What threads left uncaught while action ran and for a second after it. */
    public static List<Throwable> uncaughtDuring(Runnable action) throws InterruptedException {
        // Copy-on-write because other threads add to the list while this one returns it.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // The default handler is JVM-wide and only catches throws from threads without their own
        // handler. It is put back in finally even when action throws.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            action.run();
            Thread.sleep(1000);
            return thrown;
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    /** The texts of the visible TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree. Parents come before their children,
        // depth-first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
