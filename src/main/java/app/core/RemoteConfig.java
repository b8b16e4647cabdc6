/*
 * Immutable holder of the server-decided settings: an encryption flag wrapped in EncryptionConfig,
 * a data tracking flag and the sync intervals. SdkInitializer builds one with defaults for a new
 * instance and a new one from each successful config sync, so the values are replaced as a whole
 * and never change in place.
 */
package app.core;

/** Config the marketing server decides for an instance. */
public final class RemoteConfig {
    private final EncryptionConfig encryptionConfig;
    private final SyncConfig syncConfig;
    private final boolean dataTrackingEnabled;

    public RemoteConfig(boolean encryptionEnabled, boolean dataTrackingEnabled, SyncConfig syncConfig) {
        // The flag is wrapped here, so callers read it through getEncryptionConfig().
        this.encryptionConfig = new EncryptionConfig(encryptionEnabled);
        this.dataTrackingEnabled = dataTrackingEnabled;
        this.syncConfig = syncConfig;
    }

    public EncryptionConfig getEncryptionConfig() { return encryptionConfig; }
    public SyncConfig getSyncConfig() { return syncConfig; }
    public boolean isDataTrackingEnabled() { return dataTrackingEnabled; }

    public static final class EncryptionConfig {
        private final boolean encryptionEnabled;

        public EncryptionConfig(boolean encryptionEnabled) { this.encryptionEnabled = encryptionEnabled; }

        public boolean isEncryptionEnabled() { return encryptionEnabled; }
    }

    /** Intervals in seconds. */
    public static final class SyncConfig {
        /**
         * SdkInitializer's default is 3600 here, 3600 for the background interval and 900 for the
         * periodic one; a config answer without the key gives 0.
         */
        private final long syncInterval;
        private final long backgroundSyncInterval;
        private final long periodicSyncInterval;
        /**
         * True for a new instance, but false when a config answer leaves out periodic_sync.
         */
        private final boolean periodicSyncEnabled;

        public SyncConfig(long syncInterval, long backgroundSyncInterval, long periodicSyncInterval, boolean periodicSyncEnabled) {
            this.syncInterval = syncInterval;
            this.backgroundSyncInterval = backgroundSyncInterval;
            this.periodicSyncInterval = periodicSyncInterval;
            this.periodicSyncEnabled = periodicSyncEnabled;
        }

        public long getSyncInterval() { return syncInterval; }
        public long getBackgroundSyncInterval() { return backgroundSyncInterval; }
        public long getPeriodicSyncInterval() { return periodicSyncInterval; }
        public boolean isPeriodicSyncEnabled() { return periodicSyncEnabled; }
    }
}
