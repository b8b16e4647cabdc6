/*
 * Handles the result of nativeCore.initAsync in the database download flow. Both outcomes lower
 * the reader's dbDownloading flag first. An error or a core that is not ready ends the flow with a
 * failure; with a ready core, dbReady chooses between calling downloadDatabaseInBackground, which
 * raises the flag again, and reporting success at once.
 */
package com.ralnevio.documentreader.api;

import android.annotation.SuppressLint;
import android.content.Context;

import app.error4.ErrorDetails;

public class ProcessCallback implements CoreProcessor.InitCallback {

    public final String databaseId;
    public final Context context;
    public final listeners.DbProgressCallback callback;
    public final DocumentReaderBase reader;

    public ProcessCallback(DocumentReaderBase reader, Context context, String databaseId, listeners.DbProgressCallback callback) {
        this.reader = reader;
        this.context = context;
        this.databaseId = databaseId;
        this.callback = callback;
    }

    @Override
    public void onError(ErrorDetails details) {
        reader.dbDownloading = false;
        callback.onDbComplete(false, details);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onInitialized(boolean coreReady, boolean dbReady) {
        reader.dbDownloading = false;
        if (coreReady) {
            if (dbReady) {
                reader.downloadDatabaseInBackground(context, databaseId, callback);
            } else {
                callback.onDbComplete(true, null);
            }
        } else {
            callback.onDbComplete(false, new ErrorDetails(500, "Processed core data cannot be null"));
        }
    }
}
