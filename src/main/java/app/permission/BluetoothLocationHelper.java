/*
 * Static checks and requests for Bluetooth and location readiness on an Activity.
 * isBluetoothEnabled, isLocationEnabled and hasPermission feed hasBluetoothPermissions, which
 * returns true only when the adapter is on, a location provider is on and the runtime permissions
 * for the SDK level are held. The request methods open system screens through
 * startActivityForResult with fixed request codes, so the caller's onActivityResult receives 197
 * after the Bluetooth prompt and 196 after location settings. No state is kept between calls.
 */
package app.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import app.util.PermissionUtils;

public class BluetoothLocationHelper {

    public static boolean isBluetoothEnabled(Activity activity) {
        if (activity == null) return false;

        final BluetoothManager manager = (BluetoothManager) activity
                .getSystemService(Context.BLUETOOTH_SERVICE);

        // A missing manager or adapter yields false instead of throwing.
        if (manager == null) return false;

        final BluetoothAdapter adapter = manager.getAdapter();

        return adapter != null && adapter.isEnabled();
    }

    @SuppressLint("MissingPermission")
    public static void requestBluetoothEnable(Activity activity) {
        if (activity == null) return;

        activity.startActivityForResult(
                new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE
                ),
                197
        );
    }

    public static boolean hasBluetoothLe(Activity activity) {
        if (activity == null) return false;

        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isLocationEnabled(Activity activity) {
        if (activity == null) return false;

        final LocationManager manager = (LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE);

        // A missing LocationManager counts as enabled, so hasBluetoothPermissions goes on to the
        // permission checks.
        if (manager == null) return true;

        boolean gpsEnabled = false;

        // Each provider query has its own try, so an exception from one leaves only that flag
        // false and the other provider can still report enabled.
        try {
            gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        boolean networkEnabled = false;

        try {
            networkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        return gpsEnabled || networkEnabled;
    }

    public static void requestLocationEnable(Activity activity) {
        if (activity == null) return;

        activity.startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                196
        );
    }

    public static boolean hasBluetoothPermissions(Activity activity) {
        // Checks run in order: adapter state, then location, then permissions; the first failing
        // check returns false.
        if (!isBluetoothEnabled(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
            }
            return false;
        }

        if (!isLocationEnabled(activity)) {
            return false;
        }

        // From API 31 (S) both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be held; below that
        // ACCESS_FINE_LOCATION is checked instead. hasPermission returns true when a permission is
        // missing, so a true result here means false overall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN)) return false;
            if (hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)) return false;
        } else {
            if (hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) return false;
        }

        return true;
    }

    // True when the permission is permanently denied or not granted yet.
    public static boolean hasPermission(Activity activity, String permission) {
        if (activity == null) return false;

        // Example: granted and not permanently denied gives false || false = false, so the
        // permission counts as held.
        return PermissionUtils.isPermissionPermanentlyDenied(activity, permission)
                || !PermissionUtils.isPermissionGranted(activity, permission);
    }
}
