// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Wraps the listener told of a loaded native ad. */
public final class k2 {

    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public k2(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        a = listener;
    }
}
