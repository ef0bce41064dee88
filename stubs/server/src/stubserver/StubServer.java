/*
 * Stand-in replacement for the app's server, not the real one. A small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to 127.0.0.1 only, that answers every endpoint the app calls from
 * in-memory state seeded from stubs/server/data.json (system property stub.data). The port comes
 * from system property stub.port (default 8765); the app's url_NORMAL points at it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Api api;
    /** The raw query of the last request to each path ("" for none). */
    private final Map<String, String> queries = new java.util.concurrent.ConcurrentHashMap<>();

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.api = new Api(store);
    }

    /** Starts a server with fresh state read from the data file. */
    public static StubServer start(int port) {
        Store store = Store.load(System.getProperty("stub.data", "stubs/server/data.json"));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            StubServer server = new StubServer(http, pool, store);
            http.createContext("/", server::exchange);
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start stub server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public static int configuredPort() {
        return Integer.getInteger("stub.port", 8765);
    }

    /** The code last sent by sms/send to this mobile and not yet used, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** The raw query of the last request to this path, "" when it had none, null before any. */
    public String lastQuery(String path) {
        return queries.get(path);
    }

    public static void main(String[] a) {
        StubServer s = start(configuredPort());
        System.out.println("stub server listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = read(ex);
            synchronized (store) {
                reply = api.handle(req);
            }
        } catch (RuntimeException e) {
            reply = Api.fail(500, "服务器内部错误");
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath() == null ? "" : uri.getRawPath();
        // "//rest/sign/register" parses as authority "rest" plus path "/sign/register".
        if (uri.getScheme() == null && uri.getRawAuthority() != null) path = "/" + uri.getRawAuthority() + path;
        r.path = decode(path).replaceAll("/+", "/");
        parse(uri.getRawQuery(), r.params);
        queries.put(r.path, uri.getRawQuery() == null ? "" : uri.getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.contains("json") && !text.isBlank()) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                r.json = json.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (!type.contains("multipart")) {
            parse(text, r.params);
        }
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null || token.isEmpty()) token = ex.getRequestHeaders().getFirst("token");
        r.token = token == null ? null : token.replaceFirst("^Bearer ", "").trim();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
        return r;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** One request: path with single slashes, parameters from query, form or JSON body, the token and this server's address as the client sees it. */
    static final class Req {
        String path, token, base;
        Map<String, String> params = new HashMap<>();
        JsonObject json;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int i(String name, int dflt) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** An absolute URL on this server for a relative path from the data. */
        String abs(String relative) {
            return relative == null || relative.isEmpty() ? "" : base + relative;
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        /** Whether the request did what it asked (false for refusals and errors). */
        final boolean ok;

        Reply(int status, String type, byte[] body, boolean ok) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.ok = ok;
        }
    }
}
