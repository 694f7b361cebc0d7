// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

import android.graphics.drawable.Drawable;

/** One image of a native ad. */
public class g0 {

    public final Drawable b;

    public g0(Drawable drawable) {
        b = drawable;
    }
}
