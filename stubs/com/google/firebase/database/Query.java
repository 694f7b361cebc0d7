/*
 * Stand-in for the newer realtime database client's Query (com.google.firebase.database): a node
 * of a database kept by stubs.StubDatabase, optionally limited to its last n children (the
 * children keep the stored order). addValueEventListener tells the listener the node's value on
 * the main looper now and after each change.
 */
package com.google.firebase.database;

import stubs.StubDatabase;

public class Query {

    final String host;
    final String path;
    /** The limit to the last n children (0 = none). */
    final int limit;

    Query(String host, String path, int limit) {
        this.host = host;
        this.path = path;
        this.limit = limit;
    }

    /** The same node limited to its last n children; a second limit is rejected. */
    public Query limitToLast(int n) {
        // Here n of zero or less means no limit; the real client throws instead.
        if (limit > 0) {
            throw new IllegalArgumentException("Can't call limitToLast on query with previously set limit!");
        }
        return new Query(host, path, n);
    }

    /** Adds a value listener; it is told again whenever the node changes. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        StubDatabase.addListener(host, path, null, limit, listener, false,
                new StubDatabase.Callback() {
                    @Override
                    public void onValue(String key, Object value) {
                        listener.onDataChange(new DataSnapshot(key, value));
                    }
                });
        return listener;
    }

    /** Removes a value listener added at this node. */
    public void removeEventListener(ValueEventListener listener) {
        StubDatabase.removeListener(host, path, listener);
    }
}
