/*
 * Immutable bundle of the three inputs a rich template build needs; it stores the references as
 * given, so the builder reached through it is the caller's own builder and the intent is not
 * copied.
 */
package app.garbeto;

import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.push2.NotificationData;

/**
 * What a rich template is built from: the payload, the plain notification's builder and the
 * intent its click opens.
 */
public final class TemplateData {
    public final NotificationData payload;
    public final NotificationCompat.Builder notificationBuilder;
    public final Intent clickIntent;

    public TemplateData(NotificationData payload, NotificationCompat.Builder notificationBuilder, Intent clickIntent) {
        this.payload = payload;
        this.notificationBuilder = notificationBuilder;
        this.clickIntent = clickIntent;
    }

    public NotificationData getPayload() { return payload; }
    public NotificationCompat.Builder getNotificationBuilder() { return notificationBuilder; }
    public Intent getClickIntent() { return clickIntent; }
}
