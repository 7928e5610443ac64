/*
 * Starts PermissionCheck for the camera and storage with a PermissionRequest and an explanation
 * text, and checks the result code it finishes with. When the camera was refused before, an
 * explaining dialog lists both permissions; its settings button opens the app's details page, and
 * after coming back the result is RESULT_OK once both are granted, while its cancel button gives
 * RESULT_CANCELED. When both are already held, it finishes at once with RESULT_OK; when the system
 * request comes back with one denial, it finishes with RESULT_CANCELED.
 */
package com.my.bizcard.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.my.bizcard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Permissions refused before are explained, and the app's settings page grants them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckTest {

    /**
     * Set by refusedBefore and read afterwards by the test that called it.
     */
    private PermissionCheck check;
    private Dialog explain;

    /** Starts the check for the camera and storage, the camera refused before, and keeps the explaining dialog. */
    private void refusedBefore() {
        // Only the camera is flagged as refused before, yet the dialog lists the storage row as
        // well.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        check = start();
        explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertEquals(View.VISIBLE, explain.findViewById(R.id.ll_camera).getVisibility());
        assertEquals(View.VISIBLE, explain.findViewById(R.id.ll_storage).getVisibility());
    }

    /** Starts the check for the camera and storage. */
    private PermissionCheck start() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PermissionCheck.class)
                .putExtra("PERMISSION", new PermissionRequest(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                .putExtra("SMS", "Photos of receipts need the camera.");
        // setup() runs the activity through create, start and resume, so its decision is already
        // made when this returns.
        return Robolectric.buildActivity(PermissionCheck.class, start).setup().get();
    }

    @Test
    public void settingsGrantGivesOk() {
        refusedBefore();
        explain.findViewById(R.id.btnPSetting).performClick();
        Intent settings = shadowOf(check).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" plus the app's package name, the form
        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS takes.
        assertEquals("package:" + check.getPackageName(), settings.getDataString());

        // Granting before the result is delivered lets the check on return find both permissions
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The settings page answers RESULT_CANCELED, yet the check finishes OK, so it goes by the
        // permissions themselves and not by this code.
        shadowOf(check).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void cancelGivesCanceled() {
        refusedBefore();
        explain.findViewById(R.id.btnPCancel).performClick();
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
    }

    @Test
    public void allHeldAlreadyGivesOkAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionCheck held = start();
        // With both held there is no dialog or system request; the activity finishes during setup.
        assertTrue(held.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(held).getResultCode());
    }

    @Test
    public void oneDeniedInTheSystemDialogGivesCanceled() {
        PermissionCheck asking = start();
        // With nothing held and no rationale flag, the check asks the system directly; the answer
        // is delivered here by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(asking.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(asking).getResultCode());
    }
}
