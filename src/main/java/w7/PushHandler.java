/*
 * Reads and writes the push token in the key-value store of one SDK instance, looked up once in
 * the constructor through the instance's data accessor, and reports whether the SDK is enabled
 * from that instance's feature config.
 */
package w7;

import app.core.CoreController;
import app.core.DataTrackingUtils;

import storage.KeyValueStore;

/**
 * The push token of one SDK instance, kept in that instance's preferences, where the core's device
 * sync reads it.
 */
public final class PushHandler {
    private final PushHandlerConfig config;
    private final KeyValueStore preferences;

    public PushHandler(PushHandlerConfig config) {
        this.config = config;
        this.preferences = DataTrackingUtils.INSTANCE.getDataAccessor(config.context, config.sdkInstance).getPreferences();
    }

    public boolean isSdkEnabled() {
        return config.sdkInstance.getInitConfig().getFeatureConfig().isSdkEnabled();
    }

    /**
     * Storage counts as enabled exactly when the SDK is.
     */
    public boolean isStorageEnabled() {
        return isSdkEnabled();
    }

    public String getPushToken() {
        // A token never saved reads as the empty string, not null.
        return preferences.getString(CoreController.PUSH_TOKEN_KEY, "");
    }

    public void savePushToken(String token) {
        preferences.putString(CoreController.PUSH_TOKEN_KEY, token);
    }
}
