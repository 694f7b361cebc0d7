// Stand-in for the Facebook Audience Network SDK (no real ad service here; every load answers
// "no fill").
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. loadAd answers on the main looper: not loaded (NO_FILL) unless a test set
 * testFill. show() uses up a loaded ad, so isAdLoaded() is false again afterwards (nothing is
 * drawn here).
 */
public class InterstitialAd implements Ad {

    /** Test hook: when true, loads succeed and the ad counts as loaded. */
    public static boolean testFill;

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * No listener is told here; the real ad reports loads to its listener. Callers can only poll
     * isAdLoaded.
     */
    public void loadAd() {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        return true;
    }
}
