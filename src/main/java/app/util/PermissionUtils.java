/*
 * Small checks on runtime permissions: whether one is currently granted, and whether a denied one
 * can no longer be requested with a rationale.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * Returns true when no rationale should be shown and the permission is denied (-1 is
     * PERMISSION_DENIED). The rationale flag is also false before the first request, so the result
     * is meaningful only after asking once.
     */
    public static boolean isPermissionPermanentlyDenied(Activity activity, String permission) {
        boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if (shouldShow) {
            return false;
        }

        return ContextCompat.checkSelfPermission(activity, permission) == -1;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // A null Context counts as not granted.
        if (context == null) return false;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
