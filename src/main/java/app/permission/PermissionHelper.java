/*
 * Runtime permission flow built on a boolean per permission in the default SharedPreferences,
 * keyed by the permission name. saveFlag records true, readFlag reads it, and isPermanentlyDenied
 * compares that flag with the rationale state. showPermissionDialog uses permissionState either to
 * call requestPermissions with request code 198 or to show a dialog whose positive button runs
 * openAppSettings, opening this app's details screen.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ralnevio.documentreader.api.R;

import androidx.core.app.ActivityCompat;
import app.util.PermissionUtils;

public class PermissionHelper {

    // 0 = granted, 1 = permission should be requested, 2 = user must enable it in the app settings
    public static int permissionState(Activity activity, String permission) {
        // Rationale is checked first; when it is false and the permission is not granted,
        // isPermanentlyDenied reduces to the stored flag, so a saved flag gives 2 and an absent
        // one gives 1.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return 1;
        }

        if (PermissionUtils.isPermissionGranted(activity, permission)) {
            return 0;
        }

        return isPermanentlyDenied(activity, permission)
                ? 2
                : 1;
    }

    public static boolean readFlag(Context context, String keyName) {
        // A key never written reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(keyName, false);
    }

    /**
     * Takes the click-listener arguments so the dialog's positive-button lambda can forward them
     * directly.
     */
    public static void openAppSettings(Activity activity, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        // Example: flag true with no rationale gives true != false = true; flag false with no
        // rationale gives false.
        return readFlag(activity, permission) != activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void showPermissionDialog(Activity activity, String permission) {
        if (activity == null) return;

        // State 0 matches no case, so a granted permission shows nothing.
        switch (permissionState(activity, permission)) {
            case 1:
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{permission},
                        198
                );
                break;
            case 2:
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.mc)
                        .setNegativeButton(R.string.oq, null)
                        .setPositiveButton(
                                R.string.xn,
                                (dialog, which) -> openAppSettings(activity, dialog, which)
                        ).create().show();
                break;
        }
    }

    public static void saveFlag(Context context, String keyName) {
        SharedPreferences.Editor prefs =
                PreferenceManager.getDefaultSharedPreferences(context).edit();

        // Only true is ever written; apply() persists asynchronously.
        prefs.putBoolean(keyName, true);

        prefs.apply();
    }
}
