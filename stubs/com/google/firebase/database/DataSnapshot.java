/*
 * Stand-in for the newer realtime database client's DataSnapshot (com.google.firebase.database):
 * getChildren() = the child nodes in order, child(path) = the child's snapshot, getValue() = the
 * value (String, Long, Double, Boolean, Map or List; null when absent).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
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

    /** The child nodes, in order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> e : StubDatabase.children(value)) {
            children.add(new DataSnapshot(e.getKey(), e.getValue()));
        }
        return Collections.unmodifiableList(children);
    }

    /** The snapshot of the child at path ("a" or "a/b"). */
    public DataSnapshot child(String path) {
        List<String> segments = StubDatabase.segments(path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, StubDatabase.child(value, segments));
    }

    /** The node's value. */
    public Object getValue() {
        return StubDatabase.copy(value);
    }
}
