// Stand-in for the app's own server: a small HTTP server with in-memory data (accounts, profiles, dynamics, wallet, ...).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves the app's API under {@code <base>/api/} in the app's envelope {code, desc, data} (0 = success),
 * the uploaded files, and the H5/agreement pages the app opens. Requests to /api/ must carry a valid
 * {@code sn} signature (HeaderInterceptor's rule, key = string resource api_sign_key); calls that need a
 * session must carry a token handed out at login, else HTTP 401 (the app's token-expired answer); a banned or
 * frozen account's token is refused with HTTP 403 and code 10000 or 10002.
 */
public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] SIGNED_HEADERS = {"cversion", "latitude", "longitude", "nonce", "packagename", "timestamp", "uid"};
    private static final Map<Integer, StubServer> RUNNING = new HashMap<>();

    public final Store store;
    public final String base;
    final File projectDir;
    private final HttpServer http;
    private final byte[] signKey;
    private final Map<String, Route> routes = new HashMap<>();

    /** One API call: its parameters (query, form and JSON body merged), caller and raw request. */
    public static final class Call {
        public final JsonObject p = new JsonObject();
        public final Map<String, String> query = new LinkedHashMap<>();
        public String method, path, body;
        public byte[] raw;
        public Store.User me;
        public HttpExchange ex;

        public String s(String k) {
            JsonElement e = p.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int i(String k) {
            try {
                return (int) Double.parseDouble(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public boolean b(String k) {
            String v = s(k);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }
    }

    /** A refusal in the envelope: HTTP 200 with a non-zero code, or another HTTP status. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code, status;

        public ApiError(int code, String desc) {
            this(code, desc, 200);
        }

        ApiError(int code, String desc, int status) {
            super(desc);
            this.code = code;
            this.status = status;
        }
    }

    /** Bytes answered as they are (images, pages), not in the envelope. */
    static final class Raw {
        final byte[] bytes;
        final String type;

        Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    interface Handler {
        Object handle(Call c) throws Exception;
    }

    private static final class Route {
        final boolean auth;
        final Handler h;

        Route(boolean auth, Handler h) {
            this.auth = auth;
            this.h = h;
        }
    }

    private StubServer(int port, File projectDir) throws IOException {
        this.projectDir = projectDir;
        signKey = config(projectDir, "api_sign_key").getBytes(StandardCharsets.UTF_8);
        base = "http://127.0.0.1:" + port + "/";
        store = new Store(this, JsonParser.parseString(new String(Files.readAllBytes(
                new File(projectDir, "stubs/server/data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        Routes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
        log("listening on " + base + " (API at " + base + "api/)");
    }

    /**
     * Starts the server on this port unless it already answers there (from this or another class
     * loader, e.g. another Robolectric sandbox). Returns the base URL.
     */
    public static synchronized String ensureRunning(int port) {
        if (!RUNNING.containsKey(port) && !answers(port)) {
            try {
                RUNNING.put(port, new StubServer(port, new File(System.getProperty("user.dir"))));
            } catch (IOException e) {
                if (!answers(port)) {
                    throw new IllegalStateException("stub server can't bind port " + port, e);
                }
            }
        }
        return "http://127.0.0.1:" + port + "/";
    }

    /** The running server of this class loader on that port, or null (a test's handle on the data). */
    public static synchronized StubServer get(int port) {
        return RUNNING.get(port);
    }

    /** Port of the app's setting api_base_url. */
    public static int configuredPort() {
        return URI.create(config(new File(System.getProperty("user.dir")), "api_base_url")).getPort();
    }

    /** Runs alone: {@code [port]}, default the port of the app's api_base_url. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        ensureRunning(port);
        Thread.currentThread().join();
    }

    private static boolean answers(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static String config(File projectDir, String name) {
        try {
            String xml = new String(Files.readAllBytes(new File(projectDir, "src/main/res/values/config.xml").toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
            if (!m.find()) {
                throw new IllegalStateException("no string " + name + " in config.xml");
            }
            return m.group(1).trim();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    void route(String method, String path, boolean auth, Handler h) {
        routes.put(method + " " + path, new Route(auth, h));
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String status = "";
        try {
            Call c = new Call();
            c.ex = ex;
            c.method = ex.getRequestMethod();
            c.path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            c.raw = readAll(ex.getRequestBody());
            c.body = new String(c.raw, StandardCharsets.UTF_8);
            parseQuery(ex.getRequestURI().getRawQuery(), c.query);
            Object out;
            if (c.path.startsWith("api/") || c.path.equals("web/exchange") || c.path.equals("web/invite/image")) {
                out = api(c);
            } else {
                out = store.files.serve(c);
            }
            if (out instanceof Raw) {
                status = "200 " + ((Raw) out).bytes.length + " bytes";
                send(ex, 200, ((Raw) out).type, ((Raw) out).bytes);
            } else {
                JsonObject env = (JsonObject) out;
                status = env.get("code").getAsString() + (env.get("code").getAsInt() == 0 ? "" : " " + env.get("desc").getAsString());
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            status = "HTTP " + e.status + " code " + e.code + " " + e.getMessage();
            byte[] b = GSON.toJson(envelope(e.code, e.getMessage(), JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8);
            send(ex, e.status, "application/json; charset=utf-8", b);
        } catch (Exception e) {
            status = "HTTP 500 " + e;
            e.printStackTrace(System.out);
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(envelope(500, "服务器错误", JsonNull.INSTANCE)).getBytes(StandardCharsets.UTF_8));
        } finally {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
    }

    private Object api(Call c) throws Exception {
        String key = c.path.startsWith("api/") ? c.path.substring(4) : c.path;
        Route r = routes.get(c.method + " " + key);
        if (r == null) {
            throw new ApiError(404, "接口不存在", 404);
        }
        checkSignature(c);
        String ct = c.ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new LinkedHashMap<>();
            parseQuery(c.body, form);
            form.forEach(c.p::addProperty);
        } else if (c.body.trim().startsWith("{")) {
            try {
                JsonParser.parseString(c.body).getAsJsonObject().entrySet().forEach(e -> c.p.add(e.getKey(), e.getValue()));
            } catch (RuntimeException e) {
                throw new ApiError(Routes.PARAM_ERROR, "参数错误");
            }
        }
        c.query.forEach((k, v) -> {
            if (!c.p.has(k)) {
                c.p.addProperty(k, v);
            }
        });
        c.me = store.session(c.ex.getRequestHeaders().getFirst("token"), c.ex.getRequestHeaders().getFirst("uid"));
        if (r.auth && c.me == null) {
            throw new ApiError(401, "登录已过期,请重新登录", 401);
        }
        if (c.me != null) {
            store.locate(c.me, c.ex.getRequestHeaders().getFirst("longitude"), c.ex.getRequestHeaders().getFirst("latitude"));
        }
        Object data;
        synchronized (store) {
            try {
                data = r.h.handle(c);
            } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                // a parameter of the wrong kind (e.g. text where a number or list belongs)
                throw new ApiError(Routes.PARAM_ERROR, "参数错误");
            }
        }
        if (data instanceof Raw) {
            return data;
        }
        return envelope(0, "success", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    }

    static JsonObject envelope(int code, String desc, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.add("data", data);
        return o;
    }

    /** sn = AES(md5(sorted common headers) + md5(body)), body of a GET being its sorted query. */
    private void checkSignature(Call c) {
        Map<String, String> common = new TreeMap<>();
        for (String h : SIGNED_HEADERS) {
            String v = c.ex.getRequestHeaders().getFirst(h);
            if (v != null) {
                common.put(h, v);
            }
        }
        String body = "GET".equals(c.method) ? join(new TreeMap<>(c.query)) : c.body;
        String expected = md5(join(common)) + (body.isEmpty() ? "" : md5(body));
        String sn = c.ex.getRequestHeaders().getFirst("sn");
        if (common.size() < SIGNED_HEADERS.length - 1 || sn == null || !sn.equals(aes(expected))) {
            throw new ApiError(403, "签名校验失败", 403);
        }
    }

    private static String join(Map<String, String> sorted) {
        StringBuilder sb = new StringBuilder();
        sorted.forEach((k, v) -> sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(v));
        return sb.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String aes(String s) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(signKey, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** HMAC of a signed upload URL's path and expiry. */
    String hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
