package com.my.bizcard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.user.LoginActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.host.AppHost;

/** The first-login coaching: three pages, the last asks the server for the user's notification state. */
@RunWith(RobolectricTestRunner.class)
public class CaochActivityTest {

    @Test
    public void threePagesThenMain() throws Exception {
        // The last page asks the server for the user's notification state, so a signed-in session
        // must exist first.
        TestSession.signIn();
        ActivityController<CaochActivity> controller = Robolectric.buildActivity(CaochActivity.class).setup().visible();
        CaochActivity screen = controller.get();

        screen.findViewById(R.id.btn_next_1).performClick();
        // Idling the main looper applies the page change before the next page's button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_next_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_next_3).performClick();
        // settle waits for the server answer and returns the activity started next.
        Intent next = AppHost.settle(screen);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        PreferenceDelegator prefs = PreferenceDelegator.getInstance(screen);
        assertEquals("Y", prefs.get("FIRST_LOGIN"));
        assertEquals("Y", prefs.get("IS_MAIN_ON"));
        controller.destroy();
    }

    @Test
    public void backOnFirstPageCancelsAutoLogin() throws Exception {
        PreferenceDelegator prefs = PreferenceDelegator.getInstance(RuntimeEnvironment.getApplication());
        // Auto-login is stored as on, so clearing it on back can be seen.
        prefs.put("AUTO_LOGIN", "true");
        ActivityController<CaochActivity> controller = Robolectric.buildActivity(CaochActivity.class).setup().visible();

        controller.get().onBackPressed();

        assertEquals(LoginActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // Back on the first page leaves AUTO_LOGIN as an empty string, not absent.
        assertEquals("", prefs.get("AUTO_LOGIN"));
        controller.destroy();
    }
}
