// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. loadAd answers on the main looper: "no fill" unless a test set testFill.
 * show() uses up a loaded ad, so isLoaded() is false again afterwards (nothing is drawn here).
 */
public class InterstitialAd {

    /** Test hook: when true, loads succeed and the ad counts as loaded. */
    public static boolean testFill;

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored; the real loadAd throws when none was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        final boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
