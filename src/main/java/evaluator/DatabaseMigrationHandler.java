package evaluator;

import android.content.Context;

import app.migration.DatabaseMigrationListener;

import storage.DbAdapter;

import sdk.SdkInstance;

import wg.l_2;

public final class DatabaseMigrationHandler implements DatabaseMigrationListener {
    @Override
    public void onDatabaseMigration(Context context, SdkInstance unencryptedSdkInstance, SdkInstance encryptedSdkInstance, DbAdapter unencryptedDbAdapter, DbAdapter encryptedDbAdapter) {
        l_2.e(context, "context");
        l_2.e(unencryptedSdkInstance, "unencryptedSdkInstance");
        l_2.e(encryptedSdkInstance, "encryptedSdkInstance");
        l_2.e(unencryptedDbAdapter, "unencryptedDbAdapter");
        l_2.e(encryptedDbAdapter, "encryptedDbAdapter");

        // Hands all the work to EvaluatorHelper; this listener only checks that no argument is
        // null.
        EvaluatorHelper.instance.migrateDatabase(context, unencryptedSdkInstance, encryptedSdkInstance, unencryptedDbAdapter, encryptedDbAdapter);
    }
}
