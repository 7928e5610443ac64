package com.my.bizcard.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.CaochActivity;
import com.my.bizcard.activity.IntroActivity;
import com.my.bizcard.common.ui.NewPopupWebviewActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.host.AppHost;

/** The login (job 6): the user's ID and password checked by the server, then the coaching screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private String base;

    @Before
    public void startUp() throws Exception {
        // the login screen is reached after the start-up has fetched the configuration
        base = TestSession.pointAtServer();
        AppHost.settle(Robolectric.buildActivity(IntroActivity.class).setup().get());
    }

    private LoginActivity typeAndLogin(String id, String password, boolean remember) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        ((EditText) screen.findViewById(R.id.et_id)).setText(id);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) screen.findViewById(R.id.chk_remember_me)).setChecked(remember);
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    @Test
    public void rememberedLoginOpensCoaching() throws Exception {
        LoginActivity screen = typeAndLogin("hong", "card1234", true);
        Intent next = AppHost.settle(screen);

        assertEquals(CaochActivity.class.getName(), next.getComponent().getClassName());
        PreferenceDelegator prefs = PreferenceDelegator.getInstance(screen);
        assertEquals("true", prefs.get("AUTO_LOGIN"));
        assertEquals("card1234", prefs.get("USER_PWD"));
        assertEquals("hong", prefs.get("USER_ID"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity screen = typeAndLogin("hong", "wrong", false);

        assertNull(AppHost.settle(screen));
        assertEquals("The password is incorrect.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userWithoutConsentGetsTermsPage() throws Exception {
        LoginActivity screen = typeAndLogin("lee", "card5678", false);
        Intent next = AppHost.settle(screen);

        assertEquals(NewPopupWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/web/member?MODE=AGREE&USER_ID=lee&CRTC_PATH=C0001&CNTS_IDNT_ID=MY_CARD_MBL",
                next.getStringExtra("WEB_URL"));
    }

    @Test
    public void findIdOpensWebPage() throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        screen.findViewById(R.id.btn_findid).performClick();
        Intent next = AppHost.settle(screen);

        assertEquals(NewPopupWebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("WEB_URL"));
    }
}
