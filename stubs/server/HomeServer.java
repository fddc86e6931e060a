// Stand-in for the app's server, which is not here: it answers the home request with the latest items of
// each kind in a catalogue file, newest (highest id) first, and serves the files beside that catalogue.
package server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class HomeServer {

    /** How many items of each kind the home request returns. */
    static final int LATEST = 10;

    /** Serves /home, and other paths as files beside the catalogue, on 127.0.0.1 at port (0: any free one). */
    public static HttpServer start(final File catalogue, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final String base = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body;
            try {
                body = path.equals("home") ? home(catalogue, base).getBytes(StandardCharsets.UTF_8)
                        : Files.readAllBytes(new File(catalogue.getAbsoluteFile().getParentFile(), path).toPath());
                exchange.sendResponseHeaders(200, body.length);
            } catch (Exception e) {
                body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, body.length);
            }
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** {"FUNDRIVE_APP": {kind: latest items}}; thumbnails named by file name become URLs on this server. */
    static String home(File catalogue, String base) throws Exception {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8));
        JSONObject latest = new JSONObject();
        for (Iterator<String> kinds = all.keys(); kinds.hasNext(); ) {
            String kind = kinds.next();
            JSONArray items = all.getJSONArray(kind);
            List<JSONObject> sorted = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (key.contains("thumbnail") && !item.getString(key).contains("://")) {
                        item.put(key, base + item.getString(key));
                    }
                }
                sorted.add(item);
            }
            sorted.sort(Comparator.comparingLong((JSONObject item) -> item.optLong("id")).reversed());
            latest.put(kind, new JSONArray(sorted.subList(0, Math.min(LATEST, sorted.size()))));
        }
        return new JSONObject().put("FUNDRIVE_APP", latest).toString();
    }

    /** Arguments: the catalogue file (default stubs/server/catalogue.json) and the port (default 8080). */
    public static void main(String[] args) throws IOException {
        File catalogue = new File(args.length > 0 ? args[0] : "stubs/server/catalogue.json");
        HttpServer server = start(catalogue, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + catalogue + " at http://localhost:" + server.getAddress().getPort() + "/home");
    }
}
