// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads;

/** An ad request; it carries nothing here. */
public final class AdRequest {

    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
