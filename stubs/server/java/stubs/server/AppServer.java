package stubs.server;

import com.my.bizcard.common.util.CryptoUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's servers, which can't be had: the configuration gate the app asks for MG_DATA
 * (GET {base}/MgGate) and the TR server at pref BIZ_URL (POST {base}/tr, body {"TR_CODE", "REQ_DATA"},
 * reply {"RESULT", "MESSAGE", "RESP_DATA": [output record]}). Plain JDK HTTP on a free local port; its
 * data lives in memory, seeded from stubs/server/data.json, and every answer is computed from it and the
 * request. A TR code is one small handler in TR; a URL the app GETs is one in GET.
 */
public class AppServer {

    /** One TR code: the request record in, the output record out (or a TrError). */
    interface TrHandler {
        JsonObject handle(Session session, JsonObject req) throws TrError;
    }

    interface GetHandler {
        JsonObject handle(Session session, String query);
    }

    static class TrError extends Exception {
        final String code;

        TrError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What the server keeps per session cookie: the logged-in user. */
    static class Session {
        JsonObject user;
    }

    static final String OK = "0000";
    static final Map<String, TrHandler> TR = new HashMap<>();
    static final Map<String, GetHandler> GET = new HashMap<>();

    static {
        GET.put("/MgGate", AppServer::mgData);
        TR.put("MYCD_MBL_P009", AppServer::login);
        TR.put("MYCD_MBL_P003", AppServer::sessionInit);
    }

    static JsonObject data;
    private static final Map<String, Session> sessions = new HashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    /** Starts the server once (data read afresh from the data file) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AppServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    private static void serve(HttpExchange ex) throws IOException {
        JsonObject reply;
        int status = 200;
        synchronized (AppServer.class) {
            Session session = session(ex);
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && "/tr".equals(path)) {
                reply = tr(session, readBody(ex.getRequestBody()));
            } else if ("GET".equals(ex.getRequestMethod()) && GET.containsKey(path)) {
                reply = GET.get(path).handle(session, ex.getRequestURI().getQuery());
            } else {
                reply = new JsonObject();
                reply.addProperty("MESSAGE", "No such page: " + path);
                status = 404;
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Session session(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && "JSESSIONID".equals(kv[0]) && sessions.containsKey(kv[1])) {
                        return sessions.get(kv[1]);
                    }
                }
            }
        }
        String id = UUID.randomUUID().toString();
        Session s = new Session();
        sessions.put(id, s);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
        return s;
    }

    private static JsonObject tr(Session session, String body) {
        JsonObject reply = new JsonObject();
        String code = "";
        try {
            JsonObject call = JsonParser.parseString(body).getAsJsonObject();
            code = call.has("TR_CODE") ? call.get("TR_CODE").getAsString() : "";
            TrHandler handler = TR.get(code);
            if (handler == null) {
                throw new TrError("9404", "Unknown TR code: " + code);
            }
            JsonObject req = call.has("REQ_DATA") && call.get("REQ_DATA").isJsonObject()
                    ? call.getAsJsonObject("REQ_DATA") : new JsonObject();
            JsonArray resp = new JsonArray();
            resp.add(handler.handle(session, req));
            reply.addProperty("RESULT", OK);
            reply.addProperty("MESSAGE", "");
            reply.add("RESP_DATA", resp);
        } catch (TrError e) {
            reply.addProperty("RESULT", e.code);
            reply.addProperty("MESSAGE", e.getMessage());
            reply.add("RESP_DATA", new JsonArray());
        } catch (RuntimeException e) {
            reply.addProperty("RESULT", "9999");
            reply.addProperty("MESSAGE", "Request could not be processed (" + code + "): " + e.getMessage());
            reply.add("RESP_DATA", new JsonArray());
        }
        return reply;
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject requireUser(Session session) throws TrError {
        if (session.user == null) {
            throw new TrError("8000", "Your session has ended. Please log in again.");
        }
        return session.user;
    }

    // ---------------------------------------------------------------- handlers

    /** MG_DATA: the configuration object, its URLs pointing at this server. */
    static JsonObject mgData(Session session, String query) {
        return JsonParser.parseString(data.getAsJsonObject("config").toString().replace("{BASE}", baseUrl))
                .getAsJsonObject();
    }

    /** MYCD_MBL_P009 login: USER_ID and USER_PWD checked against the users; the user record minus the password. */
    static JsonObject login(Session session, JsonObject req) throws TrError {
        String userId = str(req, "USER_ID").trim();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "USER_ID").equalsIgnoreCase(userId)) {
                // The app sends the password as CryptoUtils gives it; the data file holds it plain.
                if (!CryptoUtils.encrypt(str(user, "USER_PWD")).equals(str(req, "USER_PWD"))) {
                    session.user = null;
                    throw new TrError("8002", "The password is incorrect.");
                }
                session.user = user;
                JsonObject out = user.deepCopy();
                out.remove("USER_PWD");
                return out;
            }
        }
        session.user = null;
        throw new TrError("8001", "No user is registered with the ID " + userId + ".");
    }

    /** MYCD_MBL_P003 after login: opens the session of the logged-in user. */
    static JsonObject sessionInit(Session session, JsonObject req) throws TrError {
        JsonObject user = requireUser(session);
        JsonObject out = new JsonObject();
        out.addProperty("USER_ID", str(user, "USER_ID"));
        out.addProperty("USER_NM", str(user, "USER_NM"));
        out.addProperty("USE_INTT_ID", str(user, "USE_INTT_ID"));
        return out;
    }
}
