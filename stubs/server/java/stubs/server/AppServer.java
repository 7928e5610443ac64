package stubs.server;

import com.my.bizcard.common.crypto.TextCipher;
import com.google.gson.Gson;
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
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's servers, which can't be had: the configuration gate the app asks for MG_DATA
 * (GET {base}/MgGate) and the TR server at pref BIZ_URL (POST {base}/tr, body {"TR_CODE", "REQ_DATA"},
 * reply {"RESULT", "MESSAGE", "RESP_DATA": [output record]}). Plain JDK HTTP on a free local port; its
 * data lives in memory, seeded from stubs/server/data.json, and every answer is computed from it and the
 * request. A TR code is one small handler in TR; a URL the app GETs is one in GET. The image upload
 * (form POST to {base}/upload, pref CLOUDE_URI) keeps the picture and serves it back at the IMG_PATH it
 * replies with.
 */
public class AppServer {

    /** One TR code: the request record in, the output record out (or a TrError). */
    interface TrHandler {
        JsonObject handle(Session session, JsonObject req) throws TrError;
    }

    interface GetHandler {
        JsonObject handle(String query);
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
        GET.put("/bp_mall_gate_job.jct", AppServer::mallJob);
        TR.put("MYCD_MBL_P009", AppServer::login);
        TR.put("MYCD_MBL_P003", AppServer::sessionInit);
        TR.put("MYCD_MBL_P002", AppServer::logout);
        TR.put("MYCD_MBL_R005", AppServer::profile);
        TR.put("MYCD_MBL_P010", AppServer::language);
        TR.put("MYCD_MBL_R006", AppServer::notiSettings);
        TR.put("MYCD_MBL_P008", AppServer::inquiry);
        TR.put("MYCD_MBL_R019", AppServer::bpay);
        TR.put("MYCD_MBL_L022", AppServer::cards);
        TR.put("MYCD_MBL_R002", AppServer::cardSummary);
        TR.put("MYCD_MBL_C012", AppServer::cardRegister);
        TR.put("MYCD_MBL_L016", AppServer::usageByKind);
        TR.put("MYCD_MBL_L017", AppServer::monthlySettled);
        TR.put("MYCD_MBL_R001", AppServer::rescrape);
        TR.put("MYCD_MBL_L002", AppServer::cardApprovals);
        TR.put("MYCD_MBL_L025", AppServer::receiptList);
        TR.put("MYCD_MBL_L026", AppServer::receiptSearch);
        TR.put("MYCD_MBL_L010", AppServer::apprLines);
        TR.put("MYCD_MBL_L019", AppServer::erpBudgets);
        TR.put("MYCD_MBL_L020", (s, r) -> obj("ERP_APLINE_REC", where(arr("erpLines"), l -> str(l, "ERP_APPR_CD").equals(str(r, "ERP_APPR_CD")))));
        TR.put("MYCD_MBL_C010", AppServer::submitApproval);
        TR.put("MYCD_MBL_C011", AppServer::submitApproval);
        TR.put("MYCD_MBL_R023", AppServer::customerDesignation);
        TR.put("MYCD_MBL_L027", AppServer::documents);
        TR.put("MYCD_EXCP_R002", AppServer::erpUser);
        TR.put("MYCD_EXCP_R003", AppServer::erpCodes);
        TR.put("MYCD_MBL_L011", AppServer::approvalHistory);
        TR.put("MYCD_MBL_R028", (s, r) -> view(approval(s, r)));
        TR.put("MYCD_MBL_R029", AppServer::notificationReceipt);
        TR.put("MYCD_MBL_L018", AppServer::tranKinds);
        TR.put("MYCD_MBL_R027", AppServer::codeInfo);
        TR.put("MYCD_EXCP_R001", AppServer::codeInfo);
        TR.put("MYCD_MBL_R033", AppServer::manageValues);
        TR.put("MYCD_MBL_R034", (s, r) -> obj(approval(s, r), "PRODUCT"));
        TR.put("MYCD_MBL_R024", AppServer::budgetLimit);
        TR.put("MYCD_MBL_R031", AppServer::linkedCode);
        TR.put("MYCD_MBL_L031", (s, r) -> obj("BP_BANK_REC", search("banks", r, "BANK_NM")));
        TR.put("MYCD_MBL_C015", AppServer::registerReceipt);
        TR.put("MYCD_EXCP_C001", AppServer::registerReceipt);
        TR.put("MYCD_MBL_U010", AppServer::registerReceipt);
        TR.put("MYCD_EXCP_U001", AppServer::registerReceipt);
        TR.put("MYCD_MBL_D005", AppServer::deleteEntry);
        TR.put("MYCD_MBL_U002", (s, r) -> reopen(approval(s, r)));
        TR.put("MYCD_MBL_U004", AppServer::billingChange);
        TR.put("MYCD_MBL_P004", AppServer::addParticipants);
        TR.put("MYCD_MBL_D001", AppServer::removeParticipants);
        TR.put("MYCD_MBL_D002", AppServer::removeParticipants);
        TR.put("MYCD_MBL_P006", (s, r) -> {
            notification(s, r); // the notification is now read
            return obj("RSLT_CD", OK);
        });
        TR.put("MYCD_MBL_D004", AppServer::deleteReceiptOrImage);
        TR.put("MYCD_MBL_C006", AppServer::otherReceipt);
        TR.put("MYCD_MBL_U006", AppServer::otherReceipt);
        TR.put("MYCD_MBL_L014", (s, r) -> obj("FX_RATE_INPUT_YN", str(requireUser(s), "FX_RATE_INPUT_YN"), "REC", where(arr("currencies"), c -> !"N".equals(str(c, "LIST_YN")))));
        TR.put("MYCD_MBL_R025", AppServer::exchangeRate);
        TR.put("MYCD_MBL_R032", (s, r) -> obj(requireUser(s), "TAX"));
        TR.put("MYCD_MBL_R026", (s, r) -> obj("CURR_REC", where(arr("currencies"),
                c -> has(c, str(r, "CURR_CD"), "CURR_CD", "CURR_NO"))));
        TR.put("MYCD_MBL_L012", (s, r) -> obj("BP_CUST_REC", search("addnCodes", r, "ADDN_NM", "ADDN_CD")));
        TR.put("MYCD_MBL_L024", (s, r) -> obj("API_ITEM_REC", where(search("apiItems", r, "API_ITEM_NM", "API_ITEM"),
                i -> str(i, "API_ITEM_GB").equals(str(r, "API_ITEM_GB")))));
        TR.put("MYCD_MBL_L028", (s, r) -> obj("CAR_MAGR_REC", search("cars", r, "CAR_NO", "CAR_KIND")));
        TR.put("MYCD_MBL_L030", (s, r) -> obj("BP_DVSN_REC", search("divisions", r, "BP_DVSN_NM", "BP_DVSN_NO")));
        TR.put("MYCD_MBL_L029", AppServer::accounts);
        TR.put("MYCD_MBL_P011", AppServer::favourite);
        TR.put("MYCD_MBL_L023", AppServer::items);
        TR.put("MYCD_MBL_L008", AppServer::customers);
        TR.put("MYCD_MBL_C014", AppServer::createCustomer);
        TR.put("MYCD_MBL_L007", (s, r) -> obj("BP_EMPL_REC", marked(s, arr("employees"), "13", "BP_EMPL_NO", "BP_EMPL_BK_GB")));
        TR.put("MYCD_MBL_L005", AppServer::contacts);
        TR.put("MYCD_MBL_L004", AppServer::notifications);
        TR.put("MYCD_MBL_R004", AppServer::notificationDetail);
    }

    static JsonObject data;
    private static final Map<String, Session> sessions = new HashMap<>();
    /** Uploaded images by path (/img/N.png) and the banner of the data file's config, served back to the app. */
    private static final Map<String, byte[]> images = new HashMap<>();
    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static HttpServer server;
    private static String baseUrl;

