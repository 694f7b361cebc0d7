/*
 * Stand-in for the realtime database's servers: one JSON tree per database host, kept in memory
 * for the whole JVM (in System.getProperties(), as plain java.util values, so that every
 * Robolectric sandbox and the network stand-in see the same trees), loaded lazily from
 * DATA/firebase/HOST.json (the default database from DATA/firebase/default.json), where DATA is
 * the system property "stubs.data" (default "stubs/data"). Both database client stand-ins
 * (com.firebase.client and com.google.firebase.database) read and write it here; listeners are
 * called back on the main looper and told again whenever their node, a node above it or a node
 * below it is set.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubDatabase {

    /** Reads and writes JSON as plain java.util values, whole numbers as Long. */
    public static final ObjectMapper JSON = new ObjectMapper().enable(DeserializationFeature.USE_LONG_FOR_INTS);

    /** Host key of the default database (FirebaseDatabase.getInstance()). */
    public static final String DEFAULT_HOST = "default";

    private static final String TREES_KEY = "stubs.StubDatabase.trees";

    /** Receives a node's value (already ordered and limited as the listener's query asks). */
    public interface Callback {
        void onValue(String key, Object value);
    }

    private static final class Registration {
        final String host;
        final List<String> path;
        final String orderByChild;
        final int limitToLast;
        final Object owner;
        final Callback callback;
        final boolean once;
        volatile boolean active = true;

        Registration(String host, List<String> path, String orderByChild, int limitToLast,
                Object owner, Callback callback, boolean once) {
            this.host = host;
            this.path = path;
            this.orderByChild = orderByChild;
            this.limitToLast = limitToLast;
            this.owner = owner;
            this.callback = callback;
            this.once = once;
        }
    }

    // Listeners belong to this sandbox's classes, so they are kept per class; reset() forgets them.
    private static final List<Registration> registrations = new ArrayList<>();

    private StubDatabase() {
    }

    /** Drops every tree (each is read again from its file on next use) and forgets all listeners. */
    public static void reset() {
        Map<String, Object> trees = trees();
        synchronized (trees) {
            trees.clear();
            for (Registration r : registrations) r.active = false;
            registrations.clear();
        }
    }

    /** The host key for a database URL ("https://HOST/path" -> "host"). */
    public static String hostOf(String url) {
        String rest = url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) rest = rest.substring(scheme + 3);
        int end = rest.length();
        for (char c : new char[] {'/', '?', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) end = i;
        }
        String host = rest.substring(0, end);
        int at = host.lastIndexOf('@');
        if (at >= 0) host = host.substring(at + 1);
        int colon = host.indexOf(':');
        if (colon >= 0) host = host.substring(0, colon);
        return host.toLowerCase(java.util.Locale.ROOT);
    }

    /** The node path of a database URL ("https://HOST/a/b/?q" -> "a/b"). */
    public static String pathOf(String url) {
        String rest = url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) rest = rest.substring(scheme + 3);
        int cut = rest.length();
        for (char c : new char[] {'?', '#'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < cut) cut = i;
        }
        rest = rest.substring(0, cut);
        int slash = rest.indexOf('/');
        return slash < 0 ? "" : String.join("/", segments(rest.substring(slash)));
    }

    /** The path's keys, empty segments dropped ("/a//b/" -> [a, b]). */
    public static List<String> segments(String path) {
        List<String> out = new ArrayList<>();
        if (path == null) return out;
        for (String s : path.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    /** Whether DATA/firebase/HOST.json exists, i.e. the host is a database. */
    public static boolean hasDatabase(String host) {
        return file(host).isFile();
    }

    /** The current value of a node (Map/List/String/Long/Double/Boolean), null when absent. */
    public static Object get(String host, String path) {
        Map<String, Object> trees = trees();
        synchronized (trees) {
            return child(root(trees, host), segments(path));
        }
    }

    /**
     * Replaces a node with a value (null removes it; Integer etc. are kept as Long, Float as
     * Double, Maps and Lists are copied), then tells the listeners at, above and below it.
     */
    public static void setValue(String host, String path, Object value) {
        // Keys are not checked here; the real database rejects keys containing '.', '#', '$', '['
        // or ']'.
        Object plain = normalize(value);
        List<String> segs = segments(path);
        Map<String, Object> trees = trees();
        synchronized (trees) {
            Object root = root(trees, host);
            trees.put(host, replace(root, segs, 0, plain));
            for (Registration r : new ArrayList<>(registrations)) {
                if (!r.active || r.once || !r.host.equals(host)) continue;
                if (isPrefix(r.path, segs) || isPrefix(segs, r.path)) deliver(trees, r);
            }
        }
    }

    /**
     * Registers a value listener for a node; the first value (and, unless once, every later one)
     * is posted to the main looper. owner identifies the registration for removeListener.
     */
    public static void addListener(String host, String path, String orderByChild, int limitToLast,
            Object owner, boolean once, Callback callback) {
        Registration r = new Registration(host, segments(path), orderByChild, limitToLast, owner,
                callback, once);
        Map<String, Object> trees = trees();
        synchronized (trees) {
            registrations.add(r);
            deliver(trees, r);
        }
    }

    /** Removes the listeners of owner registered at that node; pending deliveries are dropped. */
    public static void removeListener(String host, String path, Object owner) {
        List<String> segs = segments(path);
        Map<String, Object> trees = trees();
        synchronized (trees) {
            for (Registration r : new ArrayList<>(registrations)) {
                if (r.owner == owner && r.host.equals(host) && r.path.equals(segs)) {
                    r.active = false;
                    registrations.remove(r);
                }
            }
        }
    }

    /**
     * A node's value as a query sees it: with orderByChild (non-null) the children are ordered by
     * that child's value (null, false, true, numbers, strings, objects; ties by key); with
     * limitToLast > 0 only the last n children are kept. Otherwise the children keep the stored
     * order (the file's order; new children last).
     */
    public static Object query(Object value, String orderByChild, int limitToLast) {
        if (orderByChild == null && limitToLast <= 0) return value;
        if (!(value instanceof Map) && !(value instanceof List)) return value;
        List<Map.Entry<String, Object>> entries = children(value);
        if (orderByChild != null) {
            final String by = orderByChild;
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                    int c = compareValues(child(a.getValue(), Collections.singletonList(by)),
                            child(b.getValue(), Collections.singletonList(by)));
                    return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
                }
            });
        }
        if (limitToLast > 0 && entries.size() > limitToLast) {
            entries = entries.subList(entries.size() - limitToLast, entries.size());
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : entries) out.put(e.getKey(), e.getValue());
        return out;
    }

    /** The children of a value in their order (a List's items get the keys "0", "1", ...). */
    public static List<Map.Entry<String, Object>> children(Object value) {
        List<Map.Entry<String, Object>> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (e.getValue() != null) {
                    out.add(new java.util.AbstractMap.SimpleImmutableEntry<>(
                            String.valueOf(e.getKey()), (Object) e.getValue()));
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    out.add(new java.util.AbstractMap.SimpleImmutableEntry<>(
                            String.valueOf(i), (Object) list.get(i)));
                }
            }
        }
        return out;
    }

    /** The value under a path of keys below value, null when absent. */
    public static Object child(Object value, List<String> path) {
        Object node = value;
        for (String key : path) {
            if (node instanceof Map) {
                node = ((Map<?, ?>) node).get(key);
            } else if (node instanceof List) {
                List<?> list = (List<?>) node;
                int index;
                try {
                    index = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    return null;
                }
                node = index >= 0 && index < list.size() ? list.get(index) : null;
            } else {
                return null;
            }
            if (node == null) return null;
        }
        return node;
    }

    /** A deep copy of a stored value, so callers may change what they get. */
    public static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), copy(e.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) out.add(copy(item));
            return out;
        }
        return value;
    }

    // ---- internals ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> trees() {
        java.util.Properties props = System.getProperties();
        Object trees = props.get(TREES_KEY);
        if (trees == null) {
            props.putIfAbsent(TREES_KEY, new HashMap<String, Object>());
            trees = props.get(TREES_KEY);
        }
        return (Map<String, Object>) trees;
    }

    private static File file(String host) {
        return new File(new File(StubNetwork.dataDir(), "firebase"), host + ".json");
    }

    private static Object root(Map<String, Object> trees, String host) {
        if (!trees.containsKey(host)) {
            Object root = null;
            File f = file(host);
            if (f.isFile()) {
                try {
                    root = normalize(JSON.readValue(f, Object.class));
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
            trees.put(host, root);
        }
        return trees.get(host);
    }

    /** A copy of node with the value at segs[i..] replaced; the old nodes stay untouched. */
    private static Object replace(Object node, List<String> segs, int i, Object value) {
        if (i == segs.size()) return value;
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : children(node)) copy.put(e.getKey(), e.getValue());
        String key = segs.get(i);
        Object child = replace(copy.get(key), segs, i + 1, value);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    private static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Character) return value.toString();
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object v = normalize(e.getValue());
                if (v != null) out.put(String.valueOf(e.getKey()), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) out.add(normalize(item));
            return out.isEmpty() ? null : out;
        }
        throw new IllegalArgumentException("unsupported value type " + value.getClass().getName());
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** Posts the registration's current node value to the main looper (caller holds the lock). */
    private static void deliver(Map<String, Object> trees, final Registration r) {
        final Object value = query(child(root(trees, r.host), r.path), r.orderByChild,
                r.limitToLast);
        final String key = r.path.isEmpty() ? null : r.path.get(r.path.size() - 1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!r.active) return;
                if (r.once) {
                    Map<String, Object> trees = trees();
                    synchronized (trees) {
                        r.active = false;
                        registrations.remove(r);
                    }
                }
                r.callback.onValue(key, value);
            }
        });
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (Boolean.FALSE.equals(v)) return 1;
        if (Boolean.TRUE.equals(v)) return 2;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    private static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return ra < rb ? -1 : 1;
        if (ra == 3) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 4) return ((String) a).compareTo((String) b);
        return 0;
    }

    /** Keys that are 32-bit integers come first, in numeric order; then the others as text. */
    private static int compareKeys(String a, String b) {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static Integer intKey(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        try {
            return Integer.parseInt(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
