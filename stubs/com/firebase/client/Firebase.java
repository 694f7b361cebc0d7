/*
 * Stand-in for the realtime database client's reference (com.firebase.client.Firebase): the URL's
 * host picks the database (stubs/data/firebase/HOST.json, kept in memory by stubs.StubDatabase),
 * its path the node (a trailing "/" is ignored).
 */
package com.firebase.client;

import stubs.StubDatabase;

public class Firebase extends Query {

    public Firebase(String url) {
        super(StubDatabase.hostOf(url), StubDatabase.pathOf(url), null);
    }

    /**
     * Replaces the node's value (null removes it; Map, List, String, Number, Boolean) and tells
     * the listeners of this node and of the nodes above and below it.
     */
    public void setValue(Object value) {
        StubDatabase.setValue(host, path, value);
    }
}
