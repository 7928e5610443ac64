/*
 * Follows an other receipt registered from a photo, from start to end. The runtime permission is
 * granted, the camera takes a shot, the guide screen is confirmed, and settling the chooser
 * uploads the image and sends the registration. Each screen is built by hand from the intent the
 * chooser started. Its result is then given back to the chooser with receiveResult, and this order
 * is what moves the chooser to its next step. The second test checks that the chooser closes once
 * manual entry returns RESULT_OK.
 */
package com.my.bizcard.activity.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.my.bizcard.R;
import com.my.bizcard.TestSession;
import com.my.bizcard.activity.GuidePhotoActivity;
import com.my.bizcard.activity.receipt.sub.CameraActivity;
import com.my.bizcard.permission.PermissionCheck;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubs.host.AppHost;

/** An other receipt registered from a photo (permission, camera, guide, upload, C006). */
@RunWith(RobolectricTestRunner.class)
public class ChooseRegisterMethodTest {

    @Test
    public void photoIsUploadedAndRegistered() throws Exception {
        TestSession.signIn();
        ChooseRegisterMethod chooser = Robolectric.buildActivity(ChooseRegisterMethod.class).setup().visible().get();

        chooser.findViewById(R.id.ll_img).performClick();
        Intent ask = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PermissionCheck.class.getName(), ask.getComponent().getClassName());
        PermissionCheck check = Robolectric.buildActivity(PermissionCheck.class, ask).setup().get();
        // Whatever permissions PermissionCheck asked for are granted in the steps that follow.
        String[] asked = shadowOf(check).getLastRequestedPermission().requestedPermissions;
        shadowOf(check).getNextStartedActivity(); // the system's permission prompt
        // The permissions are granted in the shadow application before the callback runs, so
        // checks made inside it see them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // The grant array holds two entries, both granted, passed with the asked permissions.
        check.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The chooser gets each result by hand, because activities built separately in Robolectric
        // do not pass results to each other.
        shadowOf(chooser).receiveResult(ask, Activity.RESULT_OK, null);

        Intent shoot = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), shoot.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().visible().get();
        // Idling a second lets the camera start before the shutter is pressed, and the second idle
        // lets the capture finish before OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.findViewById(R.id.shutter).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        camera.findViewById(R.id.button_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(chooser).receiveResult(shoot, Activity.RESULT_OK, null);

        Intent guide = shadowOf(chooser).getNextStartedActivity();
        assertEquals(GuidePhotoActivity.class.getName(), guide.getComponent().getClassName());
        GuidePhotoActivity guideScreen = Robolectric.buildActivity(GuidePhotoActivity.class, guide).setup().get();
        // Choosing this option on the guide screen sets RESULT_OK, which the chooser needs before
        // it uploads.
        guideScreen.findViewById(R.id.ll_imag_show2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(guideScreen).getResultCode());
        shadowOf(chooser).receiveResult(guide, Activity.RESULT_OK, null);
        AppHost.settle(chooser);
        assertTrue(chooser.isFinishing());

        // The newest row in L025 is the receipt just registered. TX_GB 8, an image URL ending in
        // .png and RCPT_TX_STS 0 are what it must carry.
        JSONObject newest = CreateNewReceiptActivityTest.list(chooser).getJSONObject(0);
        assertEquals("8", newest.getString("TX_GB"));
        assertTrue(newest.getString("ETC_RCPT_IMG_URL").endsWith(".png"));
        assertEquals("0", newest.getString("RCPT_TX_STS"));
    }

    @Test
    public void manualEntryClosesChooserWhenSaved() {
        // Runs without signing in, since only the start intent and the handling of the result are
        // exercised.
        ChooseRegisterMethod chooser = Robolectric.buildActivity(ChooseRegisterMethod.class).setup().visible().get();
        chooser.findViewById(R.id.ll_receipt).performClick();
        Intent form = shadowOf(chooser).getNextStartedActivity();
        assertEquals(CreateNewReceiptActivity.class.getName(), form.getComponent().getClassName());
        shadowOf(chooser).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(chooser.isFinishing());
    }
}
