/*
 * Static helpers for runtime permissions. requestPermission asks for a single permission only when
 * the device runs API level M or later and the permission is not yet granted; the answer goes to
 * the activity's onRequestPermissionsResult under the given requestCode. The two checks report
 * whether camera access or external-storage write access is currently granted.
 */
package com.my.bizcard.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public static void requestPermission(Activity activity, String permissionName, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            String[] permissions = {permissionName};
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static boolean isCameraGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isStorageGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
