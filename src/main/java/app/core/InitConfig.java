/*
 * Holds one instance's settings as a tree of small config objects. Each is created with defaults
 * and kept by reference, so a change made through any getter is seen by every holder of this
 * InitConfig. Only the network config and the network policy can be replaced; the other nested
 * objects are final, but their public fields can be changed. isAppEnabled reads the same
 * sdkEnabled flag as the feature config.
 */
package app.core;

import java.util.Collections;
import java.util.Set;
import app.network.NetworkDataEncryptionKey;
import network.NetworkPolicy;

/** What the app sets when it initialises a marketing instance (from its settings). */
public final class InitConfig {
    private final String appId;
    /**
     * The default has no base URL, so ApiManager has no server to build request URIs on until
     * setNetworkConfig replaces it. Gzip starts on, and the key is the default one.
     */
    private NetworkConfig networkConfig = new NetworkConfig(null, true, NetworkDataEncryptionKey.Companion.getDefault());
    /**
     * Null until setNetworkPolicy is called.
     */
    private NetworkPolicy networkPolicy;
    private final PushConfig pushConfig = new PushConfig();
    private final TokenSyncConfig tokenSyncConfig = new TokenSyncConfig();
    public final InAppConfig inApp = new InAppConfig();
    private final ModuleStatus moduleStatus = new ModuleStatus();
    private final DeviceInfoConfig deviceInfoConfig = new DeviceInfoConfig();
    private final FeatureConfig featureConfig = new FeatureConfig();

    public InitConfig(String appId) {
        this.appId = appId;
    }

    public String getAppId() { return appId; }
    public boolean isAppEnabled() { return featureConfig.isSdkEnabled(); }
    public NetworkConfig getNetworkConfig() { return networkConfig; }
    public void setNetworkConfig(NetworkConfig networkConfig) { this.networkConfig = networkConfig; }
    public NetworkPolicy getNetworkPolicy() { return networkPolicy; }
    public void setNetworkPolicy(NetworkPolicy networkPolicy) { this.networkPolicy = networkPolicy; }
    public PushConfig getPushConfig() { return pushConfig; }
    /**
     * getPush and getPushConfig return the same object.
     */
    public PushConfig getPush() { return pushConfig; }
    public TokenSyncConfig getTokenSyncConfig() { return tokenSyncConfig; }
    public ModuleStatus getModuleStatus() { return moduleStatus; }
    public DeviceInfoConfig getDeviceInfoConfig() { return deviceInfoConfig; }
    public FeatureConfig getFeatureConfig() { return featureConfig; }

    /** The server address, whether request bodies are gzipped, and the key bodies are encrypted with. */
    public static final class NetworkConfig {
        private final String baseUrl;
        private final boolean gzipEnabled;
        private final NetworkDataEncryptionKey encryptionKey;

        public NetworkConfig(String baseUrl, boolean gzipEnabled, NetworkDataEncryptionKey encryptionKey) {
            this.baseUrl = baseUrl;
            this.gzipEnabled = gzipEnabled;
            this.encryptionKey = encryptionKey;
        }

        public String getBaseUrl() { return baseUrl; }
        public boolean isGzipEnabled() { return gzipEnabled; }
        public NetworkDataEncryptionKey getEncryptionKey() { return encryptionKey; }
    }

    public static final class PushConfig {
        private final NotificationMeta meta = new NotificationMeta();
        private final FcmConfig fcmConfig = new FcmConfig();

        public NotificationMeta getMeta() { return meta; }
        /**
         * Returns the same object as getMeta.
         */
        public NotificationMeta getNotificationConfig() { return meta; }
        public FcmConfig getFcmConfig() { return fcmConfig; }
    }

    /** Notification look; -1 means unset. */
    public static final class NotificationMeta {
        /**
         * All three stay -1 unless assigned, and large icons start enabled.
         */
        public int smallIcon = -1;
        public int largeIcon = -1;
        public int notificationColor = -1;
        public boolean largeIconDisplayEnabled = true;

        public int getSmallIcon() { return smallIcon; }
        public int getLargeIcon() { return largeIcon; }
        public int getNotificationColor() { return notificationColor; }
        public boolean isLargeIconDisplayEnabled() { return largeIconDisplayEnabled; }
    }

    public static final class FcmConfig {
        /**
         * FCM registration is on by default.
         */
        public boolean registrationEnabled = true;

        public boolean isRegistrationEnabled() { return registrationEnabled; }
    }

    public static final class TokenSyncConfig {
        /**
         * False by default, so token sync stays on unless this is set.
         */
        public boolean disabled;

        public boolean isDisabled() { return disabled; }
    }

    public static final class InAppConfig {
        /**
         * Collections.emptySet is immutable, so blocking activities means assigning a new set, not
         * adding to this one.
         */
        public Set<String> blockedActivities = Collections.emptySet();

        public Set<String> getBlockedActivities() { return blockedActivities; }
    }

    public static final class ModuleStatus {
        /**
         * In-app starts enabled.
         */
        public boolean inAppEnabled = true;

        public boolean isInAppEnabled() { return inAppEnabled; }
    }

    public static final class DeviceInfoConfig {
        /**
         * Device info and the carrier name both start enabled.
         */
        public boolean enabled = true;
        public boolean carrierEnabled = true;

        public boolean isEnabled() { return enabled; }
        public boolean isCarrierEnabled() { return carrierEnabled; }
    }

    public static final class FeatureConfig {
        /**
         * The SDK and periodic sync start enabled, with an interval of 900.
         */
        public boolean sdkEnabled = true;
        public boolean periodicSyncEnabled = true;
        public long periodicSyncInterval = 900;

        public boolean isSdkEnabled() { return sdkEnabled; }
        public boolean isPeriodicSyncEnabled() { return periodicSyncEnabled; }
        public long getPeriodicSyncInterval() { return periodicSyncInterval; }
    }
}
