// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

import android.content.Context;

/** Entry point of the ad client: i.b makes native ad loader builders. */
public final class yv1 {

    public static final yv1 i = new yv1();

    public final Factory b = new Factory();

    private yv1() {
    }

    public static final class Factory {

        /** A new loader builder for the ad unit. */
        public gw1 a(Context context, String adUnitId, g8 adapterCreator) {
            return new gw1();
        }
    }
}
