/*
 * Stand-in for the newer realtime database client's iterable of child snapshots, under the
 * shortened name the app calls (c.e.c.f.a_2): new a_2(snapshot, iterator) yields one snapshot
 * (b_2) per child node the iterator gives.
 */
package c.e.c.f;

import java.util.Iterator;

public class a_2 implements Iterable<b_2> {

    private final Iterator<c.e.c.f.s.m> children;

    public a_2(b_2 parent, Iterator<c.e.c.f.s.m> children) {
        this.children = children;
    }

    @Override
    public Iterator<b_2> iterator() {
        return new Iterator<b_2>() {
            @Override
            public boolean hasNext() {
                return children.hasNext();
            }

            @Override
            public b_2 next() {
                c.e.c.f.s.m child = children.next();
                return new b_2(child.key, child.value);
            }
        };
    }
}
