// Stand-in for the app's backend (used in runs and tests), not the real server.
// Serves the app's API under /api/v1/ (main and juxing), generated placeholder media under
// /media/ and the two H5 pages under /h5/, from in-memory state seeded from class-path JSON.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    static { System.setProperty("java.awt.headless", "true"); }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern DRAMA_PLAY = Pattern.compile("juxing/dramas/(\\d+)/play");
    private static final Pattern PNG = Pattern.compile("/media/([a-z]+)/([A-Za-z0-9_-]+)\\.png");

    /** All in-memory data; public for tests. */
    public final State state;
    final Views views;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> pngCache = new ConcurrentHashMap<>();

    interface Handler { Object handle(Req r); }

    private record Route(boolean get, Handler handler) { }

    private StubServer(int port) throws IOException {
        state = State.loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        views = new Views(state, baseUrl());
        new AccountApi(this).register();
        new ContentApi(this).register();
        new CommentApi(this).register();
        http.createContext("/api/v1/", this::api);
        http.createContext("/media/", this::media);
        http.createContext("/h5/", this::h5);
        http.createContext("/", ex -> sendJson(ex, 404, envelope(404, "not found", null)));
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = ephemeral). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT"; the app appends "/api/v1/". */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stub-server] listening on " + s.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    void post(String path, Handler h) { routes.put(path, new Route(false, h)); }

    void get(String path, Handler h) { routes.put(path, new Route(true, h)); }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
        System.out.flush();
    }

    // ---------- API ----------
    static Map<String, Object> envelope(int code, String msg, Object data) { return Json.o("code", code, "msg", msg, "data", data); }

    private void api(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/api/v1/".length());
            Matcher m = DRAMA_PLAY.matcher(path);
            Route route = routes.get(m.matches() ? "juxing/dramas/{vid}/play" : path);
            if (route == null) {
                sendJson(ex, 404, envelope(404, "未知接口: " + path, null));
                return;
            }
            if (route.get() != "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                sendJson(ex, 405, envelope(405, "请求方法错误，应为 " + (route.get() ? "GET" : "POST"), null));
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            Object data;
            synchronized (state) {
                Req r = new Req(state, ex, path, raw);
                if (m.matches()) r.pathId = Integer.parseInt(m.group(1));
                data = route.handler().handle(r);
            }
            sendJson(ex, 200, envelope(0, "ok", data));
        } catch (ApiError e) {
            sendJson(ex, e.http, envelope(e.code, e.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(500, "服务器内部错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length == 0 ? -1 : bytes.length);
        if (!head) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    // ---------- media ----------
    /** A few bytes that start like an MP4 file (an ftyp box); the app's player does not decode. */
    private static final byte[] VIDEO = concat(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'}, "stub placeholder video\n".getBytes(StandardCharsets.US_ASCII));
    private static final byte[] APK = concat(new byte[]{'P', 'K', 3, 4}, "stub placeholder update package\n".getBytes(StandardCharsets.US_ASCII));

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private void media(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            Matcher m = PNG.matcher(p);
            if (p.matches("/media/video/\\d+/\\d+\\.mp4")) send(ex, 200, "video/mp4", VIDEO);
            else if (p.equals("/media/app.apk")) send(ex, 200, "application/vnd.android.package-archive", APK);
            else if (m.matches()) send(ex, 200, "image/png", pngCache.computeIfAbsent(p, k -> png(m.group(1), m.group(2))));
            else sendJson(ex, 404, envelope(404, "no such media: " + p, null));
        } finally {
            ex.close();
        }
    }

    /** A solid-colour PNG whose colour is derived from the id; the size depends on the kind. */
    static byte[] png(String kind, String name) {
        int w = 96, h = 96;
        if (kind.equals("cover")) { if (name.endsWith("_h")) { w = 320; h = 180; } else { w = 180; h = 240; } }
        else if (kind.equals("frame")) { w = 180; h = 320; }
        else if (kind.equals("card") || kind.equals("banner")) { w = 320; h = 160; }
        float hue = (((kind + "/" + name).hashCode() * 0x9E3779B1) >>> 16) / 65536f;   // neighbouring names far apart
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.55f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------- H5 ----------
    private void h5(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            String type = new Req(state, ex, "", new byte[0]).query.getOrDefault("type", "");
            String file = !p.equals("/h5/index.html") ? null
                    : type.equals("sign") ? "sign.html" : type.equals("red-packet") ? "red-packet.html" : null;
            if (file == null) {
                sendJson(ex, 404, envelope(404, "no such page: " + p + "?type=" + type, null));
                return;
            }
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/h5/" + file)) {
                if (in == null) throw new IllegalStateException("missing resource /stubserver/h5/" + file);
                send(ex, 200, "text/html; charset=utf-8", in.readAllBytes());
            }
        } finally {
            ex.close();
        }
    }
}
