// Stand-in for the Facebook Audience Network SDK (no real ad service here; every load answers
// "no fill").
package com.facebook.ads;

/** Told how an ad load ended. */
public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
