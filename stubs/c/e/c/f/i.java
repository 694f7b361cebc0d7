/*
 * Stand-in for the newer realtime database client's query/reference, under the shortened name the
 * app calls (c.e.c.f.i): a = the database, b = the node's path, c_4 = the query parameters (limit
 * to the last n children), d = whether an ordering was chosen (nothing here chooses one, so the
 * children keep the stored order). a(listener) tells the listener the node's value on the main
 * looper now and after each change.
 */
package c.e.c.f;

import stubs.StubDatabase;

public class i {

    public final g a;
    public final String b;
    public final Params c_4;
    public final boolean d;

    public i(g a, String b, Params c_4, boolean d) {
        this.a = a;
        this.b = b;
        this.c_4 = c_4;
        this.d = d;
    }

    /** Adds a value listener; it is told again whenever the node changes. */
    public m a(final m listener) {
        StubDatabase.addListener(a.host, b, null, c_4.limit, listener, false,
                new StubDatabase.Callback() {
                    @Override
                    public void onValue(String key, Object value) {
                        listener.a(new b_2(key, value));
                    }
                });
        return listener;
    }

    /** Removes a value listener added at this node. */
    public void b(m listener) {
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
