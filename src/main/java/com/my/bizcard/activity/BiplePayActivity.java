/*
 * Shows the page named by the "URL" extra in a BizWebview. The screen slides in from the top when
 * it opens and slides out when it finishes. After each page loads, the title bar is set from that
 * page's title and URL.
 */
package com.my.bizcard.activity;

import android.content.Intent;
import android.os.Bundle;

import com.my.bizcard.R;
import com.my.bizcard.common.ui.BizWebview;

/**
 * BiplePay Activity
 */
public class BiplePayActivity extends SuperActivity implements BizWebview.BizWebviewListener {

    /***********************************************************************************************
     * Activity override method 처리
     **********************************************************************************************/
    @Override
    public void finish() {
        super.finish();
        // Set after super.finish() so the closing slide animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_bottom , R.anim.slide_out_top );
    }

    /***********************************************************************************************
     * BizWebviewListener interface 처리
     **********************************************************************************************/

    @Override
    public void onError(String error) {

    }

    @Override
    public void onActionData(Object data) {

    }

    /**
     * Called by the webview when a page finishes loading; passes the current URL and title to the
     * base class title bar.
     */
    @Override
    public void onPageFinished2(String title, String curUrl) {
        // set Title
        setTitleBar(curUrl, title);
    }

    /***********************************************************************************************
     * Activity override method 처리
     **********************************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Set in onCreate so the opening slide replaces the default enter transition.
        overridePendingTransition(R.anim.slide_in_top , R.anim.slide_out_bottom );
        Intent intent = getIntent();
        String URL = intent.getStringExtra("URL");
        BizWebview webview = (BizWebview) findViewById(R.id.biz_webview);
        // The listener is registered before loadUrl, so the first page's finish callback already
        // reaches this activity.
        webview.setOnWebviewListener(this);
        webview.loadUrl(URL);
    }
}
