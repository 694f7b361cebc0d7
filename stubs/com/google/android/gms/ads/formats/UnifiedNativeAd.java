// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads.formats;

/** A loaded native ad's texts, under the short names the app calls. */
public abstract class UnifiedNativeAd {

    /** The body text. */
    public abstract String b();

    /** The call-to-action text. */
    public abstract String c();

    /** The headline. */
    public abstract String d();

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
