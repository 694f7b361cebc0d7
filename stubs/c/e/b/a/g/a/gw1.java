// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Native ad loader builder: collects the listeners; i0() builds what AdLoader loads with. */
public final class gw1 {

    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private AdListener adListener;

    gw1() {
    }

    public void a(s options) {
    }

    public void a(k2 listener) {
        loadedListener = listener.a;
    }

    public void a(av1 listener) {
        adListener = listener.a;
    }

    public Loader i0() {
        return new Loader(loadedListener, adListener);
    }

    /** The listeners an AdLoader tells of each load. */
    public static final class Loader {

        public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        public final AdListener adListener;

        Loader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener, AdListener adListener) {
            this.loadedListener = loadedListener;
            this.adListener = adListener;
        }
    }
}
