/*
 * Stand-in for the newer realtime database client's query/reference, under the shortened name the
 * app calls (c.e.c.f.i): a = the database, b = the node's path, c_4 = the query parameters (limit
 * to the last n children), d = whether an ordering was chosen (nothing here chooses one, so the
 * children keep the stored order). a(listener) tells the listener the node's value on the main
 * looper now and after each change.
 */
package com.google.firebase.database;

import stubs.StubDatabase;

public class Query {

    public final FirebaseDatabase a;
    public final String b;
    public final Params c_4;
    public final boolean d;

    public Query(FirebaseDatabase a, String b, Params c_4, boolean d) {
        this.a = a;
        this.b = b;
        this.c_4 = c_4;
        this.d = d;
    }

    /** Adds a value listener; it is told again whenever the node changes. */
    public ValueEventListener a(final ValueEventListener listener) {
        StubDatabase.addListener(a.host, b, null, c_4.limit, listener, false,
                new StubDatabase.Callback() {
                    @Override
                    public void onValue(String key, Object value) {
                        listener.a(new DataSnapshot(key, value));
                    }
                });
        return listener;
    }

    /** Removes a value listener added at this node. */
    public void b(ValueEventListener listener) {
        StubDatabase.removeListener(a.host, b, listener);
    }

    /** Query parameters: the limit to the last n children (0 = none). */
    public static final class Params {
        final int limit;

        Params(int limit) {
            this.limit = limit;
        }

        /** Whether a limit is set. */
        public boolean c() {
            return limit > 0;
        }

        /** A copy of these parameters limited to the last n children. */
        public Params a(int n) {
            return new Params(n);
        }
    }
}
