/*
 * Receives the database migration callback, null-checks all five arguments and passes them
 * unchanged to EvaluatorHelper.migrateDatabase, which hands the unencrypted and encrypted
 * instances and adapters to a new TriggerMigrationHandler.
 */
package evaluator;

import android.content.Context;

import app.migration.DatabaseMigrationListener;

import storage.DbAdapter;

import app.core.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseMigrationHandler implements DatabaseMigrationListener {
    @Override
    public void onDatabaseMigration(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DbAdapter unencryptedDbAdapter, DbAdapter encryptedDbAdapter) {
        // Each checkNotNullParameter throws on a null argument before any migration work starts.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(unencryptedSdkInstance, "unencryptedSdkInstance");
        Intrinsics.checkNotNullParameter(encryptedSdkInstance, "encryptedSdkInstance");
        Intrinsics.checkNotNullParameter(unencryptedDbAdapter, "unencryptedDbAdapter");
        Intrinsics.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");

        EvaluatorHelper.instance.migrateDatabase(context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter);
    }
}
