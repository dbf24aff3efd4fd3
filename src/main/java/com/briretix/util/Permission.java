/*
 * Checks runtime storage permissions for an activity.
 */
package com.briretix.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class Permission {

    /**
     * Whether both external-storage read and write are granted.
     */
    public static boolean permissionRW(Activity activity) {
        // Both write and read access must be granted for true. If either is missing the answer is
        // false, and nothing is requested from the user here.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
