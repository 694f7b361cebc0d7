/*
 * Stand-in for the realtime database client's Query (com.firebase.client): a node of a database
 * kept by stubs.StubDatabase, optionally ordered by a child's value. Value listeners are called
 * back on the main looper, and told again when the node (or a node above or below it) changes.
 */
package com.firebase.client;

import stubs.StubDatabase;

public class Query {

    final String host;
    final String path;
    final String orderBy;

    Query(String host, String path, String orderBy) {
        this.host = host;
        this.path = path;
        this.orderBy = orderBy;
    }

    /** The same node, its children ordered by the value of their child named key. */
    public Query orderByChild(String key) {
        return new Query(host, path, key);
    }

    /** Tells the listener the node's value now and after each change, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        StubDatabase.addListener(host, path, orderBy, 0, listener, false, callback(listener));
        return listener;
    }

    /** Tells the listener the node's value once. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        StubDatabase.addListener(host, path, orderBy, 0, listener, true, callback(listener));
    }

    /** Stops telling the listener about this node. */
    public void removeEventListener(ValueEventListener listener) {
        StubDatabase.removeListener(host, path, listener);
    }

    private static StubDatabase.Callback callback(final ValueEventListener listener) {
        return new StubDatabase.Callback() {
            @Override
            public void onValue(String key, Object value) {
                listener.onDataChange(new DataSnapshot(key, value));
            }
        };
    }
}
