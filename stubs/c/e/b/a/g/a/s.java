// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

/** Native ad options handed to a loader builder; nothing here reads them. */
public final class s {

    public s(NativeAdOptions options) {
    }
}
