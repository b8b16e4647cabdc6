/*
 * Operations the reader exposes: readiness and logging, database auto-update, new sessions and the
 * core configuration.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import docreader.config.ReaderParams;

public interface DocReaderCallbacks {
    boolean isReady();

    void setVerbose(Boolean val);

    void runAutoUpdate(Context context, String url, listeners.DbProgressCallback completion);

    void startNewSession();

    ReaderParams getCoreConfig();

}
