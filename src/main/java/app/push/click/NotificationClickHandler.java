/*
 * Handles what happens after a user taps a push notification. handleNotificationClick takes the
 * opening activity's intent extras and, in order, dismisses the notification when its features
 * allow, logs the click through PushHelper and passes the payload to
 * NotificationUtils.processClickPayload. onClick routes the payload in one of two ways. With a
 * moe_action key, the listed actions are parsed by ActionParser and run by ActionExecutor.
 * Otherwise the payload is marked as the default action and handed to the registered notification
 * handler. Every step uses the one SdkInstance given at construction for logging and registry
 * lookups.
 */
package app.push.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.push2.NotificationData;

import action.Action;

import app.push.InstanceRegistry;
import app.push.NotificationUtils;
import app.push.NotificationDataParser;
import app.push.PushHelper;

import y9.b_2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Logger;

import app.core.SdkInstance;

import app.core.DataTrackingUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;




public final class NotificationClickHandler {
    public final SdkInstance sdkInstance;
    /**
     * Prefix put in front of every log message this class writes.
     */
    public final String tag = "PushBase_8.0.2_ClickHandler";

    public NotificationClickHandler(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
    }

    /**
     * Does nothing beyond logging when the notification tag is blank. Otherwise the notification
     * is cancelled only when dismiss-on-click is on and, in addition, it is either not persistent
     * or the b_2.INSTANCE.d call returns false. Any exception is logged and does not propagate to
     * the caller.
     */
    public final void dismissNotificationAfterClick(Context context, Bundle bundle) {
        try {
            Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " dismissNotificationAfterClick() : ", 3, null);
            String notificationTag = NotificationUtils.getNotificationTag(bundle);
            NotificationData notificationData = new NotificationDataParser(this.sdkInstance).parse(bundle);
            Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " dismissNotificationAfterClick() : Campaign-id: " + notificationData.getCampaignId(), 3, null);
            Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " dismissNotificationAfterClick() : dismiss notification: " + notificationData.getFeatures().shouldDismissOnClick() + ", Notification Tag: " + notificationTag, 3, null);
            Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " dismissNotificationAfterClick() : is persistent notification? " + notificationData.getFeatures().isPersistent(), 3, null);
            if (!StringsKt.isBlank(notificationTag)) {
                if (!notificationData.getFeatures().shouldDismissOnClick()) {
                    Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " dismissNotificationAfterClick() : Notification dismiss is disabled, will not dismiss", 3, null);
                } else if (!notificationData.getFeatures().isPersistent() || !b_2.INSTANCE.d(context, notificationData, this.sdkInstance)) {
                    // The id passed here is a constant, so only the tag varies between
                    // notifications.
                    NotificationUtils.cancelNotification(context, 17987, notificationTag);
                    b_2.INSTANCE.g(context, bundle, this.sdkInstance);
                } else {
                    Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " dismissNotificationAfterClick() : Persistent notification, will not dismiss.", 3, null);
                }
            }
        } catch (Throwable throwable) {
            this.sdkInstance.logger.log(1, throwable, () -> this.tag + " dismissNotificationAfterClick() : ");
        }
    }

    /**
     * Flags come from the push listener registered for this SdkInstance, not from the bundle
     * directly. Any value other than -1 is returned as given.
     */
    public final int getClickIntentFlags(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "payload");
        Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " getClickIntentFlags() : ", 3, null);
        int flags = InstanceRegistry.INSTANCE.getPushCache(this.sdkInstance).getPushListener().getIntentFlags(bundle);
        // Default flags when the payload sets none.
        if (flags == -1) {
            return 805306368;
        }
        return flags;
    }

    /**
     * A payload with moe_action runs its action list and skips the notification handler. Otherwise
     * moe_isDefaultAction is set to true in the caller's bundle before the handler receives it.
     */
    public final void onClick(Activity activity, Bundle bundle) throws JSONException {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "payload");
        Logger.log$default(this.sdkInstance.logger, 0, null, () -> this.tag + " onClick() : ", 3, null);
        if (bundle.containsKey("moe_action")) {
            handleActions(activity, bundle);
        } else {
            bundle.putBoolean("moe_isDefaultAction", true);
            InstanceRegistry.INSTANCE.getNotificationHandler(this.sdkInstance).onNotificationClick(activity, bundle);
        }
    }

    /**
     * Does nothing when the activity has no intent or the intent has no extras. Dismissal runs
     * before the click is logged and the payload is processed, and each of these calls gets the
     * application context rather than the activity.
     */
    public final void handleNotificationClick(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                dismissNotificationAfterClick(applicationContext, extras);
                PushHelper pushHelper = PushHelper.Companion.getInstance();
                Context applicationContext2 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext2, "activity.applicationContext");
                SdkInstance sdkInstance = this.sdkInstance;
                Intent intent2 = activity.getIntent();
                Intrinsics.checkNotNullExpressionValue(intent2, "activity.intent");
                pushHelper.logNotificationClick(applicationContext2, sdkInstance, intent2);
                Context applicationContext3 = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext3, "activity.applicationContext");
                NotificationUtils.processClickPayload(applicationContext3, this.sdkInstance, extras, true);
            }
        }
    }

    /**
     * The default action of a click without actions: opens the payload's link (gcm_webUrl), or
     * else the app's launch screen, with the click intent flags and the payload as extras.
     */
    public final void handleClick(Activity activity, Bundle bundle) {
        String url = bundle.getString("gcm_webUrl");
        // Without gcm_webUrl this falls back to the launch intent, which can be null; in that case
        // nothing is started.
        Intent intent = url != null ? new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
                : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // addFlags merges the click flags with any flags already on the intent, and putExtras
            // copies the whole payload onto it.
            activity.startActivity(intent.putExtras(bundle).addFlags(getClickIntentFlags(bundle)));
        }
    }

    /**
     * Actions run in array order, and entries for which ActionParser returns null are skipped. An
     * element that is not a JSON object throws JSONException, which stops the remaining actions
     * and leaves through onClick.
     */
    public final void handleActions(Activity activity, Bundle bundle) throws JSONException {
        JSONArray actions = NotificationUtils.getActions(bundle);
        ActionExecutor actionExecutor = new ActionExecutor(this.sdkInstance);
        ActionParser actionParser = new ActionParser();
        int length = actions.length();
        for (int i = 0; i < length; i++) {
            JSONObject actionJson = actions.getJSONObject(i);
            Intrinsics.checkNotNullExpressionValue(actionJson, "actions.getJSONObject(i)");
            Action action = actionParser.parseAction(actionJson);
            if (action != null) {
                actionExecutor.execute(activity, action);
            }
        }
    }

    public final void processInAppPayload(Context context, Bundle bundle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(bundle, "payload");
        // The payload is forwarded only when it holds moe_inapp or moe_inapp_cid; otherwise
        // nothing happens.
        if (bundle.containsKey("moe_inapp") || bundle.containsKey("moe_inapp_cid")) {
            DataTrackingUtils.INSTANCE.handleInAppPayload(context, this.sdkInstance, bundle);
        }
    }
}
