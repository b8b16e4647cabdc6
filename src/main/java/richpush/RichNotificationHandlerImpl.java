/*
 * Re-checks the payload before building, so every template that reaches the instance's controller
 * has passed the evaluator. On dismissal it cancels the campaign's progress and expiry alarms and
 * then the notification; on logout it clears every notification the app has posted.
 */
package richpush;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.core.SdkInstance;
import app.garbeto.NotificationHandler;
import app.garbeto.NotificationTemplate;
import app.garbeto.TemplateData;
import app.push2.NotificationData;

/**
 * The rich notification handler that y9.b_2 loads by reflection: checks templates with
 * RichPushEvaluator and builds them through the instance's RichPushController.
 */
public final class RichNotificationHandlerImpl implements NotificationHandler {

    @Override
    public boolean isTemplateSupported(Context context, NotificationData notificationData, SdkInstance sdkInstance) {
        // A new evaluator is made on each call, using the instance's logger.
        return new RichPushEvaluator(sdkInstance.logger).shouldRenderCard(notificationData);
    }

    @Override
    public NotificationTemplate buildTemplate(Context context, TemplateData templateData, SdkInstance sdkInstance) {
        // A rejected payload yields an empty NotificationTemplate rather than null.
        if (!isTemplateSupported(context, templateData.getPayload(), sdkInstance)) {
            return new NotificationTemplate();
        }
        return RichPushControllerRegistry.instance.getController(sdkInstance).createPushHandler(context, templateData);
    }

    /**
     * Cancels all of the app's posted notifications through NotificationManager.cancelAll.
     */
    @Override
    public void clearNotificationsAndCancelAlarms(Context context, SdkInstance sdkInstance) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    @Override
    public void onLogout(Context context, SdkInstance sdkInstance) {
        // Logout ends with the same clearing.
        clearNotificationsAndCancelAlarms(context, sdkInstance);
    }

    @Override
    public void onNotificationDismissed(Context context, Bundle bundle, SdkInstance sdkInstance) {
        // The progress alarm is cancelled first. dismiss then cancels the expiry alarm and the
        // notification, using the tag read from the bundle and an empty template name that only
        // reaches the log.
        NotificationDismisser.dismissProgressNotification(context, bundle, sdkInstance);
        NotificationDismisser.dismiss(context, bundle, "", app.push.NotificationUtils.getNotificationTag(bundle), sdkInstance);
    }
}
