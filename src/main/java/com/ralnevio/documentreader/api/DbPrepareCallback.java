/*
 * Wraps a caller's database progress listener for the download service. Progress passes through
 * unchanged, and completion is logged and clears the reader's dbDownloading flag before it is
 * forwarded, so the reader's state is updated before the caller's listener runs.
 */
package com.ralnevio.documentreader.api;

import app.error4.ErrorDetails;

public class DbPrepareCallback implements listeners.DbProgressCallback {

    public final listeners.DbProgressCallback callback;
    public final DocumentReaderBase reader;

    public DbPrepareCallback(DocumentReaderBase reader, listeners.DbProgressCallback callback) {
        this.reader = reader;
        this.callback = callback;
    }

    @Override
    public void onProgress(int progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onDbComplete(boolean complete, ErrorDetails details) {
        reader.helper.logInfo("Prepare db completed: " + complete + ", error: " + details);
        reader.dbDownloading = false;
        callback.onDbComplete(complete, details);
    }
}
