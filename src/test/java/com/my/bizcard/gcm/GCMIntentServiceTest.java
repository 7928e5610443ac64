/*
 * Drives GCMIntentService.onMessageReceived with messages from push, whose "_c" holds a two-digit
 * control code, a '|' and an optional value, and whose "_d" holds the text. Before each test,
 * setup turns notifications on in the preferences and makes the ActivityManager report one task
 * with RegisterCardActivity on top. The tests check the in-app PushDialog over a running screen
 * and its move to MainActivity, the notification whose tap goes through PushEmptyActivity to
 * IntroActivity, and the PushPopupActivity started when the screen is not interactive. They also
 * check that nothing is posted when notifications are off.
 */
package com.my.bizcard.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.my.bizcard.R;
import com.my.bizcard.activity.IntroActivity;
import com.my.bizcard.activity.MainActivity;
import com.my.bizcard.activity.card.RegisterCardActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Push messages: in-app dialog on a running screen, the popup with the screen off, the notification's tap. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    /**
     * Application context shared by setup and the tests for preferences and system services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The part of the code before '|' is what MainActivity later receives as control_cds, as the
     * first test shows.
     */
    private static RemoteMessage push(String code, String message) {
        return new RemoteMessage.Builder("bizcard@push").addData("_c", code).addData("_d", message).build();
    }

    @Before
    public void pushesOn() {
        // What the coaching page stores when the user's notifications are on (R006).
        PreferenceDelegator.getInstance(app).put("IS_MAIN_ON", "Y");
        // The device's running task: this app alone (a phone always reports the caller's own task).
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One running activity in a task topped by RegisterCardActivity, so the service's look at
        // running tasks sees the app open.
        task.numRunning = 1;
        task.topActivity = new ComponentName(app, RegisterCardActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void pushShowsInAppDialogAndNotification() throws Exception {
        // The screen is built and made visible first so there is a running activity for the dialog
        // to appear over.
        RegisterCardActivity screen = Robolectric.buildActivity(RegisterCardActivity.class).setup().visible().get();

        Robolectric.setupService(GCMIntentService.class).onMessageReceived(push("01|4518421234567890", "New approval: 86,000"));
        // Idling the main looper shows the dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushDialog);
        assertEquals("New approval: 86,000", ((TextView) dialog.findViewById(R.id.tv_PushMessage)).getText().toString());
        // The dialog's next button starts MainActivity with the control code and finishes the
        // screen underneath.
        dialog.findViewById(R.id.btn_next).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("01", main.getStringExtra("control_cds"));
        assertTrue(screen.isFinishing());

        // The notification was posted (and the dialog's action cleared it); its tap goes through PushEmptyActivity to Intro.
        Robolectric.setupService(GCMIntentService.class).onMessageReceived(push("01|4518421234567890", "Second approval"));
        // Notifications are posted under ID 10, read back from the shadow manager.
        Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
        Intent tap = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(PushEmptyActivity.class.getName(), tap.getComponent().getClassName());
        // create() is enough: the tap's target starts Intro and finishes itself during onCreate.
        PushEmptyActivity trampoline = Robolectric.buildActivity(PushEmptyActivity.class, tap).create().get();
        assertEquals(IntroActivity.class.getName(), shadowOf(trampoline).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trampoline.isFinishing());
    }

    @Test
    public void screenOffOpensThePopup() throws Exception {
        // A non-interactive power manager stands for a screen that is off, which leads the service
        // to start PushPopupActivity instead of showing a dialog.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        Robolectric.setupService(GCMIntentService.class).onMessageReceived(push("04|", "Notice for you"));

        // The popup is started from the application context, so its intent is read from the
        // application's shadow.
        Intent popupIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushPopupActivity.class.getName(), popupIntent.getComponent().getClassName());
        PushPopupActivity popup = Robolectric.buildActivity(PushPopupActivity.class, popupIntent).setup().visible().get();
        assertEquals("Notice for you", ((TextView) popup.findViewById(R.id.tv_PushMessage)).getText().toString());
        // For this message the popup shows its single-button layout.
        assertEquals(android.view.View.VISIBLE, popup.findViewById(R.id.ll_one_button).getVisibility());
        popup.findViewById(R.id.btn_ok).performClick();
        assertEquals(IntroActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushesOffAreDropped() throws Exception {
        // Overrides the "Y" written by setup, so this message arrives with notifications off.
        PreferenceDelegator.getInstance(app).put("IS_MAIN_ON", "N");
        Robolectric.setupService(GCMIntentService.class).onMessageReceived(push("01|", "Ignored"));
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the looper has run, nothing is posted under ID 10.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10));
    }
}
