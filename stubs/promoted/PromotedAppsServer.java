// Stand-in for the app's promoted-apps server (not reachable from here): a small HTTP server on
// 127.0.0.1 that answers StartActivity.loginUser's POST (zone, package_name) with
// {"status":"true","data":[...]} built from promoted-apps.json beside this file, leaving out the
// requesting package, and serves the apps' icon.
package promoted;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PromotedAppsServer {
    private final HttpServer server;

    private PromotedAppsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static PromotedAppsServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final PromotedAppsServer promoted = new PromotedAppsServer(server);
        server.createContext("/getApp", exchange -> promoted.answerApps(exchange));
        server.createContext("/icon.png", exchange -> send(exchange, "image/png", read("icon.png")));
        server.start();
        return promoted;
    }

    /** The link to put in the app's zone links. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getApp";
    }

    public void stop() {
        server.stop(0);
    }

    private void answerApps(HttpExchange exchange) throws IOException {

        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        try {
            String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
            JSONArray apps = new JSONArray(new String(read("promoted-apps.json"), StandardCharsets.UTF_8));
            JSONArray data = new JSONArray();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (!app.getString("package_name").equals(params.get("package_name"))) {
                    data.put(app.put("icon_url", icon));
                }
            }
            JSONObject answer = new JSONObject().put("status", params.containsKey("zone") ? "true" : "false").put("data", data);
            send(exchange, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = PromotedAppsServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
