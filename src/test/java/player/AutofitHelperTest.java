/*
 * Checks AutofitHelper on bare TextViews. Enabling it shrinks a 40px text until it fits the view's
 * width and line limit, but never below the minimum size. Disabling it restores the original size.
 * Native graphics mode gives real text measurements, which these width and size checks rely on.
 */
package player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import autofittextview.AutofitHelper;

/** AutofitHelper shrinks text to its lines, never below the minimum size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutofitHelperTest {

    static TextView view(String text, int maxLines) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Raw pixels, so the sizes compared below are not scaled by screen density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        if (maxLines == 1) view.setSingleLine(); else view.setMaxLines(maxLines);
        view.setText(text);
        // A 300 by 200 layout gives the helper a width to fit, and width() is compared against
        // 300.
        view.layout(0, 0, 300, 200);
        return view;
    }

    static float width(TextView view) {
        // The whole text's width on one line at the paint's current size.
        return view.getPaint().measureText(view.getText().toString());
    }

    @Test
    public void shrinksAndRestores() {
        TextView view = view("A rather long headline for one line", 1);
        // At 40px the text is wider than the 300px view, so it has to shrink.
        assertTrue(width(view) > 300);
        AutofitHelper helper = new AutofitHelper(view).setEnabled(true);
        assertTrue(view.getTextSize() < 40 && view.getTextSize() >= helper.getMinTextSize());
        assertTrue(width(view) <= 300);
        helper.setEnabled(false);
        assertEquals(40f, view.getTextSize(), 0f);
    }

    @Test
    public void minimumAndLines() {
        // a text that fits keeps its size
        TextView fits = view("Short", 1);
        new AutofitHelper(fits).setEnabled(true);
        assertEquals(40f, fits.getTextSize(), 0f);
        // never below the minimum, even when the text still does not fit
        TextView huge = view("An extremely long text that cannot possibly fit into a single line of this view", 1);
        new AutofitHelper(huge).setMinTextSize(TypedValue.COMPLEX_UNIT_PX, 30).setEnabled(true);
        // The 30px minimum is reached and kept, even though the text still overflows.
        assertEquals(30f, huge.getTextSize(), 0f);
        // two lines: shrunk until the wrapped text fits two lines
        TextView two = view("A longer text wrapped over two lines of this rather narrow view", 2);
        new AutofitHelper(two).setEnabled(true);
        assertTrue(two.getTextSize() < 40);
        // Laid out again so that getLineCount reflects the shrunk size.
        two.layout(0, 0, 300, 200);
        assertTrue(two.getLineCount() <= 2);
    }
}
