package com.my.bizcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.ServiceUrls;
import app.state.AppFlags;
import app.upload.ApiClient;
import com.my.bizcard.activity.IntroActivity;
import com.my.bizcard.activity.MainActivity;
import com.webcash.sws.pref.PreferenceDelegator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import stubs.host.AppHost;
import stubs.server.AppServer;

/** Test support: a signed-in app against the server stand-in, reached the way the app itself gets there. */
public final class TestSession {

    private TestSession() {
    }

    /** Starts the server stand-in with its seed data and points the app's bootstrap at it; returns its base URL. */
    public static String pointAtServer() throws Exception {
        // The tests share one process: the refresh marks a screen raised in an earlier test are dropped, as a new app has none.
        AppFlags.refreshNeeded = false;
        AppFlags.resumeReload = false;
        String base = AppServer.start();
        ServiceUrls.bootstrapUrl = base + "/MgGate?master_id=A_MY_G_1";
        ServiceUrls.paymallJobUrl = base + "/bp_mall_gate_job.jct?SVC_GB=BPAY";
        return base;
    }

    /**
     * Starts the server stand-in with its seed data, points the app at it and signs in as its test user by the
     * app's own auto-login (IntroActivity: MG_DATA, P009, P003), which stores what the screens read.
     * Returns the server's base URL.
     */
    public static String signIn() throws Exception {
        String base = pointAtServer();
        Intent next = autoLogin("hong", "card1234");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return base;
    }

    /** Stores a user for auto-login and starts IntroActivity; returns the screen it leads to. */
    public static Intent autoLogin(String userId, String password) throws Exception {
        PreferenceDelegator prefs = PreferenceDelegator.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("AUTO_LOGIN", "true");
        prefs.put("USER_ID", userId);
        prefs.put("USER_PWD", password);
        return AppHost.settle(Robolectric.buildActivity(IntroActivity.class).setup().get());
    }

    /** Signs in (signIn) and opens the main screen, its first requests answered. */
    public static MainActivity openMain() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        AppHost.settle(main);
        return main;
    }

    /**
     * The next activity started for a result, taken off both of Robolectric's queues of started activities, so that
     * a later AppHost.settle waits for what comes next instead of returning this one again.
     */
    public static ShadowActivity.IntentForResult nextStartedForResult(Activity activity) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        return next;
    }

    /**
     * Asks the server stand-in through the app's own ApiClient (as a read-back of what a screen stored there) and
     * returns the answer's data (RESP_DATA); fails on an error answer. Waits through AppHost.settle on host.
     */
    public static Object ask(Activity host, String trCode, Object input) throws Exception {
        AtomicReference<Object> reply = new AtomicReference<>();
        AtomicReference<Object> error = new AtomicReference<>();
        new ApiClient(host, new ApiClient.ResponseListener() {
            @Override
            public void onResponse(String code, Object data) {
                reply.set(data);
            }

            @Override
            public void onError(String code, Object data) {
                error.set(data);
            }
        }).request(trCode, input);
        AppHost.settle(host);
        assertNull(trCode + " refused: " + error.get(), error.get());
        assertNotNull(trCode + " not answered", reply.get());
        return reply.get();
    }

    /** The last shown row of a picker's list whose text view nameId reads name (a favourite also stands in its group further up). */
    public static View row(ViewGroup list, int nameId, String name) {
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            TextView t = list.getChildAt(i).findViewById(nameId);
            if (t != null && t.getVisibility() == View.VISIBLE && name.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
