/*
 * Stand-in for the newer realtime database client's named node, under the shortened name the app
 * calls (c.e.c.f.s.m): one child of a snapshot, its key and value.
 */
package c.e.c.f.s;

public class m {

    public final String key;
    public final Object value;

    public m(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
