// Stand-in for the Facebook Audience Network SDK (no real ad service here; every load answers
// "no fill").
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A native ad. loadAd answers on the main looper: NO_FILL unless a test handed in testTexts; then
 * the ad holds those texts.
 */
public class NativeAd implements Ad {

    /** Test hook: headline, body text and call to action of the next loads; null answers NO_FILL. */
    public static String[] testTexts;

    private AdListener listener;
    private String[] texts;

    /**
     * The placement id is ignored here, unlike the real ad, which requests that placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String[] fill = testTexts;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                texts = fill;
                if (listener == null) {
                    return;
                }
                if (fill != null) {
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public String getAdHeadline() {
        return texts == null ? null : texts[0];
    }

    public String getAdBodyText() {
        return texts == null ? null : texts[1];
    }

    public String getAdCallToAction() {
        return texts == null ? null : texts[2];
    }
}
