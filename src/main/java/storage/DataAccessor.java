/*
 * Creates an instance's preferences wrapper and database adapter once, at construction, and hands
 * out the same two objects on every call.
 */
package storage;

import android.content.Context;
import app.core.SdkInstance;
import storage2.StorageUtils;

/** An instance's storage: its preferences and its database, under the names StorageUtils gives. */
public final class DataAccessor {
    private final KeyValueStore preferences;
    private final DbAdapter dbAdapter;

    public DataAccessor(Context context, SdkInstance sdkInstance) {
        // Both names are taken from the instance meta, so each instance's storage is named after
        // its own meta.
        preferences = new KeyValueStore(StorageUtils.getSharedPreferences(context, StorageUtils.getPreferenceName(sdkInstance.getInstanceMeta())));
        dbAdapter = new DbAdapter(context, StorageUtils.getDatabaseName(sdkInstance.getInstanceMeta()));
    }

    public KeyValueStore getPreferences() { return preferences; }
    /**
     * Returns the same object as getPreferences.
     */
    public KeyValueStore getPreference() { return preferences; }
    public DbAdapter getDbAdapter() { return dbAdapter; }
}
