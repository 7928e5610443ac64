/*
 * Wraps a WebView so that page-loading events and messages from the page's JavaScript reach one
 * listener. The constructor turns on JavaScript and DOM storage and registers a bridge object. It
 * also installs a WebViewClient that forwards page start, page finish (with the page title) and
 * main-frame load errors. Bridge calls are re-posted to the main looper before the listener sees
 * them. While the listener is null, every event is dropped.
 */
package com.my.bizcard.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * The app's WebView: JavaScript on, pages kept inside the view, and the page's events handed to a
 * BizWebviewListener. A page returns its result by calling BizWebview.iWebActionData(json); the
 * listener gets it parsed (a JSONObject or JSONArray).
 */
public class BizWebview extends WebView {

    /**
     * Implementers must provide onPageFinished2 and onActionData; onError and onPageStarted
     * default to doing nothing.
     */
    public interface BizWebviewListener {
        void onPageFinished2(String title, String url);

        void onActionData(Object data);

        default void onError(String error) {
        }

        default void onPageStarted(String url) {
        }
    }

    private BizWebviewListener listener;
    /**
     * Bound to the main looper so that bridge calls, which WebView delivers on its own background
     * thread, reach the listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BizWebview(Context context) {
        this(context, null);
    }

    public BizWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Exposes Bridge to page scripts as window.BizWebview.
        addJavascriptInterface(new Bridge(), "BizWebview");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished2(view.getTitle(), url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only failures of the main document are reported; a failed image or script inside
                // the page is ignored.
                if (listener != null && request.isForMainFrame()) {
                    listener.onError(String.valueOf(error.getDescription()));
                }
            }
        });
    }

    public void setOnWebviewListener(BizWebviewListener listener) {
        this.listener = listener;
    }

    private class Bridge {
        @JavascriptInterface
        public void iWebActionData(final String json) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the posted task runs, not when the page made the call, so a
                    // listener cleared in between receives nothing.
                    if (listener == null) {
                        return;
                    }
                    Object data = json;
                    try {
                        // A parsable value becomes whatever nextValue returns, for example
                        // "{\"a\":1}" a JSONObject and "[1]" a JSONArray; text that throws passes
                        // through as the original String.
                        data = new JSONTokener(json).nextValue();
                    } catch (JSONException e) {
                        // not JSON: handed over as the text it is
                    }
                    listener.onActionData(data);
                }
            });
        }
    }
}
