/*
 * Forwards a cleared notification to PushHelper for the instance named in its extras, then stops
 * itself.
 */
package app.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.core.SdkInstance;

/**
 * Started by a notification's delete intent (ACTION_NOTIFICATION_CLEARED) when the user clears it.
 */
public final class NotificationClearedService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or missing extras skips the work, but the service still reaches stopSelf.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && "ACTION_NOTIFICATION_CLEARED".equals(intent.getAction())) {
            PushHelper pushHelper = PushHelper.Companion.getInstance();
            SdkInstance sdkInstance = pushHelper.getSdkInstanceFromPayload(extras);
            // When no instance is found for the extras, nothing is handled.
            if (sdkInstance != null) {
                pushHelper.handleNotificationCancelled(getApplicationContext(), extras, sdkInstance);
            }
        }
        // stopSelf with this startId stops the service only if no newer start has arrived.
        // START_NOT_STICKY keeps the system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
