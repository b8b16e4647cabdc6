/*
 * Contract for a templated-notification handler: report whether a payload's template is supported,
 * build a template from template data, and react to dismissal, logout and clearing of
 * notifications and alarms, each with the SDK instance.
 */
package app.garbeto;

import android.content.Context;
import android.os.Bundle;

import app.core.SdkInstance;

import app.garbeto.NotificationTemplate;

import app.garbeto.TemplateData;

import app.push2.NotificationData;

public interface NotificationHandler {
    void clearNotificationsAndCancelAlarms(Context context, SdkInstance sdkInstance);

    NotificationTemplate buildTemplate(Context context, TemplateData templateData, SdkInstance sdkInstance);

    boolean isTemplateSupported(Context context, NotificationData notificationData, SdkInstance sdkInstance);

    void onLogout(Context context, SdkInstance sdkInstance);

    void onNotificationDismissed(Context context, Bundle bundle, SdkInstance sdkInstance);
}
