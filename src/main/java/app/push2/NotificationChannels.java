/*
 * Builds the channel named general, rejecting a null SDK instance. Only the small icon comes from
 * the instance's notification config; all other arguments are fixed.
 */
package app.push2;

import app.core.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannels {
    public static final NotificationChannel createGeneralChannel(SdkInstance sdkInstance) {
        Intrinsics.checkNotNull(sdkInstance, "sdkInstance");
        return new NotificationChannel("general",false,
                false, false, false,
                true,-1L, sdkInstance.getInitConfig().getPushConfig().getNotificationConfig().getSmallIcon(), "", false);
    }
}
