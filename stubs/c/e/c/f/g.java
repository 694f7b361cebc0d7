/*
 * Stand-in for the newer realtime database client's database object, under the shortened name the
 * app calls (c.e.c.f.g): g.b() is the default database (stubs/data/firebase/default.json, kept in
 * memory by stubs.StubDatabase) and a(path) a reference to one of its nodes.
 */
package c.e.c.f;

import stubs.StubDatabase;

public class g {

    final String host;

    g(String host) {
        this.host = host;
    }

    /** The default database. */
    public static g b() {
        return new g(StubDatabase.DEFAULT_HOST);
    }

    /** A reference to the node at path. */
    public i a(String path) {
        return new i(this, path, new i.Params(0), false);
    }
}
