// Stand-in for the app's ad-settings web service (ApiClient.BASE_URL + "ads_api_master.php?app=NAME"),
// which the splash screen asks for its ad ids: a small HTTP server on a free loopback port. For an app
// NAME listed in a JSON file (stubs/ad-settings.json by default) it answers {"data": {...}} with that
// app's settings; an unknown app, or any other path, gets 404.
// Point the app at it with the system property "adsettings.base_url" = getBaseUrl().
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class AdSettingsServer {
    private final JsonObject apps;
    private HttpServer server;

    /** Serves the settings of stubs/ad-settings.json. */
    public AdSettingsServer() throws IOException {
        this(new File("stubs/ad-settings.json"));
    }

    /** Serves the settings of the given file: an object mapping each app name to its settings object. */
    public AdSettingsServer(File settings) throws IOException {
        try (Reader reader = Files.newBufferedReader(settings.toPath(), StandardCharsets.UTF_8)) {
            apps = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give ApiClient, e.g. "http://127.0.0.1:41234/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String app = null;
        String query = exchange.getRequestURI().getRawQuery();
        if ("GET".equals(exchange.getRequestMethod()) && "/ads_api_master.php".equals(exchange.getRequestURI().getPath())
                && query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("app=")) {
                    app = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
            }
        }
        int status = 404;
        String body = "{\"error\": \"unknown app\"}";
        if (app != null && apps.has(app)) {
            JsonObject answer = new JsonObject();
            answer.add("data", apps.get(app));
            status = 200;
            body = answer.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
