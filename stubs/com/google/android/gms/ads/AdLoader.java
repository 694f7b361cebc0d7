// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.e.b.a.g.a.av1;
import c.e.b.a.g.a.g8;
import c.e.b.a.g.a.gw1;
import c.e.b.a.g.a.k2;
import c.e.b.a.g.a.yv1;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads for the listeners registered on its builder (gw1). Each loadAds answers on
 * the main looper: the loaded listener gets testAd if a test set one, else the AdListener is told
 * "no fill" (3).
 */
public class AdLoader {

    /** Test hook: the native ad handed to the next loads; null answers "no fill". */
    public static UnifiedNativeAd testAd;

    private final gw1.Loader loader;

    public AdLoader(Context context, gw1.Loader loader) {
        this.loader = loader;
    }

    public void loadAds(AdRequest request, int count) {
        final UnifiedNativeAd ad = testAd;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    if (loader.loadedListener != null) {
                        loader.loadedListener.onUnifiedNativeAdLoaded(ad);
                    }
                } else if (loader.adListener != null) {
                    loader.adListener.onAdFailedToLoad(3);
                }
            }
        });
    }

    /** The public builder; it fills the same internal builder the adapters use by name. */
    public static class Builder {

        private final Context context;
        private final gw1 builder;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.builder = yv1.i.b.a(context, adUnitId, new g8());
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            builder.a(new k2(listener));
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            builder.a(new av1(listener));
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, builder.i0());
        }
    }
}
