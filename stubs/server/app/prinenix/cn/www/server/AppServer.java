// Stand-in for the app's HTTP server (not available here): see README.
package app.prinenix.cn.www.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in of the app's HTTP server, on 127.0.0.1 at a port chosen at start. It answers
 * POST /api.php?c=..&a=.. (form fields, the "" key included) in the envelope
 * {"code": "200" or an error code, "msg", "datas"} from its ServerStore; takes uploads as the
 * multipart part "file" of POST /api.php?c=Upload&a=uploadFile and serves them back under /files/;
 * serves a blank image for every /img/ URL and a plain page for other /files/ URLs and for
 * /agreement.html and /privacy.html, the pages the login screen opens.
 */
public class AppServer {

    private final HttpServer http;
    private final ServerStore store;
    private final String url;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final byte[] blankImage = blankImage();
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "app-server");
        t.setDaemon(true);
        return t;
    });

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new ServerStore(url);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** A light grey 64 px square as a PNG, the answer to every /img/ URL. */
    private static byte[] blankImage() {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(0xDD, 0xDD, 0xDD));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    public static AppServer start() {
        try {
            return new AppServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return url;
    }

    public ServerStore store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/")) {
                reply(ex, 200, "image/png", blankImage);
            } else if (path.startsWith("/files/") || path.equals("/agreement.html") || path.equals("/privacy.html")) {
                byte[] file = files.get(path.substring(path.lastIndexOf('/') + 1));
                reply(ex, 200, file != null ? "application/octet-stream" : "text/html; charset=utf-8",
                        file != null ? file : "<html><body>stand-in page</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api.php")) {
                Map<String, String> query = form(ex.getRequestURI().getRawQuery());
                String route = query.get("c") + "." + query.get("a");
                JsonObject envelope = new JsonObject();
                try {
                    JsonElement datas = route.equals("Upload.uploadFile") ? upload(ex, body)
                            : store.call(route, form(new String(body, StandardCharsets.UTF_8)));
                    if (datas == ServerStore.NOT_FOUND) {
                        reply(ex, 404, "text/plain", new byte[0]);
                        return;
                    }
                    envelope.addProperty("code", "200");
                    envelope.addProperty("msg", ServerStore.SUCCESS_MESSAGES.getOrDefault(route, "ok"));
                    if (datas != null) envelope.add("datas", datas);
                } catch (ServerStore.ApiError e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("msg", e.getMessage());
                }
                reply(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Keeps the part named "file" and answers {"url": where it is served}. */
    private JsonElement upload(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0 || !part.substring(0, headerEnd).contains("name=\"file\"")) continue;
            String header = part.substring(0, headerEnd);
            int nameAt = header.indexOf("filename=\"");
            String fileName = nameAt < 0 ? "file" : header.substring(nameAt + 10, header.indexOf('"', nameAt + 10));
            byte[] content = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String key = System.nanoTime() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(key, content);
            JsonObject datas = new JsonObject();
            datas.addProperty("url", url + "/files/" + key);
            return datas;
        }
        throw new ServerStore.ApiError(ServerStore.WRONG_INPUT, "没有上传文件");
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
