/*
 * Stand-in for the newer realtime database client's FirebaseDatabase (com.google.firebase.database):
 * getInstance() is the default database (stubs/data/firebase/default.json, kept in memory by
 * stubs.StubDatabase) and getReference(path) a reference to one of its nodes.
 */
package com.google.firebase.database;

import stubs.StubDatabase;

public class FirebaseDatabase {

    final String host;

    FirebaseDatabase(String host) {
        this.host = host;
    }

    /** The default database. */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase(StubDatabase.DEFAULT_HOST);
    }

    /** A reference to the node at path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(host, path);
    }
}
