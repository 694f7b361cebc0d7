/*
 * Stand-in for the newer realtime database client's database object, under the shortened name the
 * app calls (c.e.c.f.g): g.b() is the default database (stubs/data/firebase/default.json, kept in
 * memory by stubs.StubDatabase) and a(path) a reference to one of its nodes.
 */
package com.google.firebase.database;

import stubs.StubDatabase;

public class FirebaseDatabase {

    final String host;

    FirebaseDatabase(String host) {
        this.host = host;
    }

    /** The default database. */
    public static FirebaseDatabase b() {
        return new FirebaseDatabase(StubDatabase.DEFAULT_HOST);
    }

    /** A reference to the node at path. */
    public Query a(String path) {
        return new Query(this, path, new Query.Params(0), false);
    }
}
