package app.push2;

import sdk.SdkInstance;

import checks.NullChecks;

public final class NotificationChannels {
    /**
     * Builds the "general" channel; only the small icon comes from the SDK's notification config,
     * every other argument is fixed.
     */
    public static final NotificationChannel createGeneralChannel(SdkInstance sdkInstance) {
        NullChecks.checkNotNull(sdkInstance, "sdkInstance");
        return new NotificationChannel("general",false,
                false, false, false,
                true,-1L, sdkInstance.getInitConfig().getPushConfig().getNotificationConfig().getSmallIcon(), "", false);
    }
}