    /** The configuration MG_DATA hands out, as the server keeps it (a test may change what the app is told). */
    public static JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** Starts the server once, (re)loads its data afresh from the data file with no pictures kept, and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AppServer::serve);
            server.createContext("/web/", AppServer::page);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "app-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        // {D-n} in the data file is the date n days before today, so the seed stays recent.
        Matcher m = Pattern.compile("\\{D-(\\d+)}").matcher(new String(Files.readAllBytes(
                Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8).replace("{BASE}", baseUrl));
        StringBuffer text = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(text, LocalDate.now().minusDays(Integer.parseInt(m.group(1))).format(YMD));
        }
        data = JsonParser.parseString(m.appendTail(text).toString()).getAsJsonObject();
        images.clear();
        images.put("/img/banner.png", Files.readAllBytes(Paths.get("stubs/server/banner.png")));
        return baseUrl;
    }

    private static void serve(HttpExchange ex) throws IOException {
        JsonObject reply = null;
        byte[] out = null;
        int status = 200;
        synchronized (AppServer.class) {
            Session session = session(ex);
            String path = ex.getRequestURI().getPath();
            if ("POST".equals(ex.getRequestMethod()) && "/tr".equals(path)) {
                reply = tr(session, readBody(ex.getRequestBody()));
            } else if ("POST".equals(ex.getRequestMethod()) && "/upload".equals(path)) {
                reply = upload(readBody(ex.getRequestBody()));
            } else if ("GET".equals(ex.getRequestMethod()) && GET.containsKey(path)) {
                reply = GET.get(path).handle(ex.getRequestURI().getQuery());
            } else if ("GET".equals(ex.getRequestMethod()) && images.containsKey(path)) {
                out = images.get(path);
            } else if ("GET".equals(ex.getRequestMethod()) && "/web/hub".equals(path)) {
                out = hubPage(ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            } else {
                reply = new JsonObject();
                reply.addProperty("MESSAGE", "No such page: " + path);
                status = 404;
            }
        }
        ex.getResponseHeaders().set("Content-Type", "/web/hub".equals(ex.getRequestURI().getPath()) ? "text/html; charset=UTF-8"
                : out != null ? "image/png" : "application/json; charset=UTF-8");
        if (out == null) {
            out = reply.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The ERP/hub selection page (config c_hub_link_url): the hubItems of the query's ITEM_CD, each a link
     * that hands {RESP_CD, RESP_NM} to the app through BizWebview's JS bridge (iWebActionData).
     */
    static String hubPage(String query) {
        String item = param(query, "ITEM_CD");
        StringBuilder html = new StringBuilder("<html><body><h3>Select</h3>");
        for (JsonObject h : rows(where(arr("hubItems"), r -> str(r, "ITEM_CD").equals(item)))) {
            JsonObject resp = obj("RESP_CD", str(h, "RESP_CD"), "RESP_NM", str(h, "RESP_NM"));
            html.append("<p><a href='#' onclick='BizWebview.iWebActionData(").append(new Gson().toJson(resp.toString()))
                    .append(");return false;'>").append(str(h, "RESP_NM")).append("</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    /**
     * A web page the configuration names (data "pages": path -> title, e.g. the member, find-ID, find-password and
     * event pages): a plain page of that title listing the query it was opened with. Other /web/ paths go to serve.
     */
    private static void page(HttpExchange ex) throws IOException {
        String title;
        synchronized (AppServer.class) {
            title = str(data.getAsJsonObject("pages"), ex.getRequestURI().getPath());
        }
        if (title.isEmpty()) {
            serve(ex);
            return;
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(title).append("</title></head><body><h3>")
                .append(title).append("</h3>");
        String query = ex.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            html.append("<p>").append(pair).append("</p>");
        }
        byte[] out = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The value of name in a GET query or posted form ("" when it has none). */
    static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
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
    static JsonObject mgData(String query) {
        return config().deepCopy();
    }

    /** MYCD_MBL_P009 login: USER_ID and USER_PWD checked against the users; the user record minus the password. */
    static JsonObject login(Session session, JsonObject req) throws TrError {
        String userId = str(req, "USER_ID").trim();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (str(user, "USER_ID").equalsIgnoreCase(userId)) {
                // The app sends a 10-character key, then the password under that key as TextCipher gives it;
                // the data file holds it plain, so it is encrypted here under the same key and compared.
                String sent = str(req, "USER_PWD");
                String key = sent.substring(0, Math.min(10, sent.length()));
                if (!(key + TextCipher.encrypt(str(user, "USER_PWD"), key)).equals(sent)) {
                    session.user = null;
                    throw new TrError("8002", "The password is incorrect.");
                }
                session.user = user;
                return profile(session, req);
            }
        }
        session.user = null;
        throw new TrError("8001", "No user is registered with the ID " + userId + ".");
    }

    /** MYCD_MBL_P003 after login: opens the session of the logged-in user. */
    static JsonObject sessionInit(Session session, JsonObject req) throws TrError {
        JsonObject user = requireUser(session);
        return obj("USER_ID", str(user, "USER_ID"), "USER_NM", str(user, "USER_NM"), "USE_INTT_ID", str(user, "USE_INTT_ID"));
    }

    // ---------------------------------------------------------------- shared helpers

    /** A JSON object from key, value pairs (strings, numbers or JSON elements). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? ((JsonElement) v).deepCopy()
                    : new com.google.gson.JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    /** The object under key in o (a copy), or an empty one. */
    static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key).deepCopy() : new JsonObject();
    }

    /** A list of the data, made empty when the file has none. */
    static JsonArray arr(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The array under key in o (the live one, added when missing). */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    /** Copies of the rows that pass. */
    static JsonArray where(JsonArray rows, Predicate<JsonObject> p) {
        JsonArray out = new JsonArray();
        rows(rows).stream().filter(p).forEach(r -> out.add(r.deepCopy()));
        return out;
    }

    /** Whether any of the keys' values holds word (ignoring case); an empty word is in everything. */
    static boolean has(JsonObject row, String word, String... keys) {
        for (String k : keys) {
            if (str(row, k).toLowerCase(Locale.ROOT).contains(word.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return keys.length == 0;
    }

    /** A picker list filtered by the request's search word INQ_WORD. */
    static JsonArray search(String list, JsonObject req, String... keys) {
        return where(arr(list), r -> has(r, str(req, "INQ_WORD"), keys));
    }

    /** The live row whose keys equal the request's (keys the request leaves empty are not compared). */
    static JsonObject find(JsonArray rows, JsonObject req, String what, String... keys) throws TrError {
        for (JsonObject r : rows(rows)) {
            boolean same = true;
            for (String k : keys) {
                same &= str(req, k).isEmpty() || str(req, k).equals(str(r, k));
            }
            if (same) {
                return r;
            }
        }
        throw new TrError("8100", "The " + what + " could not be found.");
    }

    /** The first live row of list whose key equals value, or an empty object. */
    static JsonObject first(String list, String key, String value) {
        return rows(arr(list)).stream().filter(r -> str(r, key).equals(value)).findFirst().orElse(new JsonObject());
    }

    /** Copies every key of from into to but the skipped ones. */
    static void copy(JsonObject from, JsonObject to, String... skip) {
        List<String> no = List.of(skip);
        from.entrySet().stream().filter(e -> !no.contains(e.getKey())).forEach(e -> to.add(e.getKey(), e.getValue().deepCopy()));
    }

    static long num(JsonObject o, String key) {
        try {
            return Math.round(Double.parseDouble(str(o, key).replace(",", "")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String today() {
        return LocalDate.now().format(YMD);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /** The next number of the data's counter, for new records' keys. */
    static String next() {
        data.addProperty("seq", data.get("seq").getAsInt() + 1);
        return data.get("seq").getAsString();
    }

    /** The user's favourites are "ITEM_CD:ENTR_CD" strings; each row gets flag = "0" for one, else "1". */
    static JsonArray marked(Session s, JsonArray rows, String item, String key, String flag) throws TrError {
        JsonArray fav = arr(requireUser(s), "FAV");
        for (JsonObject r : rows(rows)) {
            r.addProperty(flag, fav.contains(new com.google.gson.JsonPrimitive(item + ":" + str(r, key))) ? "0" : "1");
        }
        return rows;
    }

    static JsonArray myCards(Session s) throws TrError {
        String id = str(requireUser(s), "USER_ID");
        return where(arr("cards"), c -> str(c, "USER_ID").equals(id));
    }

    /** The user's approvals and other receipts (live rows), newest first. */
    static List<JsonObject> mine(Session s) throws TrError {
        String id = str(requireUser(s), "USER_ID");
        List<JsonObject> out = new ArrayList<>();
        rows(arr("approvals")).stream().filter(a -> str(a, "USER_ID").equals(id)).forEach(out::add);
        out.sort(Comparator.comparing((JsonObject a) -> str(a, "APV_DT") + str(a, "APV_TM")).reversed());
        return out;
    }

    /** The approval (live row) the request names by card, date, number and sequence. */
    static JsonObject approval(Session s, JsonObject req) throws TrError {
        JsonArray all = new JsonArray();
        mine(s).forEach(all::add);
        return find(all, req, "card approval", "CARD_NO", "APV_DT", "APV_NO", "APV_SEQ");
    }

    /** An approval as the app reads it: its own keys, its registered expense entry, and what follows from both. */
    static JsonObject view(JsonObject a) {
        JsonObject v = a.deepCopy();
        v.remove("EXP");
        v.remove("PRODUCT");
        copy(obj(a, "EXP"), v);
        for (JsonObject c : rows(arr("cards"))) {
            if (str(c, "CARD_NO").equals(str(a, "CARD_NO"))) {
                copy(c, v, "USER_ID", "SEQ_NO", "LIMIT_AMT", "SCRP_YN", "EXPR_TRM");
                v.addProperty("CARD_CORP_NM", str(c, "CARD_ORG_NM"));
            }
        }
        String dt = str(a, "APV_DT");
        boolean etc = "N".equals(str(a, "ETC_REG_YN"));
        v.addProperty("INQ_GRP", etc || dt.length() < 6 ? "0000" : dt.substring(2, 6));
        v.addProperty("DAY_NM", dt.length() == 8 ? LocalDate.parse(dt, YMD).getDayOfWeek()
                .getDisplayName(TextStyle.SHORT, Locale.ENGLISH) : "");
        long amt = num(a, "APV_AMT");
        if (!v.has("SUPL_AMT")) {
            v.addProperty("SUPL_AMT", String.valueOf(Math.round(amt / 1.1)));
            v.addProperty("VAT_AMT", String.valueOf(amt - Math.round(amt / 1.1)));
        }
        if (str(v, "REQ_AMT").isEmpty()) {
            v.addProperty("REQ_AMT", String.valueOf(amt));
        }
        if (str(v, "TX_DTM").isEmpty()) {
            v.addProperty("TX_DTM", dt + str(a, "APV_TM"));
        }
        boolean img = arr(v, "RCPT_IMG_REC").size() > 0 || !str(v, "ETC_RCPT_IMG_URL").isEmpty();
        v.addProperty("IMG_YN", img ? "Y" : "N");
        v.addProperty("ETC_IMG_YN", img ? "Y" : "N");
        v.addProperty("RCPT_USER_CNT", String.valueOf(arr(v, "RCPT_USER_REC").size()));
        v.addProperty("RCPT_RFS_CNT", String.valueOf(arr(v, "RCPT_RFS_REC").size()));
        v.addProperty("CD_RCPT_STS", str(a, "RCPT_TX_STS"));
        boolean instalments = num(a, "ITLM_MMS_CNT") > 1;
        v.addProperty("ITLM_GB", instalments ? "01" : "00");
        v.addProperty("ITLM_MM", instalments ? str(a, "ITLM_MMS_CNT") : "");
        v.addProperty("SBMT_YN", "0".equals(str(a, "RCPT_TX_STS")) ? "N" : "Y");
        return v;
    }

    static final String[] CURSOR = {"INQ_NEXT_CARD_NO", "CARD_NO", "INQ_NEXT_APV_DT", "APV_DT",
            "INQ_NEXT_APV_NO", "APV_NO", "INQ_NEXT_APV_SEQ", "APV_SEQ", "INQ_NEXT_APV_TM", "APV_TM"};
    static final int PAGE = 10;

    /**
     * One page of approvals as INQ_ITRN_SUB: from the row the request's INQ_NEXT_* cursor names (the start
     * when it names none), PAGE rows; the reply's cursor names the row after them, all "" on the last page.
     */
    static JsonObject page(List<JsonObject> rows, JsonObject req) {
        int start = 0;
        for (int i = 0; !str(req, "INQ_NEXT_APV_DT").isEmpty() && i < rows.size(); i++) {
            boolean same = true;
            for (int k = 0; k < CURSOR.length; k += 2) {
                same &= !req.has(CURSOR[k]) || str(req, CURSOR[k]).equals(str(rows.get(i), CURSOR[k + 1]));
            }
            if (same) {
                start = i;
                break;
            }
        }
        JsonArray out = new JsonArray();
        rows.stream().skip(start).limit(PAGE).forEach(r -> out.add(view(r)));
        JsonObject res = obj("INQ_ITRN_SUB", out);
        JsonObject next = start + PAGE < rows.size() ? rows.get(start + PAGE) : new JsonObject();
        for (int k = 0; k < CURSOR.length; k += 2) {
            res.addProperty(CURSOR[k], str(next, CURSOR[k + 1]));
        }
        return res;
    }

    /** TRAN_CNT (approvals still waiting for their receipt) and NOTI_CNT (unread notifications) into out. */
    static JsonObject counts(Session s, JsonObject out, String cardNo) throws TrError {
        out.addProperty("TRAN_CNT", String.valueOf(mine(s).stream().filter(a -> "0".equals(str(a, "RCPT_TX_STS"))
                && (cardNo.isEmpty() || cardNo.equals(str(a, "CARD_NO")))).count()));
        out.addProperty("NOTI_CNT", String.valueOf(rows(myNotifications(s)).stream()
                .filter(n -> str(n, "INQ_DTM").isEmpty()).count()));
        return out;
    }

    /** The user's card approvals of month TX_YM (yyyyMM), of card CARD_NO or of all cards, not cancelled. */
    static List<JsonObject> month(Session s, JsonObject req) throws TrError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : mine(s)) {
            if (str(a, "APV_DT").startsWith(str(req, "TX_YM")) && !"8".equals(str(a, "TX_GB"))
                    && !"B".equals(str(a, "APV_CAN_YN"))
                    && (str(req, "CARD_NO").isEmpty() || str(req, "CARD_NO").equals(str(a, "CARD_NO")))) {
                out.add(view(a));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- account

    static JsonObject logout(Session session, JsonObject req) {
        session.user = null;
        return new JsonObject();
    }

    static JsonObject profile(Session session, JsonObject req) throws TrError {
        JsonObject out = requireUser(session).deepCopy();
        out.remove("USER_PWD");
        return out;
    }

    static JsonObject language(Session session, JsonObject req) throws TrError {
        requireUser(session).addProperty("NATION_CD", str(req, "NATION_CD"));
        return obj("NATION_CD", str(req, "NATION_CD"));
    }

    static JsonObject notiSettings(Session session, JsonObject req) throws TrError {
        return obj(requireUser(session), "NOTI_SET");
    }

    static JsonObject inquiry(Session session, JsonObject req) throws TrError {
        JsonObject q = req.deepCopy();
        q.addProperty("INQR_DTM", now());
        q.addProperty("USER_ID", str(requireUser(session), "USER_ID"));
        arr("inquiries").add(q);
        return obj("INQR_SEQ", String.valueOf(arr("inquiries").size()));
    }

    static JsonObject bpay(Session session, JsonObject req) throws TrError {
        JsonObject u = requireUser(session);
        return obj("BPAY_AUTH_STS", str(u, "BPAY_AUTH_STS"), "BPAY_SVS_STS", str(u, "BPAY_SVS_STS"), "MAGR_NM", str(u, "MAGR_NM"));
    }

    /** The paymall job check (GET) of service SVC_GB: JOB_YN "N" lets the payment page open, "Y" shows JOB_MSG. */
    static JsonObject mallJob(String query) {
        String svc = param(query, "SVC_GB");
        JsonObject job = first("mallJobs", "SVC_GB", svc);
        return job.size() > 0 ? job.deepCopy() : obj("JOB_YN", "Y", "JOB_MSG", "No such service: " + svc);
    }

    // ---------------------------------------------------------------- cards, reports

    static JsonObject cards(Session session, JsonObject req) throws TrError {
        return obj("CARD_MAGR_NM", str(requireUser(session), "MAGR_NM"), "REC", myCards(session));
    }

    /** This month's approved sum of one card, its waiting receipts and what is left of its limit. */
    static JsonObject cardSummary(Session session, JsonObject req) throws TrError {
        JsonObject card = find(myCards(session), req, "card", "CARD_NO");
        long sum = month(session, obj("CARD_NO", str(card, "CARD_NO"), "TX_YM", today().substring(0, 6)))
                .stream().mapToLong(a -> num(a, "APV_AMT")).sum();
        JsonObject out = obj("APPR_SUM_AMT", sum, "CARD_RESTLMT_YN", str(card, "LIMIT_AMT").isEmpty() ? "N" : "Y",
                "CARD_RESTLMT_AMT", str(card, "LIMIT_AMT").isEmpty() ? "" : String.valueOf(num(card, "LIMIT_AMT") - sum));
        return counts(session, out, str(card, "CARD_NO"));
    }

    /** TX_GB "1" registers the card CARD_NO (its company from the number's prefix); "2" cancels the one of SEQ_NO. */
    static JsonObject cardRegister(Session session, JsonObject req) throws TrError {
        String user = str(requireUser(session), "USER_ID");
        if ("2".equals(str(req, "TX_GB"))) {
            JsonObject card = find(arr("cards"), obj("USER_ID", user, "SEQ_NO", str(req, "SEQ_NO")), "card", "USER_ID", "SEQ_NO");
            if ("0".equals(str(card, "SEQ_NO"))) {
                throw new TrError("8101", "This card can't be cancelled here.");
            }
            arr("cards").remove(card);
            return card;
        }
        String no = str(req, "CARD_NO").replaceAll("\\D", "");
        if (no.length() < 14) {
            throw new TrError("8102", "Please enter the whole card number.");
        }
        if (rows(myCards(session)).stream().anyMatch(c -> str(c, "CARD_NO").equals(no))) {
            throw new TrError("8103", "This card is already registered.");
        }
        JsonObject corp = rows(arr("cardCorps")).stream().filter(c -> no.startsWith(str(c, "PREFIX"))).findFirst().get();
        JsonObject card = obj("USER_ID", user, "CARD_CORP_CD", str(corp, "CARD_CORP_CD"), "CARD_NO", no,
                "CARD_ORG_NM", str(corp, "CARD_ORG_NM"), "BIZ_NM", str(requireUser(session), "BSNN_NM"), "CARD_NICK_NM", "",
                "EXPR_TRM", "", "CARD_GB", "1", "SCRP_YN", "N", "SEQ_NO", next(), "LIMIT_AMT", "");
        copy(req, card, "TX_GB", "CARD_NO", "SEQ_NO");
        arr("cards").add(card);
        return card;
    }

    /** The month's spending by expense kind (unregistered approvals count as "Not entered"). */
    static JsonObject usageByKind(Session session, JsonObject req) throws TrError {
        Map<String, Long> byKind = new java.util.LinkedHashMap<>();
        List<JsonObject> rows = month(session, req);
        rows.forEach(a -> byKind.merge(str(a, "TRAN_KIND_NM").isEmpty() ? "Not entered" : str(a, "TRAN_KIND_NM"),
                num(a, "APV_AMT"), Long::sum));
        JsonArray rec = new JsonArray();
        byKind.forEach((k, v) -> rec.add(obj("TRAN_KIND_NM", k, "TX_AMT", v)));
        return obj("TOT_AMT", rows.stream().mapToLong(a -> num(a, "APV_AMT")).sum(), "USE_RPT_REC", rec);
    }

    /** The month's approvals split into those with their receipt registered and those without. */
    static JsonObject monthlySettled(Session session, JsonObject req) throws TrError {
        JsonArray rcv = new JsonArray();
        JsonArray unrcv = new JsonArray();
        long[] sums = new long[2];
        for (JsonObject a : month(session, req)) {
            boolean done = !"0".equals(str(a, "RCPT_TX_STS"));
            String p = done ? "" : "UN_";
            (done ? rcv : unrcv).add(obj(p + "TX_DT", str(a, "APV_DT"), p + "MEST_NM", str(a, "MEST_NM"),
                    p + "TX_AMT", str(a, "APV_AMT"), p + "REQ_AMT", str(a, "REQ_AMT"), p + "REC_DT", done ? str(a, "APV_DT") : ""));
            sums[done ? 0 : 1] += num(a, "APV_AMT");
        }
        return obj("TOT_AMT", sums[0] + sums[1], "RCV_AMT", sums[0], "UN_RCV_AMT", sums[1],
                "RCV_RPT_REC", rcv, "UNRCV_RPT_REC", unrcv);
    }

    /** Fetches the card's approvals anew: here the card is marked as scraped. */
    static JsonObject rescrape(Session session, JsonObject req) throws TrError {
        JsonObject card = find(arr("cards"), obj("USER_ID", str(requireUser(session), "USER_ID"), "CARD_NO", str(req, "CARD_NO")),
                "card", "USER_ID", "CARD_NO");
        card.addProperty("SCRP_YN", "Y");
        return obj("SCRP_YN", str(card, "SCRP_YN"));
    }

    static JsonObject cardApprovals(Session session, JsonObject req) throws TrError {
        List<JsonObject> rows = new ArrayList<>(mine(session));
        rows.removeIf(a -> !str(a, "CARD_NO").equals(str(req, "CARD_NO")));
        return counts(session, page(rows, req), str(req, "CARD_NO"));
    }

    /** The receipt tab: every approval and other receipt (INQ_CD "8": only registered ones, to attach). */
    static JsonObject receiptList(Session session, JsonObject req) throws TrError {
        List<JsonObject> rows = new ArrayList<>(mine(session));
        rows.removeIf(a -> "8".equals(str(req, "INQ_CD")) && !"1".equals(str(a, "RCPT_TX_STS")));
        return counts(session, page(rows, req), "");
    }

    /** Receipt search: word, card kind, period, receipt kind, receipt status and approval status. */
    static JsonObject receiptSearch(Session session, JsonObject req) throws TrError {
        List<JsonObject> rows = new ArrayList<>();
        Map<String, String> cardGb = new HashMap<>();
        arr("cards").forEach(c -> cardGb.put(str(c.getAsJsonObject(), "CARD_NO"), str(c.getAsJsonObject(), "CARD_GB")));
        for (JsonObject a : mine(session)) {
            JsonObject v = view(a);
            boolean etc = "8".equals(str(a, "TX_GB"));
            String sts = str(a, "RCPT_TX_STS");
            String appr = str(a, "PPP_APPR_STS");
            boolean ok = has(v, str(req, "SRCH_WORD"), "MEST_NM", "TRAN_KIND_NM", "CARD_NICK_NM", "MEMO", "APV_AMT")
                    && (str(req, "FR_DT").isEmpty() || str(a, "APV_DT").compareTo(str(req, "FR_DT")) >= 0)
                    && (str(req, "TO_DT").isEmpty() || str(a, "APV_DT").compareTo(str(req, "TO_DT")) <= 0);
            ok &= switch (str(req, "CARD_GB")) {
                case "1" -> "1".equals(cardGb.get(str(a, "CARD_NO")));
                case "8" -> etc;
                default -> true;
            };
            ok &= switch (str(req, "RCPT_GB")) {
                case "1" -> !etc;
                case "2" -> etc;
                default -> true;
            };
            ok &= switch (str(req, "RCPT_STS")) {
                case "1" -> "0".equals(sts);
                case "2" -> !"0".equals(sts);
                default -> true;
            };
            ok &= switch (str(req, "APPR_GB")) {
                case "1" -> "1".equals(appr);
                case "2" -> "2".equals(appr) && "2".equals(str(a, "PPP_APPR_GB"));
                case "3" -> "9".equals(str(a, "PPP_APPR_GB"));
                case "4" -> "8".equals(appr);
                default -> true;
            };
            if (ok) {
                rows.add(a);
            }
        }
        return page(rows, req);
    }

    // ---------------------------------------------------------------- approval requests

    /** INQ_CD "1": the default line only; "0": every line. */
    static JsonObject apprLines(Session session, JsonObject req) {
        return obj("APPRLINE_REC", where(arr("apprLines"), l -> !"1".equals(str(req, "INQ_CD")) || "Y".equals(str(l, "DFLT_YN"))));
    }

    /** The approvals of APPR_RCPT_REC (live rows). */
    static List<JsonObject> requested(Session session, JsonObject req, String key) throws TrError {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows(arr(req, key))) {
            out.add(approval(session, r));
        }
        return out;
    }

    /** The ERP budgets the requested receipts draw on (budget account = their kind's ERP code), with the amount asked. */
    static JsonObject erpBudgets(Session session, JsonObject req) throws TrError {
        Map<String, Long> asked = new HashMap<>();
        for (JsonObject a : requested(session, req, "APPR_RCPT_REC")) {
            JsonObject v = view(a);
            asked.merge(erp("tranKinds", "TRAN_KIND_CD", str(v, "TRAN_KIND_CD"), "ERP_CD"), num(v, "REQ_AMT"), Long::sum);
        }
        JsonArray rec = new JsonArray();
        for (JsonObject b : rows(arr("erpBudgets"))) {
            if (asked.containsKey(str(b, "BGT_ACCT_CD"))) {
                JsonObject o = b.deepCopy();
                o.addProperty("BGT_YYYYMM", today().substring(0, 6));
                o.addProperty("BGT_BAL_AMT", String.valueOf(num(b, "BGT_AMT") - num(b, "BGT_USE_AMT")));
                o.addProperty("REQ_AMT", String.valueOf(asked.get(str(b, "BGT_ACCT_CD"))));
                rec.add(o);
            }
        }
        return obj("ERP_BGT_REC", rec);
    }

    /**
     * C010 / C011: a new approval document for the receipts, which then show as in progress. The document keeps
     * what the app sent (remark, attached documents, ...); its form is the paperForms row of the request's
     * ERP_APPR_CD (none for C010), its line the sent APPRLINE_REC (C010) or the chosen ERP line (C011).
     */
    static JsonObject submitApproval(Session session, JsonObject req) throws TrError {
        JsonObject u = requireUser(session);
        List<JsonObject> receipts = requested(session, req, "APPR_RCPT_REC");
        if (receipts.isEmpty()) {
            throw new TrError("8104", "Please choose the receipts to request approval for.");
        }
        String no = "A" + next();
        JsonArray line = new JsonArray();
        for (JsonObject p : rows(arr(req, "APPRLINE_REC"))) {
            line.add(obj("APPR_ORD", str(p, "APPR_ORD"), "APPRLINE_KIND", str(p, "APPRLINE_KIND"), "APPRLINE_KIND_NM",
                    str(first("apprLineKinds", "APPRLINE_KIND", str(p, "APPRLINE_KIND")), "APPRLINE_KIND_NM"),
                    "APPRLINE_STS", "4", "APPR_USER_GB", str(p, "APPR_USER_GB"), "APPR_USER_NM", str(p, "APPR_USER_NM"),
                    "APPR_DEPT_NM", str(p, "APPR_USER_DEPT_NM"), "APPR_DT", "", "APPR_TM", "", "APPR_MEMO", ""));
        }
        for (JsonObject p : rows(arr(first("erpLines", "ERP_APLINE_ID", str(req, "ERP_APLINE_ID")), "ERP_APLINE_USER"))) {
            line.add(obj("APPR_ORD", str(p, "APPR_ORD"), "APPRLINE_KIND", "", "APPRLINE_KIND_NM", str(p, "ERP_ROLE_NM"),
                    "APPRLINE_STS", "4", "APPR_USER_GB", "2", "APPR_USER_NM", str(p, "ERP_USER_NM"),
                    "APPR_DEPT_NM", str(p, "ERP_DEPT_NM"), "APPR_DT", "", "APPR_TM", "", "APPR_MEMO", ""));
        }
        JsonObject form = first("paperForms", "ERP_APPR_CD", str(req, "ERP_APPR_CD"));
        String subj = str(req, req.has("APPR_SUBJ") ? "APPR_SUBJ" : "ERP_APPR_SUBJ");
        JsonObject doc = req.deepCopy();
        copy(obj("USER_ID", str(u, "USER_ID"), "APPR_SEQ_NO", no, "DOC_NO", "DOC-" + no,
                "PAPER_NM", str(form, "PAPER_NM"), "GB_NM", str(form, "GB_NM"), "APPR_SUBJ", subj.isEmpty() ? str(view(receipts.get(0)), "MEST_NM") : subj,
                "APPR_STS", "2", "APPR_STS_NM", "In progress", "DRAFT_DATE", today(), "DRAFT_TIME", now().substring(8),
                "DRAFT_USER_ID", str(u, "USER_ID"), "DRAFT_USER_NM", str(u, "USER_NM"), "APPR_LINE", line), doc);
        arr("documents").add(doc);
        for (JsonObject a : receipts) {
            a.addProperty("PPP_APPR_STS", "2");
            a.addProperty("PPP_APPR_GB", "2");
            a.addProperty("APPR_SEQ_NO", no);
            a.addProperty("DOC_NO", "DOC-" + no);
        }
        return obj("APPR_SEQ_NO", no, "APPRLINE_SEQ_NO", str(req, "APPRLINE_SEQ_NO"), "ERP_FORM_CD", str(form, "ERP_FORM_CD"),
                "ERP_EMPL_NO", str(u, "ERP_EMPL_CD"), "ERP_CONT_ID", "DOC-" + no, "ERP_CLIENT_ID", str(u, "USE_INTT_ID"));
    }

    /**
     * How often each customer was entered on the user's other registered receipts. INQ_CD "3" (ApprovalDialog):
     * per customer of the requested receipts, as CUST_DSGN_REC; else the customers of BP_CUST_REC, as NOTI_CONT.
     */
    static JsonObject customerDesignation(Session session, JsonObject req) throws TrError {
        List<JsonObject> asked = new ArrayList<>();
        if ("3".equals(str(req, "INQ_CD"))) {
            for (JsonObject a : requested(session, req, "RCPT_REC")) {
                asked.addAll(rows(arr(view(a), "BP_CUST_REC")));
            }
        } else {
            asked.addAll(rows(arr(req, "BP_CUST_REC")));
        }
        JsonArray rec = new JsonArray();
        StringBuilder text = new StringBuilder();
        for (JsonObject c : asked) {
            long n = mine(session).stream().filter(a -> !"0".equals(str(a, "RCPT_TX_STS")) && arr(obj(a, "EXP"), "BP_CUST_REC")
                    .toString().contains("\"" + str(c, "BP_CUST_NO") + "\"")).count();
            rec.add(obj("BP_CUST_NM", str(c, "BP_CUST_NM"), "BP_MAGR_NM", str(c, "BP_MAGR_NM"), "CUST_DSGN_CNT", n));
            text.append(str(c, "BP_CUST_NM")).append(" (").append(str(c, "BP_MAGR_NM")).append("): ").append(n).append(" time(s) before\n");
        }
        return obj("CUST_DSGN_REC", rec, "NOTI_CONT", text.length() == 0
                ? "No customer is designated." : "Customers already designated:\n" + text.toString().trim());
    }

    static JsonObject documents(Session session, JsonObject req) throws TrError {
        String id = str(requireUser(session), "USER_ID");
        return obj("BASIC_DOCU_REC", where(arr("documents"), d -> str(d, "USER_ID").equals(id)
                && has(d, str(req, "INQ_WORD"), "APPR_SUBJ", "PAPER_NM", "DOC_NO")));
    }

    /** ERP codes of the user and of the codes the request names (their ERP_CD counterparts). */
    static JsonObject erpUser(Session session, JsonObject req) throws TrError {
        JsonObject u = requireUser(session);
        JsonObject out = obj("BIZ_NO", str(u, "BSNN_NO"), "USER_ERP_EMPL_CD", str(u, "USER_ERP_EMPL_CD"),
                "ERP_EMPL_CD", str(u, "ERP_EMPL_CD"), "ERP_DEPT_CD", str(u, "ERP_DEPT_CD"));
        out.addProperty("ERP_BGT_DEPT_CD", erp("budgetDivisions", "BGT_DVSN_NO", str(req, "BGT_DVSN_CD"), "BGT_ERP_CD"));
        out.addProperty("ERP_BSNS_DSNC_CD", erp("bizDistinctions", "BSNS_DSNC_CD", str(req, "BSNS_DSNC_CD"), "BSNS_DSNC_ERP_CD"));
        out.addProperty("ERP_TRAN_KIND_CD", erp("tranKinds", "TRAN_KIND_CD", str(req, "TRAN_KIND_CD"), "ERP_CD"));
        out.addProperty("ERP_ADDN_CD", erp("addnCodes", "ADDN_CD", str(req, "ADDN_CD"), "ADDN_ERP_CD"));
        out.addProperty("PROC_USER_ERPCD", erp("employees", "BP_EMPL_NO", str(req, "PROC_USER_NO"), "EMPL_NO"));
        for (String n : new String[] {"01", "02", "03"}) {
            out.addProperty("TRCD_ITEM_ERPCD_" + n, erp("items", "ITEM_NO", str(req, "TRCD_ITEM_" + n), "ERP_CD"));
        }
        return out;
    }

    static String erp(String list, String key, String value, String erpKey) {
        return value.isEmpty() ? "" : str(first(list, key, value), erpKey);
    }

    /** The ERP budget codes for the budget-check page. */
    static JsonObject erpCodes(Session session, JsonObject req) throws TrError {
        requested(session, req, "APPR_RCPT_REC");
        JsonArray rec = new JsonArray();
        rows(arr("erpBudgets")).forEach(b -> rec.add(obj("RESP_CD", str(b, "BGT_CD"), "RESP_NM", str(b, "BGT_ACCT_NM"))));
        return obj("ERP_CD_REC", rec);
    }

    /** The approval line (with each step's state) of the document the approval was requested in. */
    static JsonObject approvalHistory(Session session, JsonObject req) throws TrError {
        String no = str(approval(session, req), "APPR_SEQ_NO");
        JsonArray rec = new JsonArray();
        rows(arr("documents")).stream().filter(d -> !no.isEmpty() && no.equals(str(d, "APPR_SEQ_NO")))
                .forEach(d -> rec.addAll(arr(d, "APPR_LINE").deepCopy()));
        return obj("REC", rec);
    }

    // ---------------------------------------------------------------- receipt detail

    static JsonArray myNotifications(Session s) throws TrError {
        String id = str(requireUser(s), "USER_ID");
        JsonArray out = new JsonArray();
        rows(arr("notifications")).stream().filter(n -> str(n, "USER_ID").equals(id))
                .sorted(Comparator.comparing((JsonObject n) -> str(n, "SEND_DTM")).reversed()).forEach(out::add);
        return out;
    }

    /** The notification (live row) of SEND_DTM and NOTI_SEQ, marked read. */
    static JsonObject notification(Session s, JsonObject req) throws TrError {
        JsonObject n = find(myNotifications(s), req, "notification", "SEND_DTM", "NOTI_SEQ");
        if (str(n, "INQ_DTM").isEmpty()) {
            n.addProperty("INQ_DTM", now());
        }
        return n;
    }

    static JsonObject notificationReceipt(Session session, JsonObject req) throws TrError {
        return view(approval(session, notification(session, req)));
    }

    static JsonObject tranKinds(Session session, JsonObject req) throws TrError {
        return obj("TRAN_KIND_REC", marked(session, where(arr("tranKinds"), k -> "Y".equals(str(k, "USE_YN"))),
                "00", "TRAN_KIND_CD", "TRAN_KIND_BK_GB"));
    }

    /**
     * The input form of kind TRAN_KIND_CD: the company's settings (the kind's own CODE_INFO over them), the kind's
     * items and the choice lists.
     */
    static JsonObject codeInfo(Session session, JsonObject req) throws TrError {
        JsonObject out = data.getAsJsonObject("codeInfo").deepCopy();
        String code = str(req, "TRAN_KIND_CD");
        JsonObject kind = code.isEmpty() ? new JsonObject() : find(arr("tranKinds"), req, "expense kind", "TRAN_KIND_CD");
        JsonArray items = arr(kind, "ITEMS");
        out.addProperty("TRAN_DISP_NM", str(kind, "MEMO"));
        out.addProperty("DEDCT_YN", code.isEmpty() ? "Y" : str(kind, "DEDCT_YN"));
        copy(obj(kind, "CODE_INFO"), out);
        out.add("TRAN_ITEM_REC", where(arr("tranItems"), i -> code.isEmpty() ? "00".equals(str(i, "ITEM_CD"))
                : items.contains(new com.google.gson.JsonPrimitive(str(i, "ITEM_CD")))));
        out.add("BGT_DVSN_REC", arr("budgetDivisions").deepCopy());
        out.add("BSNS_DSNC_REC", arr("bizDistinctions").deepCopy());
        JsonArray users = new JsonArray();
        rows(arr("employees")).forEach(e -> users.add(obj("PROC_USER_GB", "1", "PROC_USER_NM", str(e, "BP_EMPL_NM"),
                "PROC_USER_NO", str(e, "BP_EMPL_NO"))));
        out.add("PROC_USER_REC", users);
        if (code.isEmpty()) {
            out.add("TRAN_KIND_REC", tranKinds(session, req).get("TRAN_KIND_REC"));
        }
        return out;
    }

    /** The values last registered for the same kind, offered as the new entry's defaults. */
    static JsonObject manageValues(Session session, JsonObject req) throws TrError {
        return mine(session).stream().map(a -> obj(a, "EXP")).filter(e -> str(e, "TRAN_KIND_CD").equals(str(req, "TRAN_KIND_CD")))
                .findFirst().orElse(new JsonObject());
    }

    /** The budget department's limit, less what registered receipts of its month already claim. */
    static JsonObject budgetLimit(Session session, JsonObject req) throws TrError {
        JsonObject d = first("budgetDivisions", "BGT_DVSN_NO", str(req, "BGT_DVSN_NO"));
        if (str(d, "BGT_LMT_AMT").isEmpty()) {
            return obj("DISP_YN", "N", "BGT_LMT_AMT", "");
        }
        String ym = (str(req, "APV_DT").isEmpty() ? today() : str(req, "APV_DT")).substring(0, 6);
        long used = mine(session).stream().map(AppServer::view).filter(a -> str(a, "BGT_DVSN_CD").equals(str(d, "BGT_DVSN_NO"))
                && !"0".equals(str(a, "RCPT_TX_STS")) && str(a, "APV_DT").startsWith(ym)).mapToLong(a -> num(a, "REQ_AMT")).sum();
        return obj("DISP_YN", "Y", "BGT_LMT_AMT", num(d, "BGT_LMT_AMT") - used);
    }

    /** ITEM_BASIC_CD "24": the project of employee PROC_USER_NO; "11": the employee's department. */
    static JsonObject linkedCode(Session session, JsonObject req) throws TrError {
        JsonObject e = find(arr("employees"), obj("BP_EMPL_NO", str(req, "PROC_USER_NO")), "employee", "BP_EMPL_NO");
        return "24".equals(str(req, "ITEM_BASIC_CD")) ? obj("ITEM_CD", str(e, "PRJ_CD"), "ITEM_NM", str(e, "PRJ_NM"))
                : obj("DEPT_CD", str(e, "DEPT_CD"), "DEPT_NM", str(e, "DEPT_NM"));
    }

    static final String[] IDS = {"CARD_CORP_CD", "CARD_NO", "APV_DT", "APV_SEQ", "APV_TM", "APV_NO", "APV_AMT",
            "REG_TX_CD", "TX_GB", "ITLM_MM", "RCPT_USER_REC", "MEST_NM", "BIZ_NO", "CURR_NO", "CURR_CD", "OVRS_TX_AMT"};

    /**
     * C015 / EXCP_C001 register the approval's expense entry (its receipt state becomes REG_TX_CD: "1" registered,
     * "2"/"3" the menu's other two), U010 / EXCP_U001 update it. Participants are kept by their RCPT_USER_NO.
     */
    static JsonObject registerReceipt(Session session, JsonObject req) throws TrError {
        JsonObject a = approval(session, req);
        if ("B".equals(str(a, "APV_CAN_YN")) && req.has("REG_TX_CD")) {
            throw new TrError("8105", "A cancelled approval can't be registered.");
        }
        JsonObject exp = obj(a, "EXP");
        copy(req, exp, IDS);
        a.add("EXP", exp);
        if (req.has("REG_TX_CD")) {
            a.addProperty("RCPT_TX_STS", str(req, "REG_TX_CD"));
            a.addProperty("PPP_APPR_STS", "1".equals(str(req, "REG_TX_CD")) ? "1" : "0");
        }
        if (req.has("RCPT_USER_REC") && !List.of("2", "3").contains(str(req, "REG_TX_CD"))) {
            String keep = arr(req, "RCPT_USER_REC").toString();
            a.add("RCPT_USER_REC", where(arr(a, "RCPT_USER_REC"), p -> keep.contains("\"" + str(p, "RCPT_USER_NO") + "\"")));
        }
        return obj("RSLT_CD", OK, "RCPT_TX_STS", str(a, "RCPT_TX_STS"));
    }

    /** Deletes the approval's expense entry: it waits for its receipt again. */
    static JsonObject deleteEntry(Session session, JsonObject req) throws TrError {
        JsonObject a = approval(session, req);
        if ("2".equals(str(a, "PPP_APPR_STS"))) {
            throw new TrError("8106", "A receipt in an approval request can't be deleted.");
        }
        a.remove("EXP");
        return reopen(a);
    }

    /** The receipt is open again: U002 undoes the settlement (the entry is kept), D005 after dropping the entry. */
    static JsonObject reopen(JsonObject a) {
        a.addProperty("RCPT_TX_STS", "0");
        a.addProperty("PPP_APPR_STS", "0");
        return obj("RSLT_CD", OK);
    }

    /** Marks the approval as settled without a paper receipt (the additional receipt is collected). */
    static JsonObject billingChange(Session session, JsonObject req) throws TrError {
        JsonObject a = approval(session, req);
        a.addProperty("ADTN_RCPT_COLL_YN", "Y");
        return obj("RSLT_CD", OK);
    }

    /** Adds participants to the approval (each gets an RCPT_USER_NO) and returns all of them. */
    static JsonObject addParticipants(Session session, JsonObject req) throws TrError {
        JsonArray users = arr(approval(session, req), "RCPT_USER_REC");
        for (JsonObject p : rows(arr(req, "RCPT_USER_REC"))) {
            if (!users.toString().contains("\"" + str(p, "USER_ID") + "\"") || str(p, "USER_ID").isEmpty()) {
                JsonObject u = p.deepCopy();
                u.addProperty("RCPT_USER_NO", "RU" + next());
                users.add(u);
            }
        }
        return obj("RCPT_REC", users.deepCopy());
    }

    /** D001 removes participants (RCPT_USER_REC) from the card's approvals; D002 records them as refused (RCPT_RFS_REC). */
    static JsonObject removeParticipants(Session session, JsonObject req) throws TrError {
        boolean refuse = req.has("RCPT_RFS_REC");
        List<JsonObject> who = rows(arr(req, refuse ? "RCPT_RFS_REC" : "RCPT_USER_REC"));
        int n = 0;
        for (JsonObject a : mine(session)) {
            if (!str(a, "CARD_NO").equals(str(req, "CARD_NO"))) {
                continue;
            }
            for (JsonObject p : who) {
                String no = str(p, refuse ? "RCPT_RFS_USER_NO" : "RCPT_USER_NO");
                for (JsonObject u : rows(arr(a, "RCPT_USER_REC"))) {
                    if (str(u, "RCPT_USER_NO").equals(no)) {
                        arr(a, "RCPT_USER_REC").remove(u);
                        n++;
                        if (refuse) {
                            arr(a, "RCPT_RFS_REC").add(obj("RCPT_RFS_USER_NO", no, "RCPT_RFS_NM", str(u, "RCPT_USER_NM"),
                                    "RCPT_RFS_HPNO", str(u, "RCPT_USER_HPNO"), "RCPT_RFS_BSNN_NM", str(u, "RCPT_USER_BSNN_NM")));
                            a.addProperty("RCPT_RFS_STS", "1");
                        }
                    }
                }
            }
        }
        return obj("RMV_CNT", n);
    }

    /** Deletes the other receipt TX_SEQ, or else the image RCPT_IMG_URL from the approval that holds it. */
    static JsonObject deleteReceiptOrImage(Session session, JsonObject req) throws TrError {
        String url = str(req, "RCPT_IMG_URL");
        for (JsonObject a : mine(session)) {
            if ("8".equals(str(a, "TX_GB")) && str(a, "APV_SEQ").equals(str(req, "TX_SEQ"))) {
                arr("approvals").remove(a);
                return obj("RSLT_CD", OK);
            }
            JsonArray imgs = arr(obj(a, "EXP"), "RCPT_IMG_REC");
            if (!url.isEmpty() && imgs.toString().contains("\"" + url + "\"")) {
                JsonObject exp = obj(a, "EXP");
                exp.add("RCPT_IMG_REC", where(imgs, i -> !str(i, "RCPT_IMG_URL").equals(url)));
                a.add("EXP", exp);
                return obj("RSLT_CD", OK);
            }
        }
        throw new TrError("8107", "The receipt could not be found.");
    }

    // ---------------------------------------------------------------- other receipts

    /** Request key, then the key an other receipt keeps it under (as the receipt list shows it). */
    static final String[] ETC = {"TX_DT", "APV_DT", "TX_DT", "ECT_TX_DT", "TX_TM", "APV_TM", "TX_TM", "ECT_TX_TM",
            "TX_AMT", "APV_AMT", "SPLY_AMT", "SUPL_AMT", "TAX_AMT", "VAT_AMT", "TAX_GB", "TAX_GB", "CURR_NO", "CURR_NO",
            "CURR_CD", "CURR_CD", "FX_RATE", "FX_RATE", "OVRS_TX_AMT", "OVRS_TX_AMT", "MEST_NM", "MEST_NM",
            "BIZ_NO", "BIZ_NO", "RCPT_IMG_URL", "ETC_RCPT_IMG_URL"};

    /** C006 registers an other (non-card) receipt, U006 (TX_SEQ) updates one; one with no amount yet waits for it. */
    static JsonObject otherReceipt(Session session, JsonObject req) throws TrError {
        JsonObject r;
        if (req.has("TX_SEQ")) {
            r = rows(arr("approvals")).stream().filter(a -> "8".equals(str(a, "TX_GB")) && str(a, "APV_SEQ").equals(str(req, "TX_SEQ")))
                    .findFirst().orElseThrow(() -> new TrError("8107", "The receipt could not be found."));
        } else {
            String no = next();
            r = obj("USER_ID", str(requireUser(session), "USER_ID"), "TX_GB", "8", "ETC_REG_YN", "N", "CARD_NO", "",
                    "CARD_CORP_CD", "", "CARD_ORG_NM", "Other receipt", "APV_NO", "E" + no, "APV_SEQ", no, "APV_CAN_YN", "N",
                    "PPP_APPR_STS", "0", "PPP_APPR_GB", "", "RCPT_USER_REC", new JsonArray(), "RCPT_RFS_REC", new JsonArray());
            arr("approvals").add(r);
        }
        for (int i = 0; i < ETC.length; i += 2) {
            if (req.has(ETC[i])) {
                r.addProperty(ETC[i + 1], str(req, ETC[i]));
            }
        }
        if (str(r, "APV_DT").isEmpty()) {
            r.addProperty("APV_DT", today());
            r.addProperty("APV_TM", now().substring(8));
        }
        boolean done = num(r, "APV_AMT") != 0 && !str(r, "MEST_NM").isEmpty();
        r.addProperty("RCPT_TX_STS", done ? "1" : "0");
        r.addProperty("PPP_APPR_STS", done ? "1" : "0");
        return view(r);
    }

    /** The rate of CURR_CD (the won is 1); CVT_CD "1" for a rate quoted per 100 units. */
    static JsonObject exchangeRate(Session session, JsonObject req) throws TrError {
        JsonObject c = find(arr("currencies"), req, "currency", "CURR_CD");
        return obj("CVT_CD", str(c, "MEMO").contains("(100)") ? "1" : "0", "CURR_CD", str(c, "CURR_CD"), "FX_RATE", str(c, "FX_RATE"));
    }

    // ---------------------------------------------------------------- pickers

    /** Accounts of the chosen customers and of the person PROC_USER_NO. */
    static JsonObject accounts(Session session, JsonObject req) throws TrError {
        String custs = arr(req, "BP_CUST_REC").toString();
        return obj("CUST_ACCT_REC", marked(session, where(arr("accounts"), a -> (!str(a, "BP_CUST_NO").isEmpty()
                && custs.contains("\"" + str(a, "BP_CUST_NO") + "\"")) || (!str(a, "PROC_USER_NO").isEmpty()
                && str(a, "PROC_USER_NO").equals(str(req, "PROC_USER_NO")))), "26", "ACCT_NO", "CUST_ACCT_BK_GB"));
    }

    /** TX_GB "1" makes ITEM_CD:ENTR_CD a favourite of the user, "2" drops it. */
    static JsonObject favourite(Session session, JsonObject req) throws TrError {
        JsonArray fav = arr(requireUser(session), "FAV");
        com.google.gson.JsonPrimitive key = new com.google.gson.JsonPrimitive(str(req, "ITEM_CD") + ":" + str(req, "ENTR_CD"));
        fav.remove(key);
        if ("1".equals(str(req, "TX_GB"))) {
            fav.add(key);
        }
        return obj("FAV_YN", "1".equals(str(req, "TX_GB")) ? "Y" : "N");
    }

    static JsonObject items(Session session, JsonObject req) throws TrError {
        return obj("ITEM_REC", marked(session, where(search("items", req, "ITEM_NM", "ITEM_NO"),
                i -> str(i, "ITEM_CD").equals(str(req, "ITEM_CD"))), str(req, "ITEM_CD"), "ITEM_NO", "ITEM_NO_BK_GB"));
    }

    static JsonObject customers(Session session, JsonObject req) throws TrError {
        return obj("CUST_REG_GB", str(requireUser(session), "CUST_REG_GB"), "BP_CUST_REC",
                marked(session, search("customers", req, "BP_CUST_NM", "BP_MAGR_NM"), "12", "BP_CUST_NO", "BP_CUST_BK_GB"));
    }

    /** A new customer with one entry per manager in CUST_MAGR_REC (one without a manager when none). */
    static JsonObject createCustomer(Session session, JsonObject req) throws TrError {
        if (str(req, "CUST_NM").trim().isEmpty()) {
            throw new TrError("8108", "Please enter the customer's name.");
        }
        String no = "C" + next();
        JsonArray magrs = arr(req, "CUST_MAGR_REC").size() > 0 ? arr(req, "CUST_MAGR_REC") : new Gson().toJsonTree(List.of(Map.of())).getAsJsonArray();
        JsonArray out = new JsonArray();
        for (JsonObject m : rows(magrs)) {
            JsonObject c = obj("BP_CUST_NO", no, "BP_MAGR_NO", str(m, "MAGR_NM").isEmpty() ? "" : "M" + next(),
                    "BP_CUST_NM", str(req, "CUST_NM"), "BP_MAGR_NM", str(m, "MAGR_NM"), "CLPH_NO", str(m, "CLPH_NO"),
                    "BP_MEMO", str(req, "CUST_MEMO"), "BP_CUST_CD", str(req, "CUST_CD"), "BP_ERP_CD", str(req, "CUST_ERP_CD"),
                    "BP_MAGR_ERP_CD", str(m, "MAGR_ERP_CD"), "BIZ_NO", str(req, "BIZ_NO"));
            arr("customers").add(c);
            out.add(c.deepCopy());
        }
        return obj("BP_CUST_REC", out);
    }

    /** The colleague directory, PAGE_PER_CNT a page (PAGE_NO from 1), filtered by SRCH_WORD. */
    static JsonObject contacts(Session session, JsonObject req) throws TrError {
        requireUser(session);
        JsonArray all = where(arr("contacts"), c -> has(c, str(req, "SRCH_WORD"), "FLNM", "DVSN_NM", "CLPH_NO", "BSNN_NM"));
        int per = Math.max(1, (int) num(req, "PAGE_PER_CNT"));
        int page = Math.max(1, (int) num(req, "PAGE_NO"));
        JsonArray out = new JsonArray();
        rows(all).stream().skip((long) (page - 1) * per).limit(per).forEach(out::add);
        return obj("TOTL_PAGE_NCNT", (all.size() + per - 1) / per, "CONT_INFO_REC", out);
    }

    // ---------------------------------------------------------------- notifications

    /** The user's notifications sent up to the end of INQ_DT, newest first. */
    static JsonObject notifications(Session session, JsonObject req) throws TrError {
        String until = (str(req, "INQ_DT").isEmpty() ? today() : str(req, "INQ_DT")) + "235959";
        return obj("REC", where(myNotifications(session), n -> str(n, "SEND_DTM").compareTo(until) <= 0));
    }

    static JsonObject notificationDetail(Session session, JsonObject req) throws TrError {
        return notification(session, req).deepCopy();
    }

    // ---------------------------------------------------------------- image upload

    /** The form ImageUploader posts: API_KEY must be the configured one; FILE (Base64 PNG) is kept and served back. */
    static JsonObject upload(String body) {
        if (!str(config(), "c_cloude_key").equals(param(body, "API_KEY"))) {
            return obj("CODE", "9001", "MSG", "The upload key is not valid.");
        }
        try {
            byte[] png = Base64.getMimeDecoder().decode(param(body, "FILE"));
            if (png.length == 0) {
                return obj("CODE", "9002", "MSG", "No file was sent.");
            }
            String path = "/img/" + next() + ".png";
            images.put(path, png);
            return obj("CODE", OK, "MSG", "", "FILE_INFO", new Gson().toJsonTree(List.of(Map.of("IMG_PATH", baseUrl + path,
                    "FILE_NM", param(body, "FILE_NM")))));
        } catch (IllegalArgumentException e) {
            return obj("CODE", "9003", "MSG", "The file could not be read.");
        }
    }
}
