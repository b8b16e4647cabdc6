/*
 * Short-lived activity that requests the permission and finishes either way.
 */
package app.push;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Asks for the notification permission (Android 13 and above); once granted, the default channel
 * is created.
 */
public final class PermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runtime permission exists only from API 33, so on older versions the activity
        // finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The results array is empty when the request was interrupted, so that case counts as not
        // granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PushHelper.Companion.getInstance().setUpNotificationChannels(getApplicationContext());
        }
        // The activity finishes after a refusal too, and the request is not retried.
        finish();
    }
}
