/*
 * Resolves the page address from intent extras and stored preferences and loads it into a
 * BizWebview. Each finished page's URL and title go to setTitleBar. Back walks the web history
 * before leaving the screen. Every call to finish, including the one made by back, first starts
 * LoginActivity when the intent carries IS_FROM_INTRO.
 */
package com.my.bizcard.common.ui;

import android.content.Intent;
import android.os.Bundle;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.activity.user.LoginActivity;
import com.webcash.sws.pref.PrefStore;

/**
 * Shows a web page: WEB_URL "0" / "1" / "2" is the configuration's find-ID, find-password or join page,
 * "4" the POPUP_URL, anything else the page URL itself. Opened from IntroActivity (IS_FROM_INTRO),
 * closing it leads on to the login screen.
 */
public class PopupWebviewActivity extends SuperActivity implements BizWebview.BizWebviewListener {

    private BizWebview webview;

    @Override
    public void onPageFinished2(String title, String curUrl) {
        setTitleBar(curUrl, title);
    }

    @Override
    public void onActionData(Object data) {

    }

    @Override
    public void onBackPressed() {
        // Goes back through the page history first; only an empty history closes the screen.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        if (getIntent().getBooleanExtra("IS_FROM_INTRO", false)) {
            // Started before super.finish, so the login screen follows directly on this one.
            startActivity(new Intent(this, LoginActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        String url = getIntent().getStringExtra("WEB_URL");
        // Codes "0", "1" and "2" read their address from PrefStore and "4" uses POPUP_URL; any
        // other value, such as "3", is loaded as given.
        if ("0".equals(url)) {
            url = PrefStore.getInstance().getString("LOGIN_FORGET_ID");
        } else if ("1".equals(url)) {
            url = PrefStore.getInstance().getString("LOGIN_FORGET_PW");
        } else if ("2".equals(url)) {
            url = PrefStore.getInstance().getString("MEMBER_URL");
        } else if ("4".equals(url)) {
            url = getIntent().getStringExtra("POPUP_URL");
        }

        webview = (BizWebview) findViewById(R.id.biz_webview);
        webview.setOnWebviewListener(this);
        webview.loadUrl(url);
    }
}
