/*
 * Stand-in for the remote HTTP servers the app talks to (feeds, images, the realtime database's
 * REST interface): every http/https URL is answered from the data folder, the system property
 * "stubs.data" (default "stubs/data", relative to the working directory).
 *   scheme://HOST/PATH?QUERY   -> file DATA/HOST/PATH (query ignored)
 *   PATH empty, ending "/" or naming a folder -> file DATA/HOST/PATH/index.json
 *   absent file                -> HTTP 404, empty body
 *   HOST with DATA/firebase/HOST.json and PATH ending "/.json"
 *                              -> that node of the host's current in-memory tree (StubDatabase),
 *                                 as JSON; 404 with body "null" when the node is absent
 * Installed once per JVM by the code that runs the app (start code and tests), not by the app.
 * The handler may outlive the Robolectric sandbox that installed it, so it reads only JVM-global
 * state (files and the trees StubDatabase keeps in System.getProperties()).
 */
package stubs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubNetwork {

    private static final String INSTALLED_KEY = "stubs.StubNetwork.installed";

    private StubNetwork() {
    }

    /** Installs the http/https handlers for the whole JVM; later calls do nothing. */
    public static synchronized void install() {
        if (System.getProperty(INSTALLED_KEY) != null) return;
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    if ("http".equals(protocol) || "https".equals(protocol)) return new Handler();
                    return null;
                }
            });
        } catch (Error alreadySet) {
            // Another sandbox of this JVM installed it already.
        }
        System.setProperty(INSTALLED_KEY, "true");
    }

    /** The data folder. */
    public static File dataDir() {
        return new File(System.getProperty("stubs.data", "stubs/data"));
    }

    private static final class Handler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL u) {
            return new Connection(u);
        }

        @Override
        protected URLConnection openConnection(URL u, Proxy p) {
            return new Connection(u);
        }
    }

    /** One request: the answer is worked out on connect() from the data folder. */
    private static final class Connection extends HttpURLConnection {
        private int code = -1;
        private byte[] body;
        private final Map<String, List<String>> headers = new LinkedHashMap<>();
        private final ByteArrayOutputStream requestBody = new ByteArrayOutputStream();

        Connection(URL url) {
            super(url);
        }

        @Override
        public void connect() throws IOException {
            if (connected) return;
            answer();
            connected = true;
        }

        private void answer() throws IOException {
            String host = url.getHost().toLowerCase(java.util.Locale.ROOT);
            String path = url.getPath();
            try {
                String decoded = new URI(url.toString()).getPath();
                if (decoded != null) path = decoded;
            } catch (Exception e) {
                // keep the raw path
            }
            if (path == null) path = "";
            String contentType;
            if (path.endsWith("/.json") && StubDatabase.hasDatabase(host)) {
                Object node = StubDatabase.get(host, path.substring(0, path.length() - "/.json".length()));
                code = node == null ? 404 : 200;
                body = StubDatabase.JSON.writeValueAsBytes(node);
                contentType = "application/json";
            } else {
                if (path.isEmpty() || path.endsWith("/")) path = path + "index.json";
                File f = null;
                if (!path.contains("..")) f = new File(new File(dataDir(), host), path);
                if (f != null && f.isDirectory()) f = new File(f, "index.json");
                if (f != null && f.isFile()) {
                    code = 200;
                    body = Files.readAllBytes(f.toPath());
                } else {
                    code = 404;
                    body = new byte[0];
                }
                contentType = path.endsWith(".json") ? "application/json"
                        : path.endsWith(".png") ? "image/png" : "application/octet-stream";
            }
            headers.put("Content-Type", Collections.singletonList(contentType));
            headers.put("Content-Length", Collections.singletonList(String.valueOf(body.length)));
        }

        @Override
        public int getResponseCode() throws IOException {
            connect();
            return code;
        }

        @Override
        public String getResponseMessage() throws IOException {
            connect();
            // Fixed reason phrases, where the JDK returns the one the server sent.
            return code == 200 ? "OK" : "Not Found";
        }

        @Override
        public InputStream getInputStream() throws IOException {
            connect();
            if (code >= 400) throw new FileNotFoundException(url.toString());
            return new ByteArrayInputStream(body);
        }

        @Override
        public InputStream getErrorStream() {
            if (!connected || code < 400) return null;
            return new ByteArrayInputStream(body);
        }

        @Override
        public OutputStream getOutputStream() {
            // The request body is kept but never read, and the answer ignores the request method;
            // the JDK connection instead throws ProtocolException here unless setDoOutput(true)
            // was called.
            return requestBody;
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            try {
                connect();
            } catch (IOException e) {
                return Collections.emptyMap();
            }
            // Unlike the JDK map, this one has no null key holding the status line.
            return Collections.unmodifiableMap(headers);
        }

        @Override
        public String getHeaderField(String name) {
            if (name == null) return null;
            for (Map.Entry<String, List<String>> e : getHeaderFields().entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue().get(0);
            }
            return null;
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
