/*
 * Signs in, opens the profile and checks the user name the server returns, then logs out through
 * the confirm dialog. It checks that the screen starts the login screen and finishes, and that the
 * preferences are left with auto-login off, the password blanked and the last user ID kept.
 */
package com.my.bizcard.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import biz.card.app.consts.PrefConst;
import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.webcash.sws.pref.PreferenceDelegator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;

/** The profile: the server's user name, and the logout back to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void showsUserAndLogsOut() throws Exception {
        TestSession.signIn();
        ProfileActivity screen = Robolectric.buildActivity(ProfileActivity.class).setup().visible().get();
        // Settling lets the profile inquiry return before the name field is read.
        AppHost.settle(screen);
        assertEquals("Hong Gildong", ((TextView) screen.findViewById(R.id.tv_user_nm)).getText().toString());

        screen.findViewById(R.id.log_out_butt).performClick();
        // Logout asks for confirmation first; only the dialog's OK button carries it on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_ok).performClick();
        Intent next = AppHost.settle(screen);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        PreferenceDelegator prefs = PreferenceDelegator.getInstance(screen);
        assertEquals("false", prefs.get("AUTO_LOGIN"));
        assertEquals("", prefs.get("USER_PWD"));
        // The ID survives logout under LAST_LOGIN_USER_ID, while the password is cleared.
        assertEquals("hong", prefs.get(PrefConst.LAST_LOGIN_USER_ID));
    }
}
