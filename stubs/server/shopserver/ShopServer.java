/*
 * Stand-in for the shop's API server (and the WeChat API it calls), for tests and the app's start:
 * answers each request with the JSON file that its data folder holds for the request's path
 * (<data>/<path>.json, or that of the longest leading part of the path that has one; 404 where none),
 * and records every request. Listens on ports 80, 8080 and 443 (https, key store from the system
 * property shop.keystore) at the address that www.shop-host.example resolves to (see stubs/hosts).
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer implements HttpHandler {

    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** A parameter of the query or of a form-encoded body, decoded; null when absent. */
        public String param(String name) {
            for (String pairs : new String[]{query, body}) {
                for (String pair : pairs.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && decode(pair.substring(0, eq)).equals(name)) {
                        return decode(pair.substring(eq + 1));
                    }
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return method + " " + path + (query.isEmpty() ? "" : "?" + query);
        }
    }

    private final File dataDir;
    private final List<Request> requests = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private boolean print;

    public ShopServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws Exception {
        InetAddress address = InetAddress.getByName("www.shop-host.example");
        for (int port : new int[]{80, 8080}) {
            servers.add(HttpServer.create(new InetSocketAddress(address, port), 0));
        }
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        servers.add(https);
        for (HttpServer server : servers) {
            server.createContext("/", this);
            server.start();
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /** Writes the answer for a path, e.g. put("/ymmyapi/user/Login", "{...}"). */
    public void put(String path, String json) throws IOException {
        File file = new File(dataDir, path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Request request = new Request(exchange.getRequestMethod(), path, query == null ? "" : query,
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        synchronized (requests) {
            requests.add(request);
        }
        if (print) {
            System.out.println(request);
        }
        File file = find(path);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] json = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, json.length);
            OutputStream out = exchange.getResponseBody();
            out.write(json);
        }
        exchange.close();
    }

    private File find(String path) {
        String[] parts = path.replaceAll("^/+", "").split("/");
        for (int n = parts.length; n > 0; n--) {
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < n; i++) {
                name.append('/').append(parts[i]);
            }
            File file = new File(dataDir, name + ".json");
            if (file.isFile()) {
                return file;
            }
        }
        return null;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        InputStream in = new FileInputStream(System.getProperty("shop.keystore", "stubs/server/shop.jks"));
        try {
            keyStore.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public static void main(String[] args) throws Exception {
        ShopServer server = new ShopServer(new File(args.length > 0 ? args[0] : "stubs/server/data"));
        server.print = true;
        server.start();
        System.out.println("ShopServer on " + InetAddress.getByName("www.shop-host.example").getHostAddress()
                + " ports 80, 8080, 443, data " + server.dataDir);
    }
}
