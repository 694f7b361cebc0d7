/*
 * Starts the app from SplashActivity with tab 0 selected and lets the main looper run for a set
 * time. It then prints the reached activity's class, the tab titles of the first TabLayout found
 * and every non-blank visible text, and draws the window into a PNG file. The start.wait and
 * start.png system properties override the wait and the output path.
 */
package start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.AppTest;

/**
 * The start command (see README): runs the app from its launcher activity on the sample data, prints
 * the screen it reaches and saves it as target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = startAt(0);
        // Long.getLong falls back to 4000 ms when start.wait is unset or not a number.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 4000);
        while (System.currentTimeMillis() < end) waitUntil(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getName());
        List<String> tabs = new ArrayList<>();
        findTabs(root, tabs);
        System.out.println("tabs: " + tabs);
        // Newlines are replaced so each text prints on one line.
        for (String text : texts(root)) if (!text.trim().isEmpty()) System.out.println("  " + text.replace('\n', ' '));
        // Measures at the window's current size before drawing. Bitmap.createBitmap throws if the
        // width or height is zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    private static void findTabs(View view, List<String> out) {
        // Once one TabLayout has filled the list, the search stops, so only the first TabLayout in
        // depth-first order is reported. A TabLayout with no tabs leaves the list empty, so the
        // search goes on.
        if (!out.isEmpty()) return;
        if (view instanceof TabLayout) {
            TabLayout tabLayout = (TabLayout) view;
            // A tab with no text is recorded as "null".
            for (int i = 0; i < tabLayout.getTabCount(); i++) out.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findTabs(group.getChildAt(i), out);
        }
    }
}
