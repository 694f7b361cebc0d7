/*
 * Shrinks a TextView's font until its text fits the view's line limit and inner width. A text
 * watcher and a layout listener both call autofit, which copies the view's paint, checks for
 * overflow at the maximum size and, if needed, binary-searches a smaller size with
 * computeTextSize, clamps it to the minimum and applies it in pixels. Size listeners hear only of
 * real changes, and setEnabled attaches or detaches both listeners.
 */
package autofittextview;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class AutofitHelper {

    public TextView textView;

    /**
     * Scratch paint reused by each autofit call, so size changes while measuring never touch the
     * view itself.
     */
    public TextPaint textPaint;

    public boolean enabled;

    public boolean isResizing;

    /**
     * Text size in pixels read from the view at construction; setEnabled(false) puts the view back
     * to it.
     */
    public float originalTextSize;

    /**
     * autofit resizes only when this is between 1 and Integer.MAX_VALUE - 1; other values mean no
     * usable line limit.
     */
    public int maxLines;

    /**
     * Smallest size in pixels autofit will apply, even if the text still overflows at it.
     */
    public float minTextSize;

    /**
     * Starting size for each fit, so text that fits again grows back to this value.
     */
    public float maxTextSize;

    public float precision;

    public ArrayList<OnTextSizeChangeListener> textSizeListeners;

    public TextWatcher textWatcher = new TextChangeWatcher();

    public View.OnLayoutChangeListener layoutChangeListener =  new LayoutChangeHelper();

    public AutofitHelper(final TextView textView) {

        Resources resources = textView.getContext().getResources();

        final float SP = resources.getDisplayMetrics().scaledDensity;

        this.textView = textView;

        textPaint = new TextPaint();

        setOriginalTextSize(textView.getTextSize());

        TransformationMethod method = textView.getTransformationMethod();

        // A single-line transformation counts as one line even when getMaxLines reports no limit.
        if (method != null && method instanceof SingleLineTransformationMethod) {
            maxLines = 1;
        } else {
            maxLines = textView.getMaxLines();
        }

        // Default minimum is 8 scaled pixels, e.g. scaledDensity 2.0 gives 16 px.
        minTextSize = SP * 8;

        maxTextSize = originalTextSize;

        precision = 0.5f;

    }


    public interface OnTextSizeChangeListener {

        void onTextSizeChange(float textSize, float oldTextSize);

    }

    public class TextChangeWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autofit();
        }

    }

    public class LayoutChangeHelper implements View.OnLayoutChangeListener {

        /**
         * Size changes rerun the fit, which matters because the width is 0 before the first
         * layout.
         */
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            autofit();
        }

    }

    /**
     * With no line limit or no positive inner width nothing is applied, and since the size is
     * unchanged no listener is called.
     */
    public final void autofit() {

        final float oldTextSize = this.textView.getTextSize();

        isResizing = true;

        TextView textView = this.textView;

        TextPaint textPaint = this.textPaint;

        final float minTextSize = this.minTextSize;

        float targetTextSize = this.maxTextSize;

        final int maxLines = this.maxLines;

        final float precision = this.precision;

        if (maxLines > 0 && maxLines != Integer.MAX_VALUE) {

            // Inner width left for the text; it is 0 or negative before layout, which skips the
            // whole fit.
            int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

            if (targetWidth > 0) {

                CharSequence text = textView.getText();

                TransformationMethod method = textView.getTransformationMethod();

                if (method != null) {
                    // Measure the text as displayed, e.g. after a single-line transformation
                    // replaces line breaks.
                    text = method.getTransformation(text, textView);
                }

                Context context = textView.getContext();

                Resources r;

                if (context == null) {
                    r = Resources.getSystem();
                } else {
                    r = context.getResources();
                }

                DisplayMetrics displayMetrics = r.getDisplayMetrics();

                // Copy the view's paint so measurements use its typeface and style.
                textPaint.set(textView.getPaint());

                textPaint.setTextSize(targetTextSize);

                boolean requiresAutofit;

                // One line compares the full text width with the inner width; more lines wrap the
                // text in a StaticLayout at that width and count its lines.
                if (maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth) {
                    requiresAutofit = true;
                } else {
                    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, targetTextSize, displayMetrics));
                    StaticLayout layout = new StaticLayout(
                            text,
                            textPaint,
                            targetWidth,
                            Layout.Alignment.ALIGN_NORMAL,
                            1.0f,
                            0.0f,
                            true
                    );
                    requiresAutofit = layout.getLineCount() > maxLines;
                }

                if (requiresAutofit) {
                    // Search between 0 and the maximum size; e.g. a 40 px maximum starts measuring
                    // at 20 px.
                    targetTextSize = computeTextSize(
                            text,
                            textPaint,
                            targetWidth,
                            maxLines,
                            0.0f,
                            targetTextSize,
                            precision,
                            displayMetrics
                    );
                }

                // The clamp wins over fitting: below the minimum, the text is allowed to overflow.
                if (targetTextSize < minTextSize) {
                    targetTextSize = minTextSize;
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);

            }

        }

        isResizing = false;

        final float newTextSize = this.textView.getTextSize();
        // Compared with the size read before resizing, so calls that land on the same size fire no
        // callbacks.
        if (newTextSize != oldTextSize) {
            if (textSizeListeners != null) {
                for (OnTextSizeChangeListener listener : textSizeListeners) {
                    listener.onTextSizeChange(newTextSize, oldTextSize);
                }
            }
        }

    }

    /**
     * Converts to pixels with current display metrics, e.g. 10 sp at scaledDensity 2.0 is 20 px,
     * and refits only when that differs.
     */
    public AutofitHelper setMinTextSize(int unit, float size) {

        Context context = textView.getContext();

        Resources r;

        if (context == null) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }

        float minTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());

        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autofit();
        }

        return this;
    }

    public final void setOriginalTextSize(float size) {

        if (originalTextSize != size) {
            this.originalTextSize = size;
        }
    }

    // Binary search between lowerLimit and upperLimit for the largest size that fits maxLines within targetWidth
    public static float computeTextSize(CharSequence text, TextPaint textPaint, float targetWidth, int maxLines, float lowerLimit, float upperLimit, float precision, DisplayMetrics displayMetrics) {
        final float mid = (lowerLimit + upperLimit) / 2.0f;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
        StaticLayout layout = null;
        // With one line no layout is built; lineCount stays 1, so the exact-line branch measures
        // the text width instead.
        int lineCount = 1;
        if (maxLines != 1) {
            layout = new StaticLayout(
                    text,
                    textPaint,
                    (int) targetWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    true
            );
            lineCount = layout.getLineCount();
        }
        // Too many lines: the answer lies below mid. lowerLimit is 0 or a size that already
        // fitted, so it is what gets returned.
        if (lineCount > maxLines) {
            if ((upperLimit - lowerLimit) < precision) {
                return lowerLimit;
            }
            upperLimit = mid;
        } else if (lineCount < maxLines) {
            lowerLimit = mid;
        } else {
            // Exactly maxLines: decide by the widest line, so the text fills the width without
            // exceeding it.
            float maxLineWidth = 0;
            if (maxLines == 1) {
                maxLineWidth = textPaint.measureText(text, 0, text.length());
            } else {
                for (int i = 0; i < lineCount; i++) {
                    if (layout.getLineWidth(i) > maxLineWidth) {
                        maxLineWidth = layout.getLineWidth(i);
                    }
                }
            }
            if ((upperLimit - lowerLimit) < precision) {
                return lowerLimit;
            } else if (maxLineWidth > targetWidth) {
                upperLimit = mid;
            } else if (maxLineWidth < targetWidth) {
                lowerLimit = mid;
            } else {
                return mid;
            }
        }
        // Each call halves the range; e.g. 40 px with precision 0.5 takes seven halvings before
        // the interval drops below 0.5.
        return computeTextSize(
                text,
                textPaint,
                targetWidth,
                maxLines,
                lowerLimit,
                upperLimit,
                precision,
                displayMetrics
        );
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getPrecision() {
        return precision;
    }


    public AutofitHelper setPrecision(float precision) {

        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }

        return this;
    }

    /**
     * Acts only on a real change, so listeners are never added twice; disabling also restores
     * originalTextSize in pixels.
     */
    public AutofitHelper setEnabled(boolean enabled) {

        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutChangeListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutChangeListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }

        return this;
    }

}
