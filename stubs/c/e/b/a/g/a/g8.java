// Stand-in for the Google Mobile Ads SDK internals the app calls by name (no real ad service
// here; every load answers "no fill").
package c.e.b.a.g.a;

/** Creates mediation adapters; there are none here. */
public final class g8 {
}
