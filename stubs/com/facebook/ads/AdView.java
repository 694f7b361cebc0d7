// Stand-in for the Facebook Audience Network SDK (no real ad service here; every load answers
// "no fill").
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/** A banner view. loadAd answers on the main looper: NO_FILL unless a test set testFill. */
public class AdView extends RelativeLayout implements Ad {

    /** Test hook: when true, loads succeed (onAdLoaded) instead of answering NO_FILL. */
    public static boolean testFill;

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        // The placement id and size are ignored here, unlike the real banner, which loads that
        // placement at that size.
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded(AdView.this);
                } else {
                    listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }
}
