/*
 * Carries a list of permission names as a Serializable object so it can travel in an Intent extra,
 * and offers a static check that a set of permissions is fully granted.
 */
package com.my.bizcard.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.List;

public class PermissionRequest implements Serializable {
    private List<String> permissions;

    public PermissionRequest(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Returns true below API M, when context or permissions is null, or for an empty array;
     * otherwise it stops at the first permission not granted and returns false.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null && permissions != null) {
                for (String p : permissions) {
                    if ((ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED)) {
                        result = false;
                        break;
                    }
                }
                return result;
            }
        }
        return true;
    }
}
