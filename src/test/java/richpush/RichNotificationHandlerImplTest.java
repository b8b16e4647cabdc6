/*
 * Tests rich push templates end to end: a campaign message whose moeFeatures carries a richPush
 * object goes through FcmMessagingService, and the resulting notification, its scheduled alarms
 * and the action receiver are checked. The test reuses register(), message() and await() from
 * FcmMessagingServiceTest. For the timer, it finds the progress-tick and expiry intents among the
 * shadow AlarmManager's alarms and delivers them by hand to RichPushActionReceiver.
 */
package richpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import app.core.SdkInstance;
import com.cbd.mobile.R;
import java.util.List;
import logging.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import push.fcm.FcmMessagingService;
import push.fcm.FcmMessagingServiceTest;

/** A rich template from the push service, its progress tick and its timer's expiry. */
@RunWith(RobolectricTestRunner.class)
public class RichNotificationHandlerImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SdkInstance sdkInstance;
    private ShadowNotificationManager notifications;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        sdkInstance = FcmMessagingServiceTest.register(app, "rich-" + System.nanoTime());
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Wraps the given richPush JSON in the moeFeatures field of a standard campaign message for
     * this test's instance.
     */
    private void post(String campaignId, String richPush) {
        Robolectric.setupService(FcmMessagingService.class).onMessageReceived(FcmMessagingServiceTest.message(
                sdkInstance.getInstanceMeta().getInstanceId(), campaignId, "moeFeatures", "{\"richPush\":" + richPush + "}"));
    }

    /**
     * Returns the saved intent of the first scheduled alarm with the given action, or null if
     * there is none.
     */
    private Intent alarm(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    @Test
    public void timerWithProgressbarIsShownTickedAndDismissedOnExpiry() throws Exception {
        // The expiry is in epoch seconds, one minute ahead, while the timer's duration field says
        // 120.
        long expiry = System.currentTimeMillis() / 1000 + 60;
        post("r-1", "{\"templateName\":\"offer\",\"timer\":{\"duration\":120,\"expiry\":" + expiry + "},"
                + "\"collapsed\":{\"type\":\"timerWithProgressbar\",\"bgColor\":\"#FFF3E0\"},"
                + "\"expanded\":{\"type\":\"timerWithProgressbar\"}}");
        // Waits for both the collapsed and the expanded custom views, not just for the
        // notification to appear.
        FcmMessagingServiceTest.await(() -> {
            Notification n = notifications.getNotification("r-1", 17987);
            return n != null && n.contentView != null && n.bigContentView != null;
        });
        Notification shown = notifications.getNotification("r-1", 17987);
        assertEquals(R.layout.push_rich_collapsed, shown.contentView.getLayoutId());
        assertEquals(R.layout.push_rich_expanded, shown.bigContentView.getLayoutId());
        Intent tick = alarm("action_progress_update");
        Intent expire = alarm("action_timer_on_expiry");
        assertEquals("offer", expire.getStringExtra("displayName"));

        long before = shown.when;
        // A progress tick re-posts the notification, so the test waits until a different
        // Notification object with a custom view is shown.
        new RichPushActionReceiver().onReceive(app, tick);
        FcmMessagingServiceTest.await(() -> {
            Notification n = notifications.getNotification("r-1", 17987);
            return n != shown && n != null && n.contentView != null;
        });

        // The expiry intent removes the notification under the same tag and id.
        new RichPushActionReceiver().onReceive(app, expire);
        FcmMessagingServiceTest.await(() -> notifications.getNotification("r-1", 17987) == null);
        assertTrue(before > 0);
    }

    @Test
    public void unsupportedTemplatesFallBackToThePlainNotification() throws Exception {
        // An unknown template type still shows the campaign, but as a plain notification with no
        // custom content view; the short sleep gives any late rich update time to appear first.
        post("r-2", "{\"collapsed\":{\"type\":\"fancy\"}}");
        FcmMessagingServiceTest.await(() -> notifications.getNotification("r-2", 17987) != null);
        Thread.sleep(200);
        assertNull(notifications.getNotification("r-2", 17987).contentView);

        RichPushEvaluator evaluator = new RichPushEvaluator(sdkInstance.logger);
        // The timer pair is refused at level 23 and accepted at 24; imageCarousel with a null
        // second argument passes at 23; a null first argument with a blank second one fails even
        // at 35.
        assertFalse(evaluator.isValidTemplate("timer", "timer", 23));
        assertTrue(evaluator.isValidTemplate("timer", "timer", 24));
        assertTrue(evaluator.isValidTemplate("imageCarousel", null, 23));
        assertFalse(evaluator.isValidTemplate(null, " ", 35));
    }
}
