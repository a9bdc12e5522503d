package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the thermostat's API server, which is not available here:
 * serves the app's /api/ endpoints on 127.0.0.1 from a JSON data file.
 */
public class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";
    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final List<byte[]> photos = new ArrayList<>();
    private final List<String> mimes = new ArrayList<>();
    private int fcmId;
    private int status;

    public ApiServer(int port, File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized JSONObject account(String email) {
        JSONArray a = arr(data, "accounts");
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.optString("email").equals(email)) {
                return o;
            }
        }
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(5);
        if (path.startsWith("photo/") && ex.getRequestMethod().equals("GET")) {
            int n = -1;
            try {
                n = Integer.parseInt(path.substring(6));
            } catch (NumberFormatException e) {
                // stays unknown
            }
            if (n >= 0 && n < photos.size()) {
                send(ex, 200, mimes.get(n), photos.get(n));
                return;
            }
        }
        status = 200;
        String body;
        try {
            body = route(ex, ex.getRequestMethod() + " " + path);
        } catch (Exception e) {
            status = 400;
            body = "{\"result\":\"error\",\"message\":\"bad request\"}";
        }
        send(ex, status, JSON, body.getBytes(UTF_8));
    }

    private String route(HttpExchange ex, String key) throws Exception {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JSONObject bearer = byToken(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null);
        if (key.equals("GET getPhoto")) {
            JSONObject t = account(q.get("Email"));
            return bearer == null ? err(3602) : t == null ? err(3603)
                    : !t.has("photoURL") ? err(3604) : ok(new JSONObject().put("photoURL", t.get("photoURL")));
        }
        if (key.equals("GET userList")) {
            if (bearer == null || !bearer.optString("stationID").equals(q.get("ClientName"))) {
                status = 401;
                return err(3602);
            }
            return arr(station(q.get("ClientName")), "users").toString();
        }
        if (!key.startsWith("POST ")) {
            return notFound();
        }
        JSONObject in = new JSONObject(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        JSONObject acc = byToken(in.optString("token"));
        String email = acc == null ? null : acc.optString("email");
        switch (key.substring(5)) {
            case "login":
                acc = account(in.optString("email"));
                if (acc == null || !acc.optString("password").equals(in.optString("password"))) {
                    return "{\"result\":\"error\",\"message\":\"wrong email or password\"}";
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, acc.optString("email"));
                return ok(new JSONObject().put("token", token).put("stationID", acc.optString("stationID"))
                        .put("stationRFID", acc.optString("stationRFID")).put("verified", acc.optString("verified"))
                        .put("initialized", acc.optString("initialized")));
            case "device":
                if (acc == null) {
                    return err(3602);
                }
                JSONArray users = arr(station(acc.optString("stationID")), "users");
                JSONArray names = new JSONArray();
                for (int i = 0; i < users.length(); i++) {
                    names.put(users.getJSONObject(i).optString("Name"));
                }
                return ok(new JSONObject().put("name", acc.optString("name")).put("email", email)
                        .put("users", names).put("station", new JSONObject()
                                .put("stationID", acc.optString("stationID"))
                                .put("stationRFID", acc.optString("stationRFID"))
                                .put("initialized", acc.optString("initialized"))));
            case "fcm":
                if (acc == null) {
                    return err(3602);
                }
                acc.put("fcm", new JSONObject().put("Id", String.valueOf(++fcmId)).put("User_ID", email)
                        .put("Register_ID", in.optString("registerID")).put("Created_Date", new Date().toString()));
                return "{\"result\":\"success\"}";
            case "setName":
                String name = in.optString("name");
                if (acc == null) {
                    return err(3602);
                }
                if (name.trim().isEmpty()) {
                    return "{\"result\":\"error\",\"message\":\"name is empty\"}";
                }
                acc.put("name", name);
                return ok(new JSONObject().put("name", name));
            case "setPhoto":
                if (acc == null) {
                    return err(3602);
                }
                JSONObject d = in.optJSONObject("data");
                String img = d == null ? "" : d.optString("image");
                int c = img.indexOf(";base64,");
                if (!img.startsWith("data:") || c < 0) {
                    return err(3605);
                }
                byte[] b;
                try {
                    b = Base64.getDecoder().decode(img.substring(c + 8).replaceAll("\\s", ""));
                } catch (IllegalArgumentException e) {
                    return err(3605);
                }
                photos.add(b);
                mimes.add(img.substring(5, c));
                String url = baseUrl() + "/api/photo/" + (photos.size() - 1);
                acc.put("photoURL", url);
                return ok(new JSONObject().put("photoURL", url));
            case "weather":
                String id = in.optString("stationID");
                if (acc == null || !acc.optString("stationID").equals(id)) {
                    return err(3602);
                }
                JSONObject w = station(id).optJSONObject("weather");
                w = w == null ? new JSONObject() : w;
                return ok(new JSONObject().put("dailyTemperatures", arr(w, "dailyTemperatures"))
                        .put("hourlyTemperatures", arr(w, "hourlyTemperatures")));
            default:
                return notFound();
        }
    }

    private JSONObject byToken(String token) {
        String email = token == null ? null : tokens.get(token);
        return email == null ? null : account(email);
    }

    private JSONObject station(String id) {
        JSONObject s = data.optJSONObject("stations");
        s = s == null || id == null ? null : s.optJSONObject(id);
        return s == null ? new JSONObject() : s;
    }

    private static JSONArray arr(JSONObject o, String k) {
        JSONArray a = o.optJSONArray(k);
        return a == null ? new JSONArray() : a;
    }

    private String notFound() {
        status = 404;
        return "{\"result\":\"error\",\"message\":\"not found\"}";
    }

    private static String ok(JSONObject r) throws JSONException {
        return new JSONObject().put("result", "success").put("response", r).toString();
    }

    private static String err(int code) {
        return "{\"result\":\"error\",\"code\":" + code + "}";
    }

    private static void send(HttpExchange ex, int st, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(st, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
