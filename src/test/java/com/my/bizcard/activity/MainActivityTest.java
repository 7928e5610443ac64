/*
 * Drives the signed-in main screen. Switching tabs changes the title, and the title bar's
 * right-hand button starts a different screen on each tab. A configuration that carries a notice
 * and a popup banner makes MainActivity show both dialogs. The configuration is edited through
 * AppServer.config() before IntroActivity runs, and AppHost.settle lets pending work finish before
 * each assertion. The banner tests share signInWithNoticeAndBanner and the banner() lookup. The
 * last test needs the hide-for-a-week choice to outlast one MainActivity instance.
 */
package com.my.bizcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.receipt.ChooseRegisterMethod;
import com.my.bizcard.activity.receipt.SearchReceiptActivity;
import com.my.bizcard.activity.user.SettingActivity;
import com.my.bizcard.common.ui.NewPopupWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.host.AppHost;
import stubs.server.AppServer;

/** The main shell: the tabs, the title-bar buttons, the configured notice and popup banner. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the text of the child tagged "title" inside the title bar. If the tag is missing, the
     * test ends with a NullPointerException rather than a failed assertion.
     */
    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.BizTitleBar).findViewWithTag("title")).getText().toString();
    }

    /** The tab holding the highlight bar (the pages' layouts reuse the tabs' ids). */
    private static View tab(MainActivity main, int icon) {
        return (View) main.findViewById(icon).getParent();
    }

    @Test
    public void tabsAndTitleBarButtons() throws Exception {
        MainActivity main = TestSession.openMain();
        ShadowActivity shadow = shadowOf(main);
        // The first tab shows at start, so the title is A006_1.
        assertEquals(main.getString(R.string.A006_1), title(main));

        main.findViewById(R.id.iv_title3_right3).performClick();
        // This button starts ChooseRegisterMethod for a result, so the test reads it through
        // TestSession.nextStartedForResult rather than getNextStartedActivity.
        assertEquals(ChooseRegisterMethod.class.getName(), TestSession.nextStartedForResult(main).intent.getComponent().getClassName());

        tab(main, R.id.iv_highligh_receipt).performClick();
        // Settling after the tab click lets the page switch and the title update finish before the
        // title is read.
        AppHost.settle(main);
        assertEquals(main.getString(R.string.RECEIPT_01), title(main));
        main.findViewById(R.id.iv_title4_right4).performClick();
        // On the receipts tab, a different right-hand button opens the receipt search with a plain
        // start.
        assertEquals(SearchReceiptActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        tab(main, R.id.iv_highligh_more).performClick();
        AppHost.settle(main);
        assertEquals(main.getString(R.string.A010_5), title(main));
        main.findViewById(R.id.tv_title2_right).performClick();
        ShadowActivity.IntentForResult settings = TestSession.nextStartedForResult(main);
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // The request code is pinned, so a change to the code the settings screen is started with
        // fails here.
        assertEquals(101, settings.requestCode);
    }

    /** Signs in with a configuration that carries a notice for today and one popup banner. */
    private static void signInWithNoticeAndBanner() throws Exception {
        TestSession.signIn();
        // The notice window runs from today 000000 to today 235959, using the device's time zone,
        // so the notice is active whenever the test runs.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        JsonObject config = AppServer.config();
        config.addProperty("c_alert", "Service check tonight");
        config.addProperty("c_alert_start_date", today + "000000");
        config.addProperty("c_alert_end_date", today + "235959");
        JsonObject banner = new JsonObject();
        banner.addProperty("c_popup_img_url", "http://127.0.0.1:1/banner.png");
        banner.addProperty("c_popup_web_url", "https://event.example/spring");
        banner.addProperty("c_auth_yn", "Y");
        JsonArray banners = new JsonArray();
        banners.add(banner);
        // The Y flag and the one-record array together configure the popup banner that
        // MainActivity shows.
        config.addProperty("c_popup_yn_new", "Y");
        config.add("c_popup_info_rec_new", banners);
        // Running IntroActivity to the end makes the app read this edited configuration before any
        // MainActivity is built.
        AppHost.settle(Robolectric.buildActivity(IntroActivity.class).setup().get());
    }

    /** The banner dialog MainActivity shows, or null. */
    private static Dialog banner() {
        Dialog popup = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last dialog, in shown order, that is still showing and has a banner view.
            // Once the banner is dismissed, the result is null.
            popup = d.isShowing() && d.findViewById(R.id.banner) != null ? d : popup;
        }
        return popup;
    }

    @Test
    public void configuredNoticeAndBannerShow() throws Exception {
        signInWithNoticeAndBanner();
        // The activity is made visible before settling so the start-up dialogs are shown on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppHost.settle(main);

        boolean noticeShown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.tv_dlg_message);
            // Accumulates over every shown dialog, since the notice may be any of them, alongside
            // the banner dialog.
            noticeShown |= d.isShowing() && message != null && "Service check tonight".equals(message.getText().toString());
        }
        assertTrue(noticeShown);
        // Tapping the banner image opens the page from c_popup_web_url, which is passed in the
        // SERVICE extra.
        banner().findViewById(R.id.banner).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPopupWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://event.example/spring", web.getStringExtra("SERVICE"));
    }

    @Test
    public void bannerHiddenForTheWeekStaysHidden() throws Exception {
        signInWithNoticeAndBanner();
        AppHost.settle(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
        Dialog popup = banner();
        ((CheckBox) popup.findViewById(R.id.chk_hide)).setChecked(true);
        // Closing with the hide box checked dismisses the banner and records the choice.
        popup.findViewById(R.id.img_close).performClick();
        assertNull(banner());

        // A fresh MainActivity in the same test still shows no banner, so the choice outlives the
        // first activity instance.
        AppHost.settle(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
        assertNull(banner());
    }
}
