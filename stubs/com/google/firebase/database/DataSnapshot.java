/*
 * Stand-in for the newer realtime database client's snapshot, under the shortened name the app
 * calls (c.e.c.f.b_2): field a = the child nodes in order (c.e.c.f.s.m), a(path) = the child's
 * snapshot, a() = the value (String, Long, Double, Boolean, Map or List; null when absent).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.StubDatabase;

public class DataSnapshot {

    /** The child nodes, in order. */
    public final Iterable<c.e.c.f.s.m> a;

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
        List<c.e.c.f.s.m> children = new ArrayList<>();
        for (Map.Entry<String, Object> e : StubDatabase.children(value)) {
            children.add(new c.e.c.f.s.m(e.getKey(), e.getValue()));
        }
        this.a = Collections.unmodifiableList(children);
    }

    /** The snapshot of the child at path ("a" or "a/b"). */
    public DataSnapshot a(String path) {
        List<String> segments = StubDatabase.segments(path);
        String childKey = segments.isEmpty() ? key : segments.get(segments.size() - 1);
        return new DataSnapshot(childKey, StubDatabase.child(value, segments));
    }

    /** The node's value. */
    public Object a() {
        return StubDatabase.copy(value);
    }
}
