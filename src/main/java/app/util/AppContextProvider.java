/*
 * getContext prefers ActivityThread's running application and falls back to the field the
 * Installer stores, so it returns null only when neither exists.
 */
package app.util;

import android.app.ActivityThread;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Keeps the application context. Android creates the Installer provider (declared in the
 * manifest) before any activity, and it stores the context here; the running application, where
 * there is one, comes first (a host may start no provider, or start one per run).
 */
public final class AppContextProvider {
    private static Context context;

    public static Context getContext() {
        Context application = ActivityThread.currentApplication();
        return application != null ? application : context;
    }

    public static class Installer extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Here getContext() is ContentProvider's own method, not the outer static one, because
            // the inherited member hides it; only the application context is kept.
            context = getContext().getApplicationContext();
            // Returning true tells Android the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The data methods are no-ops: the provider serves only its onCreate and exposes no
            // data.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
