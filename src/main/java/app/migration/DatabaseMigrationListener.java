/*
 * Callback contract for a database migration, which receives the context, the current and old SDK
 * instances and two DbAdapter handles.
 */
package app.migration;

import android.content.Context;

import storage.DbAdapter;
import app.core.SdkInstance;
public interface DatabaseMigrationListener {
    void onDatabaseMigration(Context context, SdkInstance sdkInstance, SdkInstance oldSdkInstance, DbAdapter sharedPrefsHandler, DbAdapter oldKeysSharedPreference);
}
