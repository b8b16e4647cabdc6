package app.push;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.push2.NotificationData;

/**
 * The app's hooks into push handling. The app may replace it (PushCache.setPushListener); this
 * default shows every notification, builds none itself and leaves clicks to the SDK.
 */
public class PushMessageListener {
    /** Whether the app wants the notification shown. */
    public boolean f(Context context, Bundle payload) { return true; }

    /** A notification was received. */
    public void j(Context context, Bundle payload) { }

    /** The notification was built, before it is posted. */
    public void b(Notification notification, Context context, Bundle payload) { }

    /** A builder the app makes itself, or null to let the SDK build it. */
    public NotificationCompat.Builder g(Context context, NotificationData payload) { return null; }

    /** Called after the notification was posted. */
    public void k(Context context, Bundle payload) { }

    /** The notification was cleared. */
    public void h(Context context, Bundle payload) { }

    /** True when the app handled the click itself. */
    public boolean i(Activity activity, Bundle payload) { return false; }

    /** Intent flags for the click redirect, -1 for the default. */
    public int getIntentFlags(Bundle payload) { return -1; }
}
