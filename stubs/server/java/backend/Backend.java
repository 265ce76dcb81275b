/*
 * Stand-in for the app's backend server, which can't be had: one small in-memory HTTP and HTTPS server for every
 * made-up host the app names (stubs/server/hosts points them all at 127.0.0.1). It routes by path, reads the
 * parameters as UtilHttp sends them (query, form or JSON body) and the token and user-id headers, and does each
 * endpoint's work on the tables of Db. Answers are {"code":1,"msg":...,"data":...}; a refusal has another code and
 * a msg. Started by the tests (BackendRule) and by the start command; each endpoint group lives in an *Api class.
 */
package backend;

import com.amap.api.location.AMapLocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final Db db = new Db();
    /** Every request served, as "METHOD path?query", for tests that check what the app sent. */
    public final List<String> log = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;
    private HttpsServer https;

    /** Starts the server on 127.0.0.1 (http on httpPort, https on httpsPort when it is > 0) with the seed data. */
    public static Backend start(int httpPort, int httpsPort) throws Exception {
        Backend backend = new Backend();
        backend.db.load(Backend.class.getResourceAsStream("/backend/seed.json"));
        Apis.register(backend);
        backend.answerMapServices();
        backend.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        backend.http.createContext("/", backend::serve);
        backend.http.setExecutor(Executors.newCachedThreadPool());
        backend.http.start();
        if (httpsPort > 0) {
            backend.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
            backend.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            backend.https.createContext("/", backend::serve);
            backend.https.setExecutor(Executors.newCachedThreadPool());
            backend.https.start();
        }
        return backend;
    }

    public static Backend start() throws Exception {
        return start(80, 443);
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Points the location and geocoder stand-ins (the map services' servers) at the district table. */
    private void answerMapServices() {
        AMapLocationClient.setDistrictResolver((lat, lon) -> {
            Map<String, Object> best = null;
            synchronized (db) {
                for (Map<String, Object> d : db.table("districts")) {
                    if (best == null || Db.distance(lat, lon, Db.dbl(d.get("lat")), Db.dbl(d.get("lon")))
                            < Db.distance(lat, lon, Db.dbl(best.get("lat")), Db.dbl(best.get("lon")))) best = d;
                }
            }
            return best == null ? null : new String[]{Db.text(best.get("city")), Db.text(best.get("area"))};
        });
        GeoCoder.setResolver((city, address) -> {
            synchronized (db) {
                for (Map<String, Object> d : db.table("districts")) {
                    String area = Db.text(d.get("area"));
                    if ((city == null || city.isEmpty() || city.contains(Db.text(d.get("city"))))
                            && address != null && !area.isEmpty() && address.contains(area)) {
                        return new LatLng(Db.dbl(d.get("lat")), Db.dbl(d.get("lon")));
                    }
                }
            }
            return null;
        });
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
    }

    /** Registers a route; method is GET, POST, PUT, DELETE or * for any. */
    public void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 1);
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", null);
        return answer;
    }

    private void serve(HttpExchange exchange) {
        try {
            Req req = new Req(exchange, readAll(exchange.getRequestBody()));
            synchronized (log) {
                log.add(req.method + " " + exchange.getRequestURI());
            }
            byte[] file = db.file(req.path);
            if (file != null || req.path.matches("(?i).*\\.(png|jpe?g|gif)$")) {
                send(exchange, 200, "image/png", file != null ? file : Placeholder.png());
                return;
            }
            Route route = routes.get(req.method + " " + req.path);
            if (route == null) route = routes.get("* " + req.path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + req.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (db) {
                answer = route.handle(req);
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Runs the server until the process is stopped (for trying the app by hand). */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }
}
