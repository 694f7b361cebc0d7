// Stand-in for the Facebook Audience Network SDK (no real ad service here; every load answers
// "no fill").
package com.facebook.ads;

/** Why an ad did not load; here always NO_FILL. */
public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
