/*
 * Stand-in for the store's server, the legacy box server and the report hosts (see README): one small
 * HTTP(S) server on this machine. It binds to the address that the hosts file (-Djdk.net.hosts.file)
 * gives the store's host name, on the ports the code names, and hands each request to the API class
 * whose paths it serves. Answers are computed from stubs/data/store.json and the request.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    public static final String STORE_HOST = "game.api.gamestore.example";
    static final int[] HTTP_PORTS = {80, 8080, 9000};
    static final int[] HTTPS_PORTS = {443, 9443};
    /** The key pair made by the build for the host names (target/stub-keystore.p12). */
    static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub-keystore.p12");

    /**
     * Set while a server runs in this JVM. Each Robolectric sandbox loads this class anew, so the flag
     * lives in the system properties, where a second sandbox sees it and does not bind the ports again.
     */
    private static final String RUNNING = "stubs.server.running";

    private static final List<HttpServer> servers = new ArrayList<>();
    private static JsonObject data;

    private StubServer() {
    }

    /** The data file, read once; API classes keep their own state (orders, scores) beside it. */
    public static synchronized JsonObject data() {
        if (data == null) {
            try (InputStreamReader in = new InputStreamReader(new FileInputStream(dataFile("store.json")), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    public static File dataFile(String name) {
        return new File(System.getProperty("stub.data", "stubs/data"), name);
    }

    public static synchronized void start() throws Exception {
        if (!servers.isEmpty() || Boolean.getBoolean(RUNNING)) {
            return;
        }
        InetAddress address = InetAddress.getByName(STORE_HOST);
        for (int port : HTTP_PORTS) {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            servers.add(server);
        }
        if (new File(KEYSTORE).exists()) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(KEYSTORE)) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            for (int port : HTTPS_PORTS) {
                HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                servers.add(server);
            }
        }
        for (HttpServer server : servers) {
            server.createContext("/", StubServer::dispatch);
            server.start();
        }
        System.setProperty(RUNNING, "true");
    }

    public static synchronized void stop() {
        if (servers.isEmpty()) {
            return;
        }
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        System.clearProperty(RUNNING);
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String answer = StoreApi.answer(request);
            if (answer == null) {
                answer = BoxApi.answer(request);
            }
            if (answer == null && FileApi.send(request, exchange)) {
                return;
            }
            if (answer == null) {
                send(exchange, 404, "{\"code\":404}".getBytes(StandardCharsets.UTF_8), "application/json");
            } else {
                send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its path (without the query), query and form parameters, and its body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String body;
        public final Map<String, String> params = new LinkedHashMap<>();
        private final com.sun.net.httpserver.Headers headers;

        Request(HttpExchange exchange) throws IOException {
            headers = exchange.getRequestHeaders();
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.getFirst(name);
        }
    }
}
