// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads;

/** Told how an ad load ended; both methods do nothing unless overridden. */
public abstract class AdListener {

    /** @param errorCode AdRequest.ERROR_CODE_NO_FILL is "no fill". */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
