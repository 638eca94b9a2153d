// Stand-in for the app's servers (data server, image files, "more apps" catalog, store page): a small HTTP
// server on 127.0.0.1 serving the data files in stubs/server/ (data.json, catalog.json, files/*.png).
//
//   String base = AppServer.start(0);          // 0 = any free port; returns e.g. "http://127.0.0.1:41234"
//   AdConfig.serverUrl  = base + "/api";        // POST appkey, device, type     -> {"data":[{id,name,thumb}]}
//                                               // POST appkey, device, category -> {"data":[{id,thumb,frame,fname}]}
//                                               // wrong appkey: 403, unknown category: 404
//   AdConfig.catalogUrl = base + "/catalog";    // catalog.json as it is (any method), "{base}" in it -> base
//   AdConfig.storeUrl   = base + "/store?id=";  // <div><span>Current Version</span><span>VERSION</span></div>
//   AppServer.stop();
// Images: base + "/files/<name>" (thumbnails), base + "/frames/<frame id>.png" (the frame's image).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AppServer {
    /** The folder of the data files. */
    public static String dir = "stubs/server";
    /** The version the store page shows; tests may change it. */
    public static String version = "1.0";
    private static HttpServer server;
    private static String base;

    /** Starts the server once (on the given port, 0 = any free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", AppServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.equals("/api")) {
                api(exchange, form);
            } else if (path.equals("/catalog")) {
                send(exchange, 200, "application/json; charset=utf-8", read("catalog.json").replace("{base}", base).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/store")) {
                String page = "<html><body><div><span>Current Version</span><span>" + version + "</span></div></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                image(exchange, path.substring(7));
            } else if (path.startsWith("/frames/") && path.endsWith(".png")) {
                JSONObject frame = frames().get(path.substring(8, path.length() - 4));
                image(exchange, frame == null ? "" : frame.getString("image"));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The data server: the categories, or one category's frames. */
    private static void api(HttpExchange exchange, Map<String, String> form) throws Exception {
        JSONObject data = new JSONObject(read("data.json"));
        if (!data.getString("appkey").equals(form.get("appkey"))) {
            send(exchange, 403, "application/json; charset=utf-8", "{\"error\":\"wrong appkey\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONArray categories = data.getJSONArray("categories");
        JSONArray answer = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (form.get("category") == null) {
                answer.put(new JSONObject().put("id", category.getString("id")).put("name", category.getString("name"))
                        .put("thumb", base + "/files/" + category.getString("thumb")));
            } else if (category.getString("id").equals(form.get("category"))) {
                JSONArray frames = category.getJSONArray("frames");
                for (int k = 0; k < frames.length(); k++) {
                    String id = frames.getJSONObject(k).getString("id");
                    answer.put(new JSONObject().put("id", id).put("fname", id)
                            .put("thumb", base + "/files/" + frames.getJSONObject(k).getString("image"))
                            .put("frame", base + "/frames/" + id + ".png"));
                }
            }
        }
        if (form.get("category") != null && answer.length() == 0) {
            send(exchange, 404, "application/json; charset=utf-8", "{\"error\":\"unknown category\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", new JSONObject().put("data", answer).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Every frame of every category, by its id. */
    private static Map<String, JSONObject> frames() throws Exception {
        Map<String, JSONObject> frames = new HashMap<>();
        JSONArray categories = new JSONObject(read("data.json")).getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray list = categories.getJSONObject(i).getJSONArray("frames");
            for (int k = 0; k < list.length(); k++) {
                frames.put(list.getJSONObject(k).getString("id"), list.getJSONObject(k));
            }
        }
        return frames;
    }

    private static void image(HttpExchange exchange, String name) throws IOException {
        File file = new File(new File(dir, "files"), name);
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
