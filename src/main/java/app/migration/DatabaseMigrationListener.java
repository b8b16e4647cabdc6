package app.migration;

import android.content.Context;

import storage.BitmapLoader;

import model.SdkInstance;

public interface DatabaseMigrationListener {
    void onDatabaseMigration(Context context, SdkInstance sdkInstance, SdkInstance oldSdkInstance, BitmapLoader sharedPrefsHandler, BitmapLoader oldKeysSharedPreference);
}
