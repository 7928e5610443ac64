/*
 * Opens NewPopupWebviewActivity with a SERVICE address after signing in and checks three paths.
 * The page loads with the signed-in user's data in a JSONData query parameter; a store link given
 * to the web view client leaves the app as an intent carrying that link; and an EXT_OPEN_URL
 * action sent through the BrowserBridge JavaScript interface starts an outside intent with
 * PARAMDATA appended as JSONDATA. A second test checks that back on the channeling sign-in page
 * does not finish the screen.
 */
package com.my.bizcard.common.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The partner web service. */
@RunWith(RobolectricTestRunner.class)
public class NewPopupWebviewActivityTest {

    /** A partner service (SERVICE) gets the user as JSONData; its store links and EXT_OPEN_URL leave the app. */
    @Test
    public void partnerServiceGetsTheUserAndOpensOutsideLinks() throws Exception {
        String base = TestSession.signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewPopupWebviewActivity.class)
                .putExtra("SERVICE", base + "/web/partner");
        NewPopupWebviewActivity screen = Robolectric.buildActivity(NewPopupWebviewActivity.class, start).setup().visible().get();

        WebView web = screen.findViewById(R.id.biz_webview);
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(base + "/web/partner?JSONData="));
        // The loaded URL is percent-encoded, so the user ID is looked for only after
        // URLDecoder.decode.
        assertTrue(loaded, java.net.URLDecoder.decode(loaded, "UTF-8").contains("\"USER_ID\":\"hong\""));

        // Calls the client as the web view would when the page follows a store link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=com.partner.app");
        Intent store = shadowOf(screen).getNextStartedActivity();
        org.junit.Assert.assertEquals("market://details?id=com.partner.app", store.getDataString());

        ((NewPopupWebviewActivity.JsBridge) shadowOf(web).getJavascriptInterface("BrowserBridge")).iWebActionBA(
                "{\"_action_code\":\"EXT_OPEN_URL\",\"_action_data\":{\"_move_url\":\"https://partner.example/go\",\"PARAMDATA\":\"{}\"}}");
        // Idling the main looper runs the bridge's queued action before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // PARAMDATA "{}" shows up percent-encoded as %7B%7D in the JSONDATA parameter added to the
        // move URL.
        org.junit.Assert.assertEquals("https://partner.example/go?JSONDATA=%7B%7D", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /** The back key on a page posted to (the channeling sign-in), which has no loaded URL, leaves the screen open. */
    @Test
    public void backOnPostedPageStays() throws Exception {
        TestSession.signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewPopupWebviewActivity.class)
                .putExtra("SERVICE", app.config.ServiceUrls.channelingAuthUrl);
        NewPopupWebviewActivity screen = Robolectric.buildActivity(NewPopupWebviewActivity.class, start).setup().visible().get();
        screen.onBackPressed();
        org.junit.Assert.assertFalse(screen.isFinishing());
    }
}
