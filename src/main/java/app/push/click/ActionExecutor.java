/*
 * Carries out one notification action on the activity that a click opened, choosing the branch by
 * the action's class and, for any other class, by the action type "navigate". The notification tag
 * is read from that activity's intent extras, and the snooze, remind-later and dismiss branches
 * cancel the posted notification with id 17987 and that tag. Copy and coupon put text on the
 * clipboard, call and share start the dialer or a chooser, and track actions set an attribute or
 * track an event. Snooze and remind-later schedule an alarm whose broadcast to AutoDismissReceiver
 * carries the same extras, so the campaign can be posted again. Custom actions are only logged.
 */
package app.push.click;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import action.Action;
import action.CallAction;
import action.CopyAction;
import action.CouponAction;
import action.CustomAction;
import action.DismissAction;
import action.RemindLaterAction;
import action.ShareAction;
import action.SnoozeAction;
import action.TrackAction;

import app.core.Attribute;
import app.core.AttributeType;
import app.core.DataTrackingUtils;
import app.core.Properties;
import app.core.SdkComponentProvider;
import app.core.SdkInstance;
import app.inapp2.EventKind;
import app.push.AutoDismissReceiver;
import app.push.NotificationUtils;

import java.util.Calendar;

/**
 * Runs the action of a notification click or button on the click activity.
 */
public final class ActionExecutor {
    public final SdkInstance sdkInstance;

    public ActionExecutor(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void execute(Activity activity, Action action) {
        sdkInstance.logger.log(3, null, () -> "PushBase_8.0.2_ActionExecutor execute() : " + action);
        String tag = NotificationUtils.getNotificationTag(activity.getIntent().getExtras());
        if (action instanceof CopyAction) {
            copy(activity, ((CopyAction) action).getTextToCopy());
        } else if (action instanceof CouponAction) {
            copy(activity, ((CouponAction) action).getCouponCode());
            // After copying the code, a coupon action also runs the normal click handling with the
            // same extras.
            new NotificationClickHandler(sdkInstance).handleClick(activity, activity.getIntent().getExtras());
        } else if (action instanceof CallAction) {
            // The number is appended to "tel:", so 800123 becomes tel:800123. ACTION_DIAL opens
            // the dialer with the number filled in and does not place the call.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((CallAction) action).getNumber())));
        } else if (action instanceof ShareAction) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, ((ShareAction) action).getContent());
            // The share intent is wrapped in a chooser with an empty title, so the started
            // intent's action is ACTION_CHOOSER.
            activity.startActivity(Intent.createChooser(send, ""));
        } else if (action instanceof SnoozeAction) {
            NotificationUtils.cancelNotification(activity, 17987, tag);
            // Hours are turned into milliseconds with a long literal, which avoids int overflow: 1
            // hour schedules the alarm 3,600,000 ms from now.
            showLater(activity, System.currentTimeMillis() + ((SnoozeAction) action).getHoursAfterClick() * 3600_000L);
        } else if (action instanceof RemindLaterAction) {
            RemindLaterAction remind = (RemindLaterAction) action;
            NotificationUtils.cancelNotification(activity, 17987, tag);
            // A positive hour count schedules relative to now. Otherwise the alarm is set for
            // tomorrow at remindTomorrowAt o'clock, local time, with the minute set to 0. The
            // seconds and milliseconds keep their current values, and a negative hour is raised to
            // 0, which gives midnight.
            if (remind.getRemindAfterHours() > 0) {
                showLater(activity, System.currentTimeMillis() + remind.getRemindAfterHours() * 3600_000L);
            } else {
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DAY_OF_YEAR, 1);
                tomorrow.set(Calendar.HOUR_OF_DAY, Math.max(0, remind.getRemindTomorrowAt()));
                tomorrow.set(Calendar.MINUTE, 0);
                showLater(activity, tomorrow.getTimeInMillis());
            }
        } else if (action instanceof DismissAction) {
            String actionTag = ((DismissAction) action).getNotificationTag();
            // An empty tag in the action falls back to the tag taken from the click intent.
            NotificationUtils.cancelNotification(activity, 17987, actionTag.isEmpty() ? tag : actionTag);
        } else if (action instanceof TrackAction) {
            TrackAction track = (TrackAction) action;
            // The track type is compared with the enum's name, "USER_ATTRIBUTE". Any other type,
            // null included, is tracked as an event named after the action, with its value under
            // the "value" property.
            if (EventKind.USER_ATTRIBUTE.name().equals(track.getTrackType())) {
                SdkComponentProvider.INSTANCE.getAttributeProvider(sdkInstance).getAttributeHandler().trackAttribute(activity,
                        new Attribute(track.getName(), track.getValue(), AttributeType.GENERAL), false);
            } else {
                DataTrackingUtils.INSTANCE.trackEvent(activity, sdkInstance, track.getName(),
                        new Properties().addAttribute("value", track.getValue()));
            }
        } else if (action instanceof CustomAction) {
            sdkInstance.logger.log(3, null, () -> "PushBase_8.0.2_ActionExecutor custom payload: "
                    + ((CustomAction) action).getCustomPayload());
        } else if ("navigate".equals(action.getActionType())) {
            Intent intent = "screenName".equals(action.getPayload().optString("type"))
                    ? new Intent().setClassName(activity, action.getPayload().optString("value"))
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(action.getPayload().optString("value")));
            activity.startActivity(intent);
        }
    }

    private static void copy(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Posts the campaign again at the given time, through AutoDismissReceiver. */
    private static void showLater(Activity activity, long atMillis) {
        // The click intent's extras are copied whole so the receiver gets the same campaign data,
        // and then the "moe_action" key is removed from them.
        Intent intent = new Intent(activity, AutoDismissReceiver.class).setAction("ACTION_SHOW_NOTIFICATION")
                .putExtras(activity.getIntent().getExtras());
        intent.removeExtra("moe_action");
        // The alarm time, cast to int, is the request code, so alarms at different times get
        // separate PendingIntents. Two alarms for the same millisecond would share one, and
        // FLAG_UPDATE_CURRENT would replace its extras. RTC_WAKEUP reads atMillis as wall-clock
        // time and wakes the device.
        PendingIntent pending = PendingIntent.getBroadcast(activity, (int) atMillis, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, atMillis, pending);
    }
}
