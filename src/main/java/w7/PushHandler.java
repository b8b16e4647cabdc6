package w7;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push token of one SDK instance, kept in that instance's preferences.
 */
public final class PushHandler {
    private final PushHandlerConfig config;
    private final SharedPreferences preferences;

    public PushHandler(PushHandlerConfig config) {
        this.config = config;
        this.preferences = config.context.getSharedPreferences(
                "push_" + config.sdkInstance.getInstanceMeta().getInstanceId(), Context.MODE_PRIVATE);
    }

    public boolean isSdkEnabled() {
        return config.sdkInstance.getInitConfig().getFeatureConfig().isSdkEnabled();
    }

    public boolean isStorageEnabled() {
        return isSdkEnabled();
    }

    public String getPushToken() {
        return preferences.getString("registration_id", "");
    }

    public void savePushToken(String token) {
        preferences.edit().putString("registration_id", token).apply();
    }
}
