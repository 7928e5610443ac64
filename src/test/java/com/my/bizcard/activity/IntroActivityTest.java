package com.my.bizcard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.language.LanguageSettingActivity;
import com.webcash.sws.pref.PrefStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.AppHost;
import stubs.server.AppServer;

/** The start-up job: IntroActivity asks the server stand-in for MG_DATA and moves on from what it answers. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private String base;

    @Before
    public void pointAtServer() throws Exception {
        base = TestSession.pointAtServer();
    }

    @Test
    public void firstRunGoesToLanguageChoice() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent next = AppHost.settle(intro);

        assertEquals(LanguageSettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_FIRST", false));
        assertEquals(base + "/tr", PrefStore.getInstance().getString("BIZ_URL"));
    }

    @Test
    public void stoppedServiceShowsNoticeAndCloses() throws Exception {
        AppServer.config().addProperty("c_available_service", "false");
        try {
            IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
            // settle returns null when no next activity was started.
            assertNull(AppHost.settle(intro));

            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            notice.findViewById(R.id.btn_dlg_ok).performClick();
            assertTrue(intro.isFinishing());
            // With the service stopped, BIZ_URL is left as an empty string.
            assertEquals("", PrefStore.getInstance().getString("BIZ_URL"));
        } finally {
            AppServer.config().addProperty("c_available_service", "true");
        }
    }

    @Test
    public void requiredUpdateShowsUpdateDialogAndGoesNoFurther() throws Exception {
        IntroActivity intro = startRequiringUpdateFrom("9.0");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dlg_cancel).performClick();
        assertTrue(intro.isFinishing());
        // Cancelling the update dialog finishes the intro without starting any screen.
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void longerMinimumVersionStillRequiresUpdate() throws Exception {
        // A three-part minimum such as 1.0.1 must still lead to the required-update dialog, as the
        // helper asserts.
        startRequiringUpdateFrom("1.0.1");
    }

    /** Starts with the server's minimum version set and the update required: the update dialog shows and nothing follows. */
    private IntroActivity startRequiringUpdateFrom(String minimum) throws Exception {
        AppServer.config().addProperty("c_minimum_ver", minimum);
        // c_update_close "true" makes the update required, so the dialog is the last step of the
        // start-up.
        AppServer.config().addProperty("c_update_close", "true");
        AppServer.config().addProperty("c_update_act", "Please update the app.");
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertNull(AppHost.settle(intro));

        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Please update the app.", ((TextView) update.findViewById(R.id.tv_dlg_message)).getText().toString());
        return intro;
    }

    @Test
    public void autoLoginOpensMain() throws Exception {
        Intent next = TestSession.autoLogin("hong", "card1234");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The auto-login stores the signed-in user in PrefStore.
        assertEquals("hong", PrefStore.getInstance().getString("USER_ID"));
    }
}
