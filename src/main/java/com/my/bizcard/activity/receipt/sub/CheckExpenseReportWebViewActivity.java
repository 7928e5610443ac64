/*
 * Shows one web page in a BizWebview, taken from the intent's "URL" extra. If a "PARAM" extra is
 * present, the page is requested with that string as a POST body; otherwise it is a plain GET.
 * Back steps through the page history before closing the screen. When the activity is recreated,
 * the WebView state is saved and restored instead of reloading the URL.
 */
package com.my.bizcard.activity.receipt.sub;

import android.os.Bundle;
import android.view.View;

import app.util.common.log.AppLog;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.ui.BizWebview;

public class CheckExpenseReportWebViewActivity extends SuperActivity implements View.OnClickListener {
    private BizWebview webView;
    /**
     * Static, so it outlives activity instances; it is attached to a new webview only when
     * non-null and only on a fresh start.
     */
    private static BizWebview.BizWebviewListener webviewListener;

    private void initWebView(Bundle savedInstanceState) {
        webView = (BizWebview) findViewById(R.id.biz_webview);
        // On recreation nothing is loaded here; onRestoreInstanceState brings back the page
        // instead.
        if (savedInstanceState == null) {
            String url;
            if (getIntent() == null)
                return;
            url = getIntent().getStringExtra("URL");
            if (getIntent().hasExtra("PARAM")) {
                String param = getIntent().getStringExtra("PARAM");
                AppLog.debug("PARAM", param);
                // The string is converted with the platform default charset before it is posted.
                webView.postUrl(url, param.getBytes());
            } else {
                webView.loadUrl(url);
            }
            if (webviewListener != null) {
                webView.setOnWebviewListener(webviewListener);
            }
            String TAG = CheckExpenseReportWebViewActivity.class.getSimpleName();
            AppLog.info(TAG, "url : " + url);
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the history is empty does back close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_tran_item);
        try {
            initWebView(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        webView.restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }
}
