/*
 * Requests and checks runtime permissions for an Activity or Context. Checks use ContextCompat on
 * API 23 and later, and PackageManager.checkPermission on older levels. hasDeclaredPermission
 * instead reads the manifest's requested permissions from PackageInfo.
 */
package app.download.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {

    public static void requestPermissions(Activity activity, String... permissions) {
        // A null or empty list requests nothing.
        if (permissions != null && permissions.length > 0) {
            try {
                // The request code is always 1, so onRequestPermissionsResult cannot tell these
                // requests apart. Exceptions are dropped, leaving the caller no signal.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception e) {
            }
        }

    }

    /**
     * True only when every permission is granted. It stops at the first denial and returns true
     * for an empty list.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        boolean granted = true;
        String[] all = permissions;
        int count = permissions.length;

        for(int index = 0; index < count; ++index) {
            String permission = all[index];
            granted = checkPermission(context, permission);
            if (!granted) {
                break;
            }
        }

        return granted;
    }

    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            PackageManager pm = context.getPackageManager();
            // On older levels, grants come from install time, so this reflects the manifest plus
            // the package manager's record.
            return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean hasDeclaredPermission(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requested = packageInfo.requestedPermissions;
            int count = requested.length;

            for(int index = 0; index < count; ++index) {
                String each = requested[index];
                // A substring match, so "CAMERA" also matches "android.permission.CAMERA" and any
                // other name containing it.
                if (each.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

}
