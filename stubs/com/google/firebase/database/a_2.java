/*
 * Stand-in for the newer realtime database client's iterable of child snapshots, under the
 * shortened name the app calls (c.e.c.f.a_2): new a_2(snapshot, iterator) yields one snapshot
 * (b_2) per child node the iterator gives.
 */
package com.google.firebase.database;

import java.util.Iterator;

public class a_2 implements Iterable<DataSnapshot> {

    private final Iterator<c.e.c.f.s.m> children;

    public a_2(DataSnapshot parent, Iterator<c.e.c.f.s.m> children) {
        this.children = children;
    }

    @Override
    public Iterator<DataSnapshot> iterator() {
        return new Iterator<DataSnapshot>() {
            @Override
            public boolean hasNext() {
                return children.hasNext();
            }

            @Override
            public DataSnapshot next() {
                c.e.c.f.s.m child = children.next();
                return new DataSnapshot(child.key, child.value);
            }
        };
    }
}
