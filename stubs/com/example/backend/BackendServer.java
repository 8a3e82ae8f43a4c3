// Backend replacement (not part of the app): a small HTTPS server standing in for the app's backend, the fixed
// https://<name>.example hosts. It routes on the path only (the host is ignored), keeps its state in memory, seeded
// from seed.json beside this file, and answers each call the way the app's callers read it (see AccountApi,
// OrderApi, FileApi). Started alone by main(), or in-process by tests through start().
package com.example.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    /** The loopback address it listens on; the build's hosts file maps the app's host names to it. */
    static final String ADDRESS = System.getProperty("backend.address", "127.0.0.1");

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SESSION_COOKIE = "ayitoken";

    private HttpsServer server;
    private ExecutorService pool;
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Random random = new Random();

    // State; reset() rebuilds it from seed.json.
    JsonObject seed;
    final Map<String, String> codes = new HashMap<>();      // phone -> last SMS code issued
    final Map<String, String> sessions = new HashMap<>();   // session token -> phone
    final List<Upload> uploads = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();      // served path -> generated file
    final List<String> requests = new ArrayList<>();
    final Map<String, com.sun.net.httpserver.Headers> headers = new HashMap<>(); // path -> headers of its last request
    long nextId;

    /** A file received by the image upload. */
    public static final class Upload {
        public final String id, uid, field, fileName, contentType;
        public final byte[] data;

        Upload(String id, String uid, String field, String fileName, String contentType, byte[] data) {
            this.id = id; this.uid = uid; this.field = field; this.fileName = fileName;
            this.contentType = contentType; this.data = data;
        }
    }

    /** A reply that is not the JSON envelope: a page, an image or a file. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** One request: method, normalised path, the parameters of query string and body, merged cookies, uploads. */
    static final class Req {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        final List<Upload> parts = new ArrayList<>();
        final List<String> setCookies = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            this.path = path;
            form(ex.getRequestURI().getRawQuery());
            List<String> cookieLines = ex.getRequestHeaders().get("Cookie");
            if (cookieLines != null) {
                for (String line : cookieLines) {
                    for (String pair : line.split(";")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                    }
                }
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
                Multipart.parse(body, boundary, p, parts);
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                if (!k.isEmpty()) p.put(decode(k), decode(v));
            }
        }

        /** The parameter, or null when absent or empty. */
        String p(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        /** The parameter as a number, or the fallback when absent or not a number. */
        long num(String k, long fallback) {
            try {
                return Long.parseLong(p(k));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }
    }

    public static BackendServer start() {
        BackendServer s = new BackendServer();
        s.reset();
        s.listen(Integer.getInteger("backend.port", 443), System.getProperty("backend.keystore", "target/backend/server.jks"));
        return s;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start();
        System.out.println("[backend] listening on https://" + ADDRESS + ":" + s.port() + " (SMS codes are printed here)");
        Thread.currentThread().join();
    }

    BackendServer() {
        AccountApi.register(this);
        OrderApi.register(this);
        FileApi.register(this);
    }

    private void listen(int port, String keystore) {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(ADDRESS, port), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::handle);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.start();
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot listen on " + ADDRESS + ":" + port + " with " + keystore, e);
        }
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    /** Drops every change and reloads the seed data. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        codes.clear();
        sessions.clear();
        uploads.clear();
        feedback.clear();
        requests.clear();
        headers.clear();
        nextId = 900001;
        files.clear();
        FileApi.makeFiles(this);
    }

    // ---- what tests read and set ----

    public synchronized String lastCode(String phone) { return codes.get(phone); }

    public synchronized List<Upload> uploads() { return new ArrayList<>(uploads); }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    /** "METHOD path?query" of every request since the last reset. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** The headers of the last request to a path (without a trailing "/"), or null. */
    public synchronized Map<String, List<String>> headers(String path) { return headers.get(path); }

    /** A copy of the user's state (selected, services, workOn, settings, ...), or null. */
    public synchronized JsonObject user(String phone) {
        JsonObject u = userByPhone(phone);
        return u == null ? null : u.deepCopy();
    }

    /** A copy of a nanny order's state (grabbedBy, orderstate), or null. */
    public synchronized JsonObject nannyOrder(long orderid) {
        JsonObject o = find("nannyOrders", "orderid", orderid);
        return o == null ? null : o.deepCopy();
    }

    /** The newest app version the update check offers, and whether installing it is forced. */
    public synchronized void setAppVersion(String version, boolean forced) {
        JsonObject app = seed.getAsJsonObject("app");
        app.addProperty("version", version);
        app.addProperty("forced", forced);
        FileApi.makeFiles(this);
    }

    /** Replaces the served apk of the newest version; the check announces the md5 of the apk it holds when asked. */
    public synchronized void setApk(byte[] apk) { files.put(FileApi.apkPath(this), apk); }

    /** The check's "resume": "0" has the app download the apk in one plain GET, else by Range. */
    public synchronized void setApkResume(String resume) { seed.getAsJsonObject("app").addProperty("resume", resume); }

    /** The plug-in version the plug-in check offers (a new file is generated for it). */
    public synchronized void setPluginVersion(String name, int version) {
        seed.getAsJsonObject("plugins").addProperty(name, version);
        FileApi.makeFiles(this);
    }

    /** A file this server serves (apk, plug-in jar, upload), by its path, or null. */
    public synchronized byte[] file(String path) { return files.get(path); }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Object res;
            synchronized (this) {
                if (requests.size() >= 10000) requests.remove(0);
                requests.add(r.method + " " + ex.getRequestURI());
                headers.put(r.path, ex.getRequestHeaders());
                Function<Req, Object> route = routes.get(r.path);
                res = route != null ? route.apply(r) : FileApi.other(this, r);
            }
            for (String c : r.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
            if (res instanceof Raw) {
                Raw raw = (Raw) res;
                raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
                send(ex, raw.status, raw.type, raw.body);
            } else {
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson((JsonElement) res).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(err(-1, "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- helpers for the API classes ----

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject ok(JsonElement data) { return o("code", 0, "codeMsg", "", "data", data); }

    static JsonObject err(int code, String msg) { return o("code", code, "codeMsg", msg, "data", new JsonObject()); }

    JsonArray list(String name) { return seed.getAsJsonArray(name); }

    JsonObject find(String listName, String key, long id) {
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsLong() == id) return o;
        }
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonElement e : list("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user a request names: the mobile param, else an id param, else the session cookie. */
    JsonObject user(Req r) {
        if (r.p("mobile") != null) return userByPhone(r.p("mobile"));
        for (String k : new String[]{"sid", "customId", "userId", "uid"}) {
            if (r.p(k) != null) return find("users", "customId", r.num(k, -1));
        }
        String phone = sessions.get(r.cookies.get(SESSION_COOKIE));
        return phone == null ? null : userByPhone(phone);
    }

    JsonObject service(long serviceId) { return find("services", "serviceId", serviceId); }

    /** The user's identity in a service: 1 seller, 2 clue, 4 left, 8 visitor (no identity there). */
    static int identity(JsonObject u, long serviceId) {
        JsonObject s = u.getAsJsonObject("services");
        return s.has("" + serviceId) ? s.get("" + serviceId).getAsInt() : 8;
    }

    static int selected(JsonObject u) { return u.get("selected").getAsInt(); }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    static int num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0; }

    static boolean flag(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    String h5(String path) { return seed.get("h5").getAsString() + path; }

    String img(String name) { return seed.get("img").getAsString() + "/" + name; }

    /** A JSON array of elements, optionally paged (1-based page). */
    static JsonArray page(List<JsonObject> all, long page, long size) {
        JsonArray a = new JsonArray();
        long from = Math.max(0, (page - 1) * size);
        for (long i = from; i < all.size() && i < from + size; i++) a.add(all.get((int) i));
        return a;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // UrlUtils does not encode values: keep them as sent
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
