/*
 * Builds the common request body of an instance (its instance id as app_id, OS name, API level,
 * package name and the current time in milliseconds) and wraps it in a BaseRequest with a fresh
 * random UUID string.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import app.network.BaseRequest;
import java.util.UUID;

/** The default parameters every request of an instance carries. */
public final class PayloadFactory {
    public static PayloadBuilder createBuilder(Context context, SdkInstance sdkInstance) {
        return new PayloadBuilder()
                .putString("app_id", sdkInstance.getInstanceMeta().getInstanceId())
                .putString("os", "ANDROID")
                .putInt("os_api_level", Build.VERSION.SDK_INT)
                .putString("app_package", context.getPackageName())
                .putLong("request_time", System.currentTimeMillis());
    }

    public static BaseRequest getBaseRequest(Context context, SdkInstance sdkInstance) {
        // Each call builds a new payload, so request_time and the UUID differ from call to call.
        return new BaseRequest(sdkInstance.getInstanceMeta().getInstanceId(), createBuilder(context, sdkInstance).build(),
                UUID.randomUUID().toString(), false);
    }
}
