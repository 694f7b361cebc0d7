/*
 * Stand-in for the realtime database client's DataSnapshot (com.firebase.client): a node's key
 * and value at one moment, its children in the order of the query that produced it.
 */
package com.firebase.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.StubDatabase;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The snapshot of the child at path ("a" or "a/b"); a missing child's value is null. */
    public DataSnapshot child(String path) {
        List<String> segments = StubDatabase.segments(path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, StubDatabase.child(value, segments));
    }

    /** String, Long, Double, Boolean, Map or List as stored; null when the node is absent. */
    public Object getValue() {
        return StubDatabase.copy(value);
    }

    /** The node's key (null for a database's root). */
    public String getKey() {
        return key;
    }

    /** The child nodes in order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Object> e : StubDatabase.children(value)) {
            out.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return out;
    }
}
