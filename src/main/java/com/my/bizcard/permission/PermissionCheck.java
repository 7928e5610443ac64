/*
 * Runs as a short-lived screen that checks the runtime permissions passed in the PERMISSION extra
 * and reports back through its activity result. Permissions not yet granted are collected; if none
 * remain it returns RESULT_OK at once. Otherwise the first missing permission decides the route:
 * either a rationale dialog that can send the user to the app's system settings (request code 1,
 * rechecked in onActivityResult) or the system permission prompt (request code 0, judged in
 * onRequestPermissionsResult).
 */
package com.my.bizcard.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.dialog.SelectionListener;

import com.my.bizcard.activity.SuperActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheck extends SuperActivity {
    /**
     * Permissions missing at start-up; onActivityResult rechecks exactly these after the user
     * returns from settings.
     */
    private String[] deniedPermissions;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode== 1){
            // If any is still missing no result is set here, so the caller receives the default
            // RESULT_CANCELED.
            if (PermissionRequest.hasAllPermissions(this, deniedPermissions)){
                setResult(RESULT_OK);
            }

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extra gives null here; the call on it throws, the exception is caught
            // below and printed, and onCreate then sets no result and does not finish.
            final PermissionRequest request = (PermissionRequest) getIntent().getSerializableExtra("PERMISSION");

            final List<String> denied = new ArrayList<>();
            if (request.getPermissions() != null) {
                for (String p : request.getPermissions()) {
                    if ((ContextCompat.checkSelfPermission(PermissionCheck.this, p) != PackageManager.PERMISSION_GRANTED)) {
                        denied.add(p);
                    }
                }
            }

            deniedPermissions = denied.toArray(new String[denied.size()]);

            if (!denied.isEmpty()) {
                // only the first denied permission decides whether the rationale dialog is shown
                for (String p : denied) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionCheck.this, p)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                   // The rationale text comes from the SMS extra and is null when
                                   // that extra is absent.
                                   final String message = getIntent().getStringExtra("SMS");
                                    final PermissionDialog dialog = new PermissionDialog(PermissionCheck.this, denied, message);
                                    dialog.setListener(new SelectionListener() {
                                        @Override
                                        public void onCancel() {
                                            setResult(RESULT_CANCELED);
                                            finish();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onConfirm() {
                                            // Opens this app's details page in system settings,
                                            // where the user must grant the permission by hand;
                                            // the return arrives in onActivityResult with code 1.
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(intent, 1);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        });

                    } else {
                        // Requests all missing permissions together, not just the first one
                        // checked.
                        ActivityCompat.requestPermissions(PermissionCheck.this, denied.toArray(new String[denied.size()]), 0);
                    }
                    break;
                }
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 0) {
                // RESULT_OK is set only if every requested permission was granted.
                // Empty result arrays give RESULT_CANCELED.
                boolean granted = permissions.length > 0;
                // Example: two permissions answered GRANTED and DENIED give RESULT_CANCELED; a
                // result that is neither value also clears granted.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                        continue;
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                    }
                    granted = false;
                }
                if(granted){
                    setResult(RESULT_OK);
                } else {
                    setResult(RESULT_CANCELED);
                }

                finish();
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
