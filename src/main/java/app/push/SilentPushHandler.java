/*
 * handleSilentPush only writes isSilent to the instance's logger, posting nothing and changing no
 * state; the handler keeps nothing besides its SdkInstance.
 */
package app.push;

import android.content.Context;

import app.core.SdkInstance;

/**
 * A silent push shows nothing; it only tells the SDK that the server reached the device.
 */
public final class SilentPushHandler {
    public final SdkInstance sdkInstance;

    public SilentPushHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    public void handleSilentPush(Context context, boolean isSilent) {
        sdkInstance.logger.log(3, null, () -> "PushBase_8.0.2_SilentPushHandler handleSilentPush() : silent push " + isSilent);
    }
}
