/*
 * Mutable box around the current RemoteConfig; SdkInitializer.syncConfig swaps in a new one, and
 * readers going through SdkInstance.getRemoteConfig() see it on their next call.
 */
package app.core;

/** The part of an instance's config that the server decides; replaced after a config sync. */
public final class SdkConfig {
    private RemoteConfig remoteConfig;

    public SdkConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }
}
