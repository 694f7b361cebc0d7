// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads for the listeners registered on its builder. Each loadAds answers on the main
 * looper: the loaded listener gets testAd if a test set one, else the AdListener is told
 * "no fill" (AdRequest.ERROR_CODE_NO_FILL).
 */
public class AdLoader {

    /** Test hook: the native ad handed to the next loads; null answers "no fill". */
    public static UnifiedNativeAd testAd;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener, AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAds(AdRequest request, int count) {
        // count is ignored: one answer per call, where the real loader can return several ads.
        final UnifiedNativeAd ad = testAd;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    if (loadedListener != null) {
                        loadedListener.onUnifiedNativeAdLoaded(ad);
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Collects the listeners; native ad options are taken and not read here. */
    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        /** @throws NullPointerException when context is null */
        public Builder(Context context, String adUnitId) {
            // The ad unit is ignored here, unlike the real builder.
            if (context == null) {
                throw new NullPointerException("context cannot be null");
            }
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(loadedListener, adListener);
        }
    }
}
