/*
 * Exercises the login screen against the test server: each test first runs the intro screen, then
 * fills in the ID, password and remember-me box, taps login and calls AppHost.settle, which runs
 * the pending work and returns the intent the screen started, or null if it started none. The
 * outcomes checked are the coaching screen with the saved-login preferences, a server error shown
 * as a toast, the terms page for a user without consent, and the find-ID page. The terms and
 * find-ID pages are then opened in PopupWebviewActivity to check what the web view loads and how
 * back behaves.
 */
package com.my.bizcard.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.CaochActivity;
import com.my.bizcard.activity.IntroActivity;
import com.my.bizcard.common.ui.PopupWebviewActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;

/** The login: the user's ID and password checked by the server, then the coaching screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Base URL of the test server returned by TestSession.pointAtServer; the terms and find-ID
     * addresses expected below are built on it.
     */
    private String base;

    @Before
    public void startUp() throws Exception {
        // the login screen is reached after the start-up has fetched the configuration
        base = TestSession.pointAtServer();
        // The intent returned here is ignored; setUp only needs the intro's work to be finished
        // before any LoginActivity is built.
        AppHost.settle(Robolectric.buildActivity(IntroActivity.class).setup().get());
    }

    /**
     * Builds a fresh visible login screen, fills it in and taps login, but does not settle it, so
     * each test chooses when the server exchange runs and reads its result itself.
     */
    private LoginActivity typeAndLogin(String id, String password, boolean remember) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) screen.findViewById(R.id.et_id)).setText(id);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) screen.findViewById(R.id.chk_remember_me)).setChecked(remember);
        // The click only starts the login; nothing is finished until AppHost.settle runs.
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void rememberedLoginOpensCoaching() throws Exception {
        LoginActivity screen = typeAndLogin("hong", "card1234", true);
        // Once the login work has finished, settle hands back the intent the screen started.
        Intent next = AppHost.settle(screen);

        assertEquals(CaochActivity.class.getName(), next.getComponent().getClassName());
        PreferenceDelegator prefs = PreferenceDelegator.getInstance(screen);
        // Preferences hold strings, so the remember-me flag is saved as "true", with the password
        // and ID beside it.
        assertEquals("true", prefs.get("AUTO_LOGIN"));
        assertEquals("card1234", prefs.get("USER_PWD"));
        assertEquals("hong", prefs.get("USER_ID"));
    }

    @Test
    public void loginWithoutRememberMeForgetsSavedPassword() throws Exception {
        // The first login with remember-me stores the password, so the second login has something
        // to clear.
        AppHost.settle(typeAndLogin("hong", "card1234", true));
        LoginActivity screen = typeAndLogin("hong", "card1234", false);
        Intent next = AppHost.settle(screen);

        assertEquals(CaochActivity.class.getName(), next.getComponent().getClassName());
        PreferenceDelegator prefs = PreferenceDelegator.getInstance(screen);
        assertEquals("false", prefs.get("AUTO_LOGIN"));
        // Unchecking remember-me leaves the stored password as an empty string rather than
        // removing the key, and AUTO_LOGIN becomes "false".
        assertEquals("", prefs.get("USER_PWD"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity screen = typeAndLogin("hong", "wrong", false);

        // A refused login starts no activity, so settle returns null, and the toast carries the
        // server's message text.
        assertNull(AppHost.settle(screen));
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWithoutConsentGetsTermsPage() throws Exception {
        // The test server treats this user as not having consented, so the login leads to the
        // terms page instead of coaching.
        LoginActivity screen = typeAndLogin("lee", "card5678", false);
        Intent next = AppHost.settle(screen);

        assertEquals(PopupWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The expected address is the base plus the member page in agree mode, with the user ID, a
        // fixed path code and a content ID as query parameters.
        String terms = base + "/web/member?MODE=AGREE&USER_ID=lee&CRTC_PATH=C0001&CNTS_IDNT_ID=MY_CARD_MBL";
        assertEquals(terms, next.getStringExtra("WEB_URL"));

        // the page loads; back steps back through the pages visited, then closes the screen
        PopupWebviewActivity page = Robolectric.buildActivity(PopupWebviewActivity.class, next).setup().visible().get();
        WebView web = page.findViewById(R.id.biz_webview);
        assertEquals(terms, shadowOf(web).getLastLoadedUrl());
        // While the web view has history, back calls goBack once and keeps the screen open; once
        // it has none, back finishes the screen.
        shadowOf(web).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        shadowOf(web).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void termsPageFromIntroClosesToLogin() throws Exception {
        // The same user reached through auto-login from the intro also gets the terms page.
        Intent next = TestSession.autoLogin("lee", "card5678");
        assertEquals(PopupWebviewActivity.class.getName(), next.getComponent().getClassName());

        PopupWebviewActivity page = Robolectric.buildActivity(PopupWebviewActivity.class, next).setup().visible().get();
        // Opened from auto-login, back on the terms page starts the login screen, whereas the page
        // opened from the login screen above only finishes.
        page.onBackPressed();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findIdOpensWebPage() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        screen.findViewById(R.id.btn_findid).performClick();
        Intent next = AppHost.settle(screen);

        assertEquals(PopupWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds a key rather than an address; the page itself turns it into the URL
        // checked below.
        assertEquals("0", next.getStringExtra("WEB_URL"));

        // "0" is the find-ID page the configuration names
        PopupWebviewActivity page = Robolectric.buildActivity(PopupWebviewActivity.class, next).setup().visible().get();
        // The resolved address is the test server base plus the forget-id path.
        assertEquals(base + "/web/forget-id", shadowOf((WebView) page.findViewById(R.id.biz_webview)).getLastLoadedUrl());
    }
}
