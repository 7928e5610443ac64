/*
 * Hosts a full-screen WebView for a service page and opens it in one of two ways. When the SERVICE
 * extra equals the channeling auth URL, it POSTs an encrypted user profile; otherwise it GETs the
 * page with the profile as URL-encoded JSON. onCreate reads the target URL and calls initWebView,
 * which sets up the WebView, its clients and the BrowserBridge JavaScript interface, then makes
 * the first load. Links pass through shouldOverrideUrlLoading: intent and market URLs go to other
 * apps or the store, and all other URLs load in the WebView that raised them. Pages opened with
 * window.open get their own WebView stacked in popupContainer, and the home button removes it and
 * replays the first load from serviceUrl and postData.
 */
package com.my.bizcard.common.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.config.ServiceUrls;
import app.ui.dialog.DialogUtils;
import app.ui.locale.DeviceInfo;
import app.util.common.log.AppLog;
import core.support.lib.util.RandomUtils;

import com.my.bizcard.R;
import com.my.bizcard.activity.SuperActivity;
import com.my.bizcard.common.crypto.TextCipher;
import com.webcash.sws.pref.PrefStore;
import com.webcash.sws.pref.PreferenceDelegator;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class NewPopupWebviewActivity extends SuperActivity implements View.OnClickListener {

    private static final String TAG = NewPopupWebviewActivity.class.getSimpleName();

    private BizTitleBar titleBar;
    /**
     * Frame the popup WebViews are added to, so that they cover the main WebView.
     */
    private FrameLayout popupContainer;
    private WebView webView;
    /**
     * Most recently created popup window; the home button destroys it and sets it back to null.
     */
    private WebView popupWebView;

    /**
     * Taken from the SERVICE intent extra; on the GET path it falls back to the default service
     * URL when null or empty.
     */
    private String serviceUrl;
    /**
     * Payload of the first load, kept so the home button can replay it. It holds "JSONData=" plus
     * ciphertext on the POST path and raw JSON on the GET path, and stays empty if building the
     * GET JSON threw.
     */
    private String postData = "";

    // 암호화 JSON 데이터 (랜덤 seed key + 암호문)
    private String buildEncryptedJsonData() {
        // Builds the profile JSON and encrypts it with a fresh random key, returning the key
        // followed directly by the ciphertext. For example, a 10-character key and a 40-character
        // ciphertext give a 50-character string whose first 10 characters are the key. Any
        // exception yields "", so the POST body becomes just "JSONData=".
        try {
            JSONObject jObj = new JSONObject();
            jObj.put( "USER_NM", PreferenceDelegator.getInstance( this ).getString( "USER_NM" ) );
            jObj.put( "CHNL_ID", PrefStore.getInstance().getString( "CHNL_ID" ) );
            jObj.put( "USE_INTT_ID", PrefStore.getInstance().getString( "USE_INTT_ID" ) );
            jObj.put( "USER_ID", PrefStore.getInstance().getString( "USER_ID" ) );
            jObj.put( "PTL_ID", PrefStore.getInstance().getString( "PTL_ID" ) );
            jObj.put( "BSNN_NO", PrefStore.getInstance().getString( "BSNN_NO" ) );
            jObj.put( "BSNN_NM", PreferenceDelegator.getInstance( this ).getString( "BSNN_NM" ) );
            jObj.put( "DVSN_NM", PrefStore.getInstance().getString( "DVSN_NM" ) );
            jObj.put( "CLPH_NO", PrefStore.getInstance().getString( "CLPH_NO" ) );
            jObj.put( "EML", PrefStore.getInstance().getString( "EML" ) );

            AppLog.debug( TAG, "JSON : " + jObj.toString() );

            StringBuffer jsonRetrurnVal = new StringBuffer();
            jsonRetrurnVal.setLength(0);

            // 메시지 암호화 하기위한 seed key값 길이
            int SEED_KEY_LEN = 10;
            String rndText = RandomUtils.randomString( SEED_KEY_LEN );
            // The key goes at offset 0 and the ciphertext is inserted right after it, so a reader
            // can split the result at SEED_KEY_LEN.
            jsonRetrurnVal.insert(0, rndText, 0, rndText.length());

            String encJsonData = TextCipher.encrypt(jObj.toString(), rndText);
            jsonRetrurnVal.insert(rndText.length(), encJsonData);

            return jsonRetrurnVal.substring(0);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Maps the device language to the code sent as LANG: "ko" becomes "kr" and "zh" becomes
     * "zh_cn". Vietnamese falls back to "en", and any unlisted language gives "".
     */
    private String mapLanguageCode(String languageCode) {
        switch (languageCode) {
            case "ko":
                return "kr";
            case "en":
                return "en";
            case "ja":
                return "ja";
            case "vi":
                return "en";
            case "zh":
                return "zh_cn";
            default:
                return "";
        }
    }

    /**
     * Must run after setContentView, because every view here is looked up by id from that layout.
     */
    private void initWebView() {
        // 타이틀바
        titleBar = findViewById( R.id.BizTitleBar );
        findViewById( R.id.iv_title1_left ).setBackgroundResource( R.drawable.ic_home_w );
        titleBar.setOnClickListener(this);

        // popup webview frameLayout
        popupContainer = findViewById(R.id.frame_webview);

        // webview 초기화
        webView = findViewById(R.id.biz_webview);
        // Appends " WIV_A" to the default user agent; the popup WebView appends the same suffix,
        // so both windows identify themselves alike.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " WIV_A");
        AppLog.debug(TAG, webView.getSettings().getUserAgentString());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Pages call BrowserBridge.iWebActionBA(json); each WebView gets its own JsBridge
        // instance.
        webView.addJavascriptInterface(new NewPopupWebviewActivity.JsBridge(), "BrowserBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                AppLog.debug(TAG, "onPageStarted : " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                AppLog.debug(TAG, "onPageFinished : " + url);
                super.onPageFinished(view, url);

                // Title bar text follows the title of whichever page last finished loading.
                titleBar.setTitle(view.getTitle());

                // 처음 바로가기 화면일때는 home 이미지 감춤
                findViewById( R.id.iv_title1_left ).setVisibility(
                        url.split( "\\?" )[0].equalsIgnoreCase( serviceUrl ) ? View.INVISIBLE : View.VISIBLE );
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                AppLog.debug(TAG, "shouldOverrideUrlLoading : " + url);

                // 처음 바로가기 화면일때는 home 이미지 감춤
                findViewById(R.id.iv_title1_left).setVisibility(
                        url.equalsIgnoreCase( serviceUrl ) ? View.INVISIBLE : View.VISIBLE );

                // Parsed for every URL, but the intent is only used for intent and market links;
                // for other URLs it is ignored, and on a parse error it is null.
                Intent intent = parseIntentUri( url );

                // An installed target app, or one with a launch intent, is started directly;
                // otherwise its store page is opened.
                if ( isIntentUrl( url ) ) {
                    if ( isPackageInstalled( intent ) || hasLaunchIntent( intent ) ) {
                        return startIntent( intent );
                    } else {
                        return openMarket( intent );
                    }
                } else if ( isMarketUrl( url ) ) {
                    return startIntent( intent );
                }

                // Plain URLs are reloaded in this WebView, and returning true stops the default
                // handling so the page never leaves the app.
                webView.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // Runs when a popup page calls window.close; the window is removed from the frame
                // and destroyed.
                super.onCloseWindow(window);
                popupContainer.removeView(window);
                window.destroy();
            }

            // Handles window.open: builds a second WebView with the same settings and bridge and
            // adds it full-size to popupContainer. It then hands that WebView back through the
            // WebViewTransport in resultMsg; sending the message lets WebView load the new
            // window's content into it. Returning true reports that the window was created.
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                // Only one reference is kept, so a second window.open replaces the field while the
                // earlier view stays in the frame.
                popupWebView = new WebView(view.getContext());
                popupWebView.getSettings().setUserAgentString(popupWebView.getSettings().getUserAgentString() + " WIV_A");
                popupWebView.getSettings().setJavaScriptEnabled(true);
                popupWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                popupWebView.getSettings().setDomStorageEnabled(true);
                popupWebView.addJavascriptInterface(new NewPopupWebviewActivity.JsBridge(), "BrowserBridge");
                popupWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        popupContainer.removeView(window);
                        window.destroy();
                    }
                });
                popupWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        AppLog.debug(TAG, "onPageStarted : " + url);
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        AppLog.debug(TAG, "onPageFinished : " + url);
                        super.onPageFinished(view, url);

                        titleBar.setTitle(view.getTitle());

                        // 처음 바로가기 화면일때는 home 이미지 감춤
                        findViewById( R.id.iv_title1_left ).setVisibility(
                                url.equalsIgnoreCase( serviceUrl ) ? View.INVISIBLE : View.VISIBLE );
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        AppLog.debug(TAG, "shouldOverrideUrlLoading : " + url);

                        // 처음 바로가기 화면일때는 home 이미지 감춤
                        findViewById(R.id.iv_title1_left).setVisibility(
                                url.equalsIgnoreCase( serviceUrl ) ? View.INVISIBLE : View.VISIBLE );

                        // The webView parameter shadows the activity field, so plain links below
                        // load inside the popup itself.
                        Intent intent = parseIntentUri( url );

                        if ( isIntentUrl( url ) ) {
                            if ( isPackageInstalled( intent ) || hasLaunchIntent( intent ) ) {
                                return startIntent( intent );
                            } else {
                                return openMarket( intent );
                            }
                        } else if ( isMarketUrl( url ) ) {
                            return startIntent( intent );
                        }

                        webView.loadUrl(url);
                        return true;
                    }
                });

                popupWebView.setLayoutParams(new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                popupContainer.addView(popupWebView);
                ((WebView.WebViewTransport)resultMsg.obj).setWebView(popupWebView);
                resultMsg.sendToTarget();

                return true;
            }
        });

        // Channeling auth is a form POST whose body is "JSONData=" plus the encrypted payload from
        // buildEncryptedJsonData.
        if (serviceUrl != null && serviceUrl.equalsIgnoreCase(ServiceUrls.channelingAuthUrl)) {
            postData = "JSONData=" + buildEncryptedJsonData();
            AppLog.debug(TAG, "postParam ::: " + postData);
            webView.postUrl(serviceUrl, postData.getBytes());
        } else {

            try {
                // Other services get the profile unencrypted as a GET query, plus LANG from
                // mapLanguageCode.
                JSONObject jObj = new JSONObject();
                jObj.put("CHNL_ID", PrefStore.getInstance().getString("CHNL_ID"));
                jObj.put("USE_INTT_ID", PrefStore.getInstance().getString("USE_INTT_ID"));
                jObj.put("USER_ID", PrefStore.getInstance().getString("USER_ID"));
                jObj.put("USER_NM", PreferenceDelegator.getInstance(this).getString("USER_NM"));
                jObj.put("PTL_ID", PrefStore.getInstance().getString("PTL_ID"));
                jObj.put("LANG", mapLanguageCode(DeviceInfo.getLanguage(this)));

                jObj.put("BSNN_NO", PrefStore.getInstance().getString("BSNN_NO"));
                jObj.put("BSNN_NM", PreferenceDelegator.getInstance(this).getString("BSNN_NM"));
                jObj.put("DVSN_NM", PrefStore.getInstance().getString("DVSN_NM"));
                jObj.put("CLPH_NO", PrefStore.getInstance().getString("CLPH_NO"));
                jObj.put("EML", PrefStore.getInstance().getString("EML"));

                AppLog.debug(TAG, "postParam ::: " + jObj.toString());

                postData = jObj.toString(); // home 버튼 눌렀을 때 다시 로드하기 위해 보관

                // The default is applied here, before the load, so later start-page checks and the
                // home button use the resolved URL.
                serviceUrl = (serviceUrl != null && !serviceUrl.isEmpty()) ? serviceUrl : ServiceUrls.defaultServiceUrl;

                // URLEncoder escapes the JSON, e.g. {"A":"b"} becomes %7B%22A%22%3A%22b%22%7D
                // after ?JSONData=.
                webView.loadUrl(serviceUrl + "?JSONData=" + URLEncoder.encode(jObj.toString(), "UTF-8"));

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks that the package named in the intent exists on the device; a null intent or an
     * unknown package gives false.
     */
    private Boolean isPackageInstalled(Intent intent) {
        if ( intent == null ) {
            return false;
        }

        boolean installed;
        try {
            PackageInfo info = getPackageManager().getPackageInfo( intent.getPackage(),
                    PackageManager.GET_ACTIVITIES );
            installed = ( info != null );
        } catch ( PackageManager.NameNotFoundException e ) {
            installed = false;
            e.printStackTrace();
        }

        return installed;
    }

    /**
     * Second check used when getPackageInfo fails: true if the package manager returns a launch
     * intent for the intent's package.
     */
    private Boolean hasLaunchIntent(Intent intent) {
        boolean installed = false;
        if ( intent == null ) {
            return installed;
        }
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage( intent.getPackage() );
        if ( launchIntent != null ) {
            installed = true;
        }

        return installed;
    }

    private Boolean isIntentUrl(String url) {
        return url.matches( "^intent:?\\w*://\\S+$" );
    }

    private Boolean isMarketUrl(String url) {
        return url.matches( "^market://\\S+$" );
    }

    /**
     * Turns an intent: URI into an Intent and returns null if the syntax is bad. Adding
     * CATEGORY_BROWSABLE and clearing the component and selector means it can only resolve to
     * activities that accept browsable intents, not to a specific component named in the URL.
     */
    private Intent parseIntentUri(String url) {
        Intent intent = null;
        try {
            intent = Intent.parseUri( url, Intent.URI_INTENT_SCHEME );
            intent.addCategory( Intent.CATEGORY_BROWSABLE );
            intent.setComponent( null );
            intent.setSelector( null );
        } catch ( URISyntaxException e ) {
            e.printStackTrace();
        }

        return intent;
    }

    /**
     * Always returns true, even when no activity handles the intent, so the WebView never tries to
     * load the URL itself.
     */
    private boolean startIntent(Intent intent) {
        try {
            this.startActivity( intent );
        } catch ( ActivityNotFoundException e ) {
            e.printStackTrace();
        }

        return true;
    }

    private boolean openMarket(Intent intent) {
        if ( intent == null || intent.getPackage() == null ) {
            return true;
        }

        Uri marketUri = Uri.parse( "market://details?id=" + intent.getPackage() );
        startIntent( new Intent( Intent.ACTION_VIEW, marketUri ) );

        return true;
    }

    /**
     * JavaScript entry point for pages. Its private constructor runs inside initWebView or
     * onCreateWindow on the UI thread, so the Handler is tied to that thread's looper.
     */
    public class JsBridge {

        private Handler handler;

        private JsBridge() {
            handler = new Handler();
        }

        @JavascriptInterface
        public void iWebActionBA(final String json) {

            // JavascriptInterface methods are called on a WebView background thread, so the work
            // is posted to the UI thread before touching views or starting activities.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.debug("devuser", "iWebActionBA::: "+ json);

                        // Skips actions that arrive after finish() so no dialog or activity is
                        // started for a closing screen.
                        if (isFinishing())
                            return;

                        JSONObject jObj = new JSONObject(json);
                        // getString throws if _action_code is missing; the catch below swallows it
                        // and the call does nothing.
                        String action_code = jObj.getString( "_action_code" );

                        switch (action_code) {
                            case "EXT_OPEN_URL":

                                if (jObj.has("_action_data")) {

                                    JSONObject jObjData = jObj.getJSONObject("_action_data");
                                    String strUrl = jObjData.optString("_move_url", "");
                                    String jsonData = jObjData.optString("PARAMDATA", "");

                                    if ( !TextUtils.isEmpty( strUrl )) {

                                        if (jsonData != null && !jsonData.isEmpty()) {
                                            strUrl += ("?JSONDATA=" + URLEncoder.encode(jsonData, "UTF-8"));
                                        }

                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(strUrl)); // JSON 데이터를 붙여 넘겨준다.
                                        startActivity(i);

                                    }
                                }

                                break;

                            default:

                                // Any other action code shows a one-button dialog with the
                                // appr_004 text.
                                DialogUtils.showSingleButtonDialog(NewPopupWebviewActivity.this, "",
                                        getResources().getString(R.string.appr_004), getString(R.string.POP_05), null);

                                break;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick( View sender )
    {
        super.onClick(sender);

        switch ( sender.getId() ) {

            // Close button leaves the screen.
            case R.id.iv_right_btn:
                finish();
                break;

            // Home button: drops any popup, hides the home icon and replays the first load.
            case R.id.iv_title1_left:

                if (popupWebView != null) {
                    popupContainer.removeView(popupWebView);
                    popupWebView.destroy();
                    popupWebView = null;
                }

                findViewById( R.id.iv_title1_left ).setVisibility( View.INVISIBLE );

                try {
                    // Replays the exact stored body, so the POST path resends the same key and
                    // ciphertext instead of encrypting again.
                    if (serviceUrl != null && serviceUrl.equalsIgnoreCase(ServiceUrls.channelingAuthUrl)) {
                        webView.postUrl(serviceUrl, postData.getBytes());
                    } else {
                        webView.loadUrl(serviceUrl + "?JSONData=" + URLEncoder.encode(postData.toString(), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_new_popup_webview );

        // The SERVICE extra picks both the start page and which of the two load paths initWebView
        // takes.
        if ( getIntent() != null ) {
            serviceUrl = getIntent().getStringExtra( "SERVICE" );
        }

        initWebView();
    }

    @Override
    public void onBackPressed() {

        // Back only closes the screen while the main WebView is on the default service page, query
        // ignored; on any other page the press does nothing, because the superclass is not called.
        if (webView.getUrl() != null && webView.getUrl().split( "\\?" )[0].equalsIgnoreCase(ServiceUrls.defaultServiceUrl)) {
            finish();
        }

    }

    /**
     * Only delegates to the superclass; the close button and onBackPressed both end the screen
     * through it.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
