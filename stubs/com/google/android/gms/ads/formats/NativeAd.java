// Stand-in for the Google Mobile Ads SDK (no real ad service here; every load answers "no fill").
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Native ads; here only the type of their images. */
public abstract class NativeAd {

    /** One image of a native ad. */
    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
