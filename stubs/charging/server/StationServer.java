// Stand-in for the charging-station search server the app asks (its host is a placeholder and can't be had): a small
// HTTP server on loopback answering GET /charger/search?city=X[&keyword=Y] with the JSON array of the stations of
// city X from the data file it ships (stubs/charging/server/stations.json, an object of city name to station array),
// narrowed to those whose company or address holds Y when a keyword is given; a city it has no stations for gets [].
// SearchHelper sends its requests here when the system property "charging.server" holds this server's base URL.
// Run alone: java charging.server.StationServer [port] (from the project root).
package charging.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.HashMap;
import java.util.Map;

public final class StationServer {

    public static final File DATA = new File("stubs/charging/server/stations.json");

    private final JsonObject stationsByCity;
    private HttpServer server;

    public StationServer(File data) throws IOException {
        try (Reader reader = Files.newBufferedReader(data.toPath(), StandardCharsets.UTF_8)) {
            stationsByCity = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Starts on 127.0.0.1 (port 0: any free one) and returns the base URL, e.g. http://127.0.0.1:40123 */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/charger/search", this::search);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String city = query.get("city");
        String keyword = query.get("keyword");
        JsonArray result = new JsonArray();
        JsonElement stations = city == null ? null : stationsByCity.get(city);
        if (stations != null) {
            for (JsonElement station : stations.getAsJsonArray()) {
                JsonObject fields = station.getAsJsonObject();
                if (keyword == null || keyword.isEmpty() || text(fields, "company").contains(keyword)
                        || text(fields, "address").contains(keyword)) {
                    result.add(station);
                }
            }
        }
        byte[] body = result.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject fields, String name) {
        JsonElement value = fields.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public static void main(String[] args) throws IOException {
        String url = new StationServer(DATA).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("station server at " + url + " (set -Dcharging.server=" + url + ")");
    }
}
