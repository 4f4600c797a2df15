// Stand-in for the organisation's print server, which can't be had here: HTTPS on this machine, its
// tenants, admin keys and routes read from a JSON file. It answers the admin overview and stores
// each print job's PDF, with its route, copies and title, in a folder.
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PrintServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    private final JSONObject tenants;
    private final Path folder;
    public int port;
    public int requests;
    /** Each job received: routeId, copies, title, jobKey and the document's file name. */
    public final List<JSONObject> received = new ArrayList<>();

    private PrintServer(JSONObject tenants, Path folder) {
        this.tenants = tenants;
        this.folder = folder;
    }

    /** Arguments: port, tenants file, folder for the certificate and the documents. */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), Path.of(args[1]), Path.of(args[2]));
        System.out.println("print server on https://localhost:" + args[0]);
    }

    public static PrintServer start(int port, Path tenantsFile, Path folder) throws Exception {
        PrintServer server = new PrintServer(new JSONObject(Files.readString(tenantsFile)), folder);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore(folder), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/api/v1/admin/", server::handle);
        https.start();
        server.port = https.getAddress().getPort();
        return server;
    }

    /** The server's key and certificate, made with the JDK's keytool the first time. */
    public static KeyStore keyStore(Path folder) throws Exception {
        Path file = folder.resolve("server.p12");
        if (!Files.exists(file)) {
            Files.createDirectories(folder);
            new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keyalg", "RSA",
                    "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-keystore", file.toString(),
                    "-storepass", new String(PASSWORD)).inheritIO().start().waitFor();
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            store.load(in, PASSWORD);
        }
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests++;
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
        }
        String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            JSONObject tenant = tenants.optJSONObject(query.getOrDefault("tenantKey", ""));
            if (tenant == null) {
                answer(exchange, 404, "message", "Unknown tenant.");
            } else if (!tenant.getString("adminKey").equals(exchange.getRequestHeaders().getFirst("X-Admin-Key"))) {
                answer(exchange, 401, "message", "Invalid admin key.");
            } else if (request.equals("GET /api/v1/admin/overview")) {
                answer(exchange, 200, "data", new JSONObject().put("routes", tenant.getJSONArray("routes")));
            } else if (request.equals("POST /api/v1/admin/print-jobs")) {
                receive(exchange, tenant.getJSONArray("routes"), query);
            } else {
                answer(exchange, 404, "message", "Not found.");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void receive(HttpExchange exchange, JSONArray routes, Map<String, String> query) throws IOException, JSONException {
        String routeId = query.get("routeId");
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            if (route.getString("routeId").equals(routeId) && route.getBoolean("enabled")) {
                String name = query.get("jobKey").replaceAll("[^A-Za-z0-9-]", "_");
                JSONObject job = new JSONObject().put("routeId", routeId).put("copies", Integer.parseInt(query.get("copies")))
                        .put("title", query.get("title")).put("jobKey", query.get("jobKey")).put("document", name + ".pdf");
                Files.write(folder.resolve(name + ".pdf"), exchange.getRequestBody().readAllBytes());
                Files.writeString(folder.resolve(name + ".json"), job.toString());
                received.add(job);
                System.out.println("print server: received " + job);
                answer(exchange, 201, "data", new JSONObject().put("jobKey", query.get("jobKey")));
                return;
            }
        }
        answer(exchange, 404, "message", "La ruta " + routeId + " no está disponible.");
    }

    private static void answer(HttpExchange exchange, int status, String key, Object value) throws IOException, JSONException {
        byte[] body = new JSONObject().put(key, value).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
