// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

/** The native ad the SDK hands out; only a test makes one (see AdLoader.testAd). */
public class d2 extends UnifiedNativeAd {

    /** The ad's images (g0). */
    public final List<g0> b;

    private final String headline;
    private final String body;
    private final String callToAction;

    public d2(String headline, String body, String callToAction, List<g0> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.b = images;
    }

    @Override
    public String b() {
        return body;
    }

    @Override
    public String c() {
        return callToAction;
    }

    @Override
    public String d() {
        return headline;
    }
}
