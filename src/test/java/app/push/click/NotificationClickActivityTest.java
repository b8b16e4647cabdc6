/*
 * Robolectric tests that post campaigns through FcmMessagingService, then open
 * NotificationClickActivity with the intents saved in the notification's buttons or content. They
 * check what the actions did: the clipboard, cancelled or reposted notifications, started
 * activities, scheduled alarms and stored data points. Each test registers its own SDK instance in
 * setUp. post then waits until the notification can be found under the campaign id as tag and id
 * 17987.
 */
package app.push.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import app.core.DataTrackingUtils;
import app.core.SdkInstance;
import com.cbd.mobile.MainActivity;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import push.fcm.FcmMessagingService;
import push.fcm.FcmMessagingServiceTest;

/** A notification's click and buttons open NotificationClickActivity, which runs the action. */
@RunWith(RobolectricTestRunner.class)
public class NotificationClickActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkInstance sdkInstance;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // The nanoTime suffix gives every test a new instance id, so state from earlier tests is
        // not shared.
        sdkInstance = FcmMessagingServiceTest.register(app, "click-" + System.nanoTime());
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Posts a campaign with the given buttons through the messaging service. */
    private Notification post(String campaignId, String actions) throws Exception {
        // The JSON array of buttons is sent as the message's "gcm_actions" value.
        Robolectric.setupService(FcmMessagingService.class).onMessageReceived(FcmMessagingServiceTest.message(
                sdkInstance.getInstanceMeta().getInstanceId(), campaignId, "gcm_actions", actions));
        // The service posts asynchronously, so the test polls until the notification appears.
        FcmMessagingServiceTest.await(() -> notifications.getNotification(campaignId, 17987) != null);
        return notifications.getNotification(campaignId, 17987);
    }

    private static NotificationClickActivity open(PendingIntent pendingIntent) {
        // getSavedIntent returns the intent that the PendingIntent wraps, so the activity starts
        // with the same extras a real tap would give it.
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        return Robolectric.buildActivity(NotificationClickActivity.class, intent).create().get();
    }

    @Test
    public void clickOpensTheAppDismissesAndButtonRunsItsAction() throws Exception {
        Notification notification = post("k-1",
                "[{\"id\":\"copy\",\"title\":\"Copy\",\"action\":{\"name\":\"copy\",\"value\":\"CBD10\"}}]");

        // The copy button puts the value "CBD10" on the clipboard, finishes its activity and
        // cancels the notification.
        NotificationClickActivity button = open(notification.actions[0].actionIntent);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CBD10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(button.isFinishing());
        assertNull(notifications.getNotification("k-1", 17987));

        // The content intent still works after the notification is gone, and it starts
        // MainActivity with the campaign id in "gcm_campaign_id".
        NotificationClickActivity click = open(notification.contentIntent);
        Intent started = shadowOf(click).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("k-1", started.getStringExtra("gcm_campaign_id"));
    }

    @Test
    public void callShareAndSnoozeButtons() throws Exception {
        Notification notification = post("k-2", "["
                + "{\"id\":\"call\",\"title\":\"Call\",\"action\":{\"name\":\"call\",\"value\":\"800123\"}},"
                + "{\"id\":\"share\",\"title\":\"Share\",\"action\":{\"name\":\"share\",\"value\":\"Look\"}},"
                + "{\"id\":\"snooze\",\"title\":\"Later\",\"action\":{\"name\":\"snooze\",\"value\":1}}]");

        // Each button opens its own activity, and the next started activity shows what that button
        // launched.
        Intent call = shadowOf(open(notification.actions[0].actionIntent)).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:800123", call.getDataString());
        Intent share = shadowOf(open(notification.actions[1].actionIntent)).getNextStartedActivity();
        // The share button's intent is wrapped in a chooser, so the started action is
        // ACTION_CHOOSER rather than ACTION_SEND.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        // A snooze of 1 hour cancels the notification and schedules an alarm. The bound of
        // 3,500,000 ms, rather than 3,600,000, leaves room for time passing between scheduling and
        // this check.
        open(notification.actions[2].actionIntent);
        assertNull(notifications.getNotification("k-2", 17987));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm later = alarms.peekNextScheduledAlarm();
        assertTrue(later.triggerAtTime - System.currentTimeMillis() > 3500_000L);
        // Delivering the alarm's saved intent straight to the receiver stands in for the alarm
        // firing, and the notification then has to reappear under the same tag and id.
        Intent repost = shadowOf(later.operation).getSavedIntent();
        new app.push.AutoDismissReceiver().onReceive(app, repost);
        FcmMessagingServiceTest.await(() -> notifications.getNotification("k-2", 17987) != null);
    }

    /** A track button of the user-attribute type sets the attribute; the others track an event. */
    @Test
    public void trackButtonsSetAUserAttributeOrTrackAnEvent() throws Exception {
        DataTrackingUtils.INSTANCE.getInstanceState(sdkInstance).setInitialized(true);
        Notification notification = post("k-3", "["
                + "{\"id\":\"gold\",\"title\":\"Gold\",\"action\":{\"name\":\"track\",\"type\":\"USER_ATTRIBUTE\",\"valueOf\":\"tier\",\"value\":\"gold\"}},"
                + "{\"id\":\"like\",\"title\":\"Like\",\"action\":{\"name\":\"track\",\"type\":\"EVENT\",\"valueOf\":\"liked\",\"value\":\"offer\"}}]");

        open(notification.actions[0].actionIntent);
        open(notification.actions[1].actionIntent);
        // Tracked data points are read back as the JSON array stored under "pending_data_points"
        // in the instance's preferences.
        JSONArray tracked = new JSONArray(DataTrackingUtils.INSTANCE.getDataAccessor(app, sdkInstance).getPreferences().getString("pending_data_points", "[]"));
        StringBuilder named = new StringBuilder();
        for (int i = 0; i < tracked.length(); i++) {
            String name = tracked.getJSONObject(i).getString("name");
            // Only the entries these buttons produce are kept. In each button, "valueOf" gives the
            // name and "value" gives the value.
            if (name.equals("EVENT_ACTION_USER_ATTRIBUTE") || name.equals("tier") || name.equals("liked")) {
                named.append(name).append(tracked.getJSONObject(i).getJSONObject("attributes")).append(' ');
            }
        }
        // The user-attribute button is stored as an event named EVENT_ACTION_USER_ATTRIBUTE
        // carrying {"tier":"gold"}, and the event button as "liked" carrying {"value":"offer"}, in
        // the order the buttons ran.
        assertEquals("EVENT_ACTION_USER_ATTRIBUTE{\"tier\":\"gold\"} liked{\"value\":\"offer\"} ", named.toString());
    }
}
