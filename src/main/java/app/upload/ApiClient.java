/*
 * request turns the caller's data into a JSON body and hands it to send, which records the current
 * generation and submits the exchange to a shared thread pool. The http method does the network
 * round trip with the shared cookie store. The outcome is posted to a main-thread Handler, which
 * drops it if cancelRequests ran in between, updates the loading dialog's shared counter and calls
 * the listener. requestUrl uses the same path as a GET whose whole reply is delivered.
 */
package app.upload;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.webcash.sws.pref.PrefStore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.common.data.json.record.BizRecord;
import app.config.ServiceUrls;

/**
 * The app's client of its TR server. A TR call is a POST of {"TR_CODE", "REQ_DATA"} to the base URL
 * (pref BIZ_URL until setBaseUrl); the reply {"RESULT", "MESSAGE", "RESP_DATA"} reaches onResponse
 * (RESP_DATA) when RESULT is "0000", else the MESSAGE is shown and onError gets it. Work runs off the
 * main thread, callbacks on it. The session cookie is shared by all clients.
 */
public class ApiClient {

    public interface ResponseListener {
        void onResponse(String trCode, Object data);

        void onError(String trCode, Object data);
    }

    /**
     * Static, so every ApiClient sends and stores the same cookies; cookies from any server are
     * accepted.
     */
    private static final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    /**
     * Threads are created as needed and are daemons, so calls left running do not keep the process
     * alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApiClient");
        t.setDaemon(true);
        return t;
    });

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ResponseListener listener;
    private final List<Future<?>> pending = new ArrayList<>();
    private String baseUrl;
    private LoadingDialog loadingDialog;
    /**
     * Calls with showProgress still under way. For example, with two such calls the count is 2,
     * the first reply leaves 1 and the dialog stays open until the second reply.
     */
    private int progressCount;
    /**
     * Bumped by cancelRequests. Each call keeps the value it saw in send, and its reply is dropped
     * if the value has changed since.
     */
    private int generation;

    public ApiClient(Context context, ResponseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void request(String trCode, Object data) {
        request(trCode, data, false);
    }

    public void request(String trCode, Object data, boolean showProgress) {
        try {
            JSONObject body = new JSONObject();
            body.put("TR_CODE", trCode);
            body.put("REQ_DATA", toJson(data));
            String url = baseUrl != null ? baseUrl : PrefStore.getInstance().getString("BIZ_URL");
            send(trCode, url, body.toString(), showProgress);
        } catch (Exception e) {
            listener.onError(trCode, e.toString());
        }
    }

    /** GET of url; its JSON object reaches onResponse as it is. */
    public void requestUrl(String code, String url) {
        send(code, url, null, false);
    }

    /** Drops the replies of the requests under way and closes the loading dialog. */
    public void cancelRequests() {
        // Bumping first makes any reply already posted to the handler fail its generation check,
        // so none of them reaches the listener.
        generation++;
        for (Future<?> f : pending) {
            f.cancel(true);
        }
        pending.clear();
        // Dropped replies skip their decrement, so the count is reset here instead.
        progressCount = 0;
        hideProgress();
    }

    /**
     * Null or "" gives an empty REQ_DATA object. A BizRecord sends the map filled by create() and
     * its subclass, and any other value is parsed as JSON object text.
     */
    private static JSONObject toJson(Object data) throws Exception {
        if (data == null || "".equals(data)) {
            return new JSONObject();
        } else if (data instanceof JSONObject) {
            return (JSONObject) data;
        } else if (data instanceof BizRecord) {
            return new JSONObject(((BizRecord) data).toMap());
        } else if (data instanceof Map) {
            return new JSONObject((Map<?, ?>) data);
        }
        return new JSONObject(data.toString());
    }

    private void send(final String code, final String url, final String body, final boolean showProgress) {
        final int gen = generation;
        if (showProgress) {
            showProgress();
        }
        // One-element holder: the task needs its own Future to remove it from pending, and that
        // Future exists only once submit returns.
        final Future<?>[] self = new Future<?>[1];
        self[0] = executor.submit(new Runnable() {
            @Override
            public void run() {
                Object result;
                String message = null;
                boolean fromServer = false;
                try {
                    JSONObject reply = new JSONObject(http(url, body));
                    // requestUrl passes a null body, so its reply is delivered whole, without
                    // RESULT being checked.
                    if (body == null) {
                        result = reply;
                    } else if ("0000".equals(reply.optString("RESULT"))) {
                        // A RESP_DATA that is missing or not an array becomes an empty array, so a
                        // successful call never gives onResponse null.
                        result = reply.optJSONArray("RESP_DATA");
                        if (result == null) {
                            result = new JSONArray();
                        }
                    } else {
                        message = reply.optString("MESSAGE");
                        fromServer = true;
                        result = null;
                    }
                } catch (Exception e) {
                    message = e.toString();
                    result = null;
                }
                final Object data = result;
                final String error = message;
                // A toast appears only for a non-empty server MESSAGE. When fromServer is true,
                // message came from optString and is not null.
                final boolean show = fromServer && !message.isEmpty();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removed before the generation check, so dropped calls leave pending as
                        // well.
                        pending.remove(self[0]);
                        if (gen != generation) {
                            return;
                        }
                        if (showProgress && --progressCount <= 0) {
                            hideProgress();
                        }
                        if (data != null) {
                            listener.onResponse(code, data);
                        } else {
                            if (show) {
                                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                            }
                            listener.onError(code, error);
                        }
                    }
                });
            }
        });
        pending.add(self[0]);
    }

    private static String http(String url, String body) throws Exception {
        URI uri = new URI(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("User-Agent", ServiceUrls.userAgent);
            for (Map.Entry<String, List<String>> e : cookies.get(uri, new HashMap<String, List<String>>()).entrySet()) {
                for (String v : e.getValue()) {
                    conn.addRequestProperty(e.getKey(), v);
                }
            }
            // A body makes the call a JSON POST in UTF-8; without one the connection stays a GET.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int status = conn.getResponseCode();
            // Cookies are saved before the status check, so those set by an error reply are kept
            // too.
            cookies.put(uri, conn.getHeaderFields());
            if (status != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + status + " " + url);
            }
            return readBody(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /** Reads a reply body to the end as UTF-8 text and closes it. */
    public static String readBody(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }

    private void showProgress() {
        progressCount++;
        // The count rises even without a live Activity, so the later decrement stays balanced; in
        // that case no dialog is shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDialog();
        }
    }

    private void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
    }
}
