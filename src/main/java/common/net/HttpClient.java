/*
 * Sends one HTTP request per call of request on a new thread named "HttpClient" and hands the
 * outcome back on the main thread through the listener, with path as the code it reports. send
 * builds the URL-encoded form from params, then either writes it as the POST body or appends it
 * after "?" for GET. It applies the stored headers and timeout, and turns any status other than
 * 200 into an exception. The catch in request turns that exception into onError. The headers and
 * timeout fields are read only when a request's thread runs send, so set them before calling
 * request.
 */
package common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.upload.ApiClient;

/**
 * Plain HTTP for the image upload: the parameters sent form-encoded (POST) or in the query (GET)
 * to host + path, with the headers given, off the main thread. The reply body reaches the
 * listener's onResponse on the main thread; a failure or a status other than 200 reaches onError.
 */
public class HttpClient {

    private final ApiClient.ResponseListener listener;
    /**
     * Bound to the main looper, so the callbacks it posts run on the main thread whichever thread
     * posts them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<String, String> headers = new HashMap<>();
    /**
     * Milliseconds, applied to both the connect and the read timeout of each connection.
     */
    private int timeout = 30000;

    public HttpClient(Context context, ApiClient.ResponseListener listener) {
        this.listener = listener;
    }

    public void setTimeout(int millis) {
        timeout = millis;
    }

    public void setHeaders(HashMap<String, String> headers) {
        // Keeps the given map itself, so later changes to it reach requests sent afterwards.
        this.headers = headers;
    }

    public void request(final String path, final boolean post, final String host,
                        final Map<String, String> params, boolean showProgress) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null params map fails inside send with a NullPointerException, which the
                    // catch below reports through onError.
                    final String reply = send(host + path, post, params);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(path, reply);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(path, e.toString());
                        }
                    });
                }
            }
        }, "HttpClient").start();
    }

    private String send(String url, boolean post, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Each key and value is encoded as UTF-8 and pairs are joined by '&', so {a: "x y", b:
            // "1"} gives "a=x+y&b=1" in map iteration order.
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        // For GET the query is appended to the URL, while the url kept for the error message below
        // stays without it.
        HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Only 200 counts as success; any other status, including other 2xx codes, goes to
            // onError.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            return ApiClient.readBody(conn.getInputStream());
        } finally {
            // Runs on success and on failure, so every connection is released.
            conn.disconnect();
        }
    }
}
