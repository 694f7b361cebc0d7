// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads;

/** An ad request; it carries nothing here. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
