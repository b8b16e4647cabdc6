/*
 * Drives MainActivity's push permission and push settings buttons under Robolectric and checks the
 * intents they start. The single test registers a fresh SDK instance and denies the notification
 * permission. It then follows the permission request into PermissionActivity and ends with the
 * settings intent. Every step reads the same activity's started-activity queue, one intent at a
 * time and in order.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import app.core.SdkInstance;
import com.cbd.mobile.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import push.fcm.FcmMessagingServiceTest;

/** The notification permission request and the settings screen, from MainActivity's buttons. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void permissionIsRequestedCountedAndSettingsOpen() {
        SdkInstance sdkInstance = FcmMessagingServiceTest.register(app, "perm-" + System.nanoTime());
        // With POST_NOTIFICATIONS denied, the click is expected to start PermissionActivity in the
        // "self" flow and to count one request.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onPushPermissionClick(null);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("self", request.getStringExtra("flow"));
        // The counter comes from the storage of the instance registered above, and the nanoTime
        // suffix gives each run its own app id, so counts left by earlier tests stay out of it.
        assertEquals(1, InstanceRegistry.INSTANCE.getStorage(app, sdkInstance).getPushPermissionRequestCount());

        // Creating PermissionActivity from the captured intent is what raises the system
        // permission prompt, which the activity shadow records.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request).create().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);

        // The earlier read already took the permission intent off the queue, so the next started
        // activity is the settings intent.
        main.onPushSettingsClick(null);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
