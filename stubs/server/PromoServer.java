// Stand-in for the promotions server (see the class comment below); not part of the app.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the promotions server the app talks to (api/offers/server/mall.example, which a hosts
 * file maps to 127.0.0.1): HTTPS on 127.0.0.1:443 with the key in server.p12, answering the app's calls
 * from the files in stubs/server/data/ (read relative to the working directory, the project root).
 */
public final class PromoServer {
    static final Path DIR = Path.of("stubs/server");
    /** The title LoadUrl checks before asking for a new session. */
    static final String SESSION_EXPIRED_TITLE = "Wh3*d6tFdcH0(sRx+?N=xax34;S";
    private static PromoServer running;

    private final HttpsServer http;
    private final List<String> bursts = new CopyOnWriteArrayList<>();
    private final Map<String, String> sessionIdsByGuid = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** A session: its language and the saved preference of each subcategory id. */
    static final class Session {
        volatile String lang;
        final Map<Long, Boolean> prefs = new ConcurrentHashMap<>();
    }

    /** Starts the server, or returns the one already running in this JVM. */
    public static synchronized PromoServer start() {
        if (running == null) {
            try {
                running = new PromoServer();
            } catch (Exception e) {
                throw new IllegalStateException("promotions server stand-in did not start", e);
            }
        }
        return running;
    }

    private PromoServer() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(DIR.resolve("server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        synchronized (PromoServer.class) {
            http.stop(0);
            running = null;
        }
    }

    /** The burst bodies of the logBurst posts received, oldest first. */
    public List<String> bursts() {
        return List.copyOf(bursts);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)));
            }
            if (path.equals("/promoadmin/showMyPath")) {
                send(ex, "text/html; charset=UTF-8", showMyPath(q).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/promoadmin/")) {
                String answer = api(path.substring("/promoadmin/".length()), q);
                if (answer == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "application/json", answer.getBytes(StandardCharsets.US_ASCII));
                }
            } else if (path.equals("/InfoParcheggi/ws/v1/json")) {
                send(ex, "application/json", Data.ascii(new JSONObject(Data.read("parkings.json")).toString())
                        .getBytes(StandardCharsets.US_ASCII));
            } else {
                Path file = DIR.resolve("data/www" + path);
                if (path.contains("..") || !Files.isRegularFile(file)) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, path.endsWith(".png") ? "image/png" : "text/html; charset=UTF-8", Files.readAllBytes(file));
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The JSON answer of a /promoadmin/ call, or null for a call it does not know. */
    private String api(String call, Map<String, String> q) throws IOException, JSONException {
        if (call.equals("appNoLogin")) {
            String guid = q.get("guid");
            if (guid == null || guid.isEmpty()) {
                return status(-5, "User not created").toString();
            }
            String id = sessionIdsByGuid.computeIfAbsent(guid, g -> UUID.randomUUID().toString());
            sessions.computeIfAbsent(id, k -> new Session()).lang = q.getOrDefault("lang", "it");
            return status(1, "OK").put(new JSONObject().put("jsessionID", id)).toString();
        }
        Session session = sessions.get(q.getOrDefault("jsessionID", ""));
        if (session == null) {
            return status(0, "Session expired").toString();
        }
        String lang = q.getOrDefault("lang", session.lang);
        JSONArray answer = status(1, "OK");
        switch (call) {
            case "getUserCategories":
                answer.put(Data.categories(lang, session.prefs));
                break;
            case "setUserCategories":
                if (!Data.savePrefs(q.get("selectedCategories"), session.prefs)) {
                    return status(-1, "Invalid selectedCategories").toString();
                }
                break;
            case "getAllStores":
                Data.each("stores.json", lang, answer::put);
                break;
            case "getItems":
                long lastDate = Long.parseLong(q.getOrDefault("lastDate", "0"));
                Data.each("offers.json", lang, o -> {
                    if (o.getLong("lastUpdate") * 1000 > lastDate) {
                        answer.put(o);
                    }
                });
                break;
            case "getValidNews":
                long now = System.currentTimeMillis() / 1000;
                Data.each("news.json", lang, n -> {
                    if (n.getLong("startdate") <= now && now < n.getLong("enddate")) {
                        answer.put(n);
                    }
                });
                break;
            case "logBurst":
                bursts.add(q.get("burst"));
                break;
            default:
                return null;
        }
        return Data.ascii(answer.toString());
    }

    /** The path page for the shop, or the page that makes LoadUrl ask for a new session. */
    private String showMyPath(Map<String, String> q) throws IOException, JSONException {
        if (!sessions.containsKey(q.getOrDefault("jsessionID", ""))) {
            return page(SESSION_EXPIRED_TITLE, "Session expired.");
        }
        String[] shop = {"Shop not found", ""};
        Data.each("stores.json", "it", s -> {
            if (String.valueOf(s.getLong("storeId")).equals(q.get("shopId"))) {
                shop[0] = s.getString("name");
                shop[1] = s.optString("place") + ", " + s.optString("address");
            }
        });
        return page(shop[0], "Your path to " + shop[0] + ": " + shop[1]);
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + text + "</p></body></html>";
    }

    private static JSONArray status(int esito, String msg) throws JSONException {
        return new JSONArray().put(new JSONObject().put("esito", esito).put("msg", msg));
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
