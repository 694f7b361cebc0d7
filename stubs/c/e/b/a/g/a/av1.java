// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

import com.google.android.gms.ads.AdListener;

/** Wraps the AdListener told of a failed load. */
public final class av1 {

    public final AdListener a;

    public av1(AdListener listener) {
        a = listener;
    }
}
