// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads.formats;

/** Native ad options; nothing here reads them. */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        /** The AdChoices icon corner. */
        public int f;

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
