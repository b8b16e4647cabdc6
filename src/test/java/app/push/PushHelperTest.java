package app.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import app.core.SdkInstance;
import com.cbd.mobile.MainActivity;
import com.cbd.mobile.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNotificationManager;
import push.fcm.FcmMessagingServiceTest;

/** MainActivity's push buttons: a campaign (M3) and the notification permission and settings (M6). */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageButtonPostsTheCampaignAndTellsTheAppsPushCallback() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onPushMessageClick(null);
        assertEquals("Push received", ((TextView) main.findViewById(R.id.status)).getText().toString());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        FcmMessagingServiceTest.await(() -> notifications.size() == 1);
        assertEquals("Your offer", notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void permissionIsRequestedCountedAndSettingsOpen() {
        SdkInstance sdkInstance = FcmMessagingServiceTest.register(app, "perm-" + System.nanoTime());
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onPushPermissionClick(null);
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("self", request.getStringExtra("flow"));
        assertEquals(1, InstanceRegistry.INSTANCE.getStorage(app, sdkInstance).getPushPermissionRequestCount());

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, request).create().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permission).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);

        main.onPushSettingsClick(null);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
