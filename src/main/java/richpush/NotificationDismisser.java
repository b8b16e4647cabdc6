/*
 * Builds the broadcast PendingIntent for a rich notification's alarm actions and cancels those
 * alarms through AlarmManager; dismiss also cancels the posted notification by its tag. Cancelling
 * works because actionIntent rebuilds an intent equal to the scheduled one: the same receiver,
 * action and request code, with extras ignored in the comparison.
 */
package richpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.SdkInstance;
import app.push.NotificationUtils;

/**
 * Ends a rich notification: its alarms (progress ticks, timer expiry) and the notification itself.
 */
public final class NotificationDismisser {

    /** The alarm intent of a rich action for the payload's campaign, run by RichPushActionReceiver. */
    public static PendingIntent actionIntent(Context context, String action, Bundle payload) {
        Intent intent = new Intent(context, RichPushActionReceiver.class).setAction(action).putExtras(payload);
        // The request code is the hash of the campaign id, or of the empty string when the id is
        // absent. So each campaign and action has one alarm intent, and FLAG_UPDATE_CURRENT swaps
        // in the newest payload.
        return PendingIntent.getBroadcast(context, payload.getString("gcm_campaign_id", "").hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * templateName only appears in the log message.
     */
    public static void dismiss(Context context, Bundle payload, String templateName, String tag, SdkInstance sdkInstance) {
        sdkInstance.logger.log(3, null, () -> "RichPush_5.0.1_NotificationDismisser dismiss() : " + templateName + " " + tag);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(actionIntent(context, "action_timer_on_expiry", payload));
        NotificationUtils.cancelNotification(context, 17987, tag);
    }

    public static void dismissProgressNotification(Context context, Bundle payload, SdkInstance sdkInstance) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(actionIntent(context, "action_progress_update", payload));
    }
}
