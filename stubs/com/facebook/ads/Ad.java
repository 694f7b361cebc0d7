// Stand-in for the Facebook Audience Network SDK (no real ad service here; every load answers
// "no fill").
package com.facebook.ads;

/** Any ad: native, banner or interstitial. */
public interface Ad {
}
