/*
 * Handles two alarm actions, and both need the notification's extras.
 */
package app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Alarms of the push code: the auto-dismiss time of a notification (removes it) and a snoozed or
 * remind-later campaign (posts it again as a re-notification).
 */
public final class AutoDismissReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        if ("MOE_ACTION_NOTIFICATION_AUTO_DISMISS".equals(intent.getAction())) {
            // Cancels by id 17987 and the campaign-id tag, the same pair postNotification posts
            // under, so this removes that campaign's notification.
            NotificationUtils.cancelNotification(context, 17987, NotificationUtils.getNotificationTag(extras));
        } else if ("ACTION_SHOW_NOTIFICATION".equals(intent.getAction())) {
            // The flag makes isReNotification true, so the re-post is handled as a re-notification
            // and does not alert again.
            extras.putBoolean("moe_re_notify", true);
            PushHelper.Companion.getInstance().handlePushPayload(context, extras);
        }
    }
}
