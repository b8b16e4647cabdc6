/*
 * Base for full-screen reader activities that also listen for screen-customization and
 * data-transceiver broadcasts. onCreate finishes the activity when the reader is neither ready nor
 * has a listener, then restores the presenter from the reader's held reference. handleIntent
 * routes customization broadcasts to onSessionAction and runs transceiver requests on a new
 * background thread through handleTransceiverRequest.
 */
package com.ralnevio.documentreader.api;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.ralnevio.common.http.RequestResponseData;

import docreader.config.ScreenCustomization;
import app.error4.ErrorDetails;

import app.camera.BaseFullscreenActivity;
import app.camera.ReaderSession;

import java.lang.ref.Reference;
import java.util.HashSet;
import java.util.Set;

public abstract class DocReaderActivity extends BaseFullscreenActivity {
    public boolean activityBlocked = false;

    @Override
    public Set<String> getReceiverActions() {
        // Copies the parent's actions into a new set before adding the two canonical class names
        // used as action strings.
        Set<String> filter = new HashSet<>(super.getReceiverActions());
        filter.add(ScreenCustomization.class.getCanonicalName());
        filter.add(UniversalDataTransceiver.class.getCanonicalName());
        return filter;
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);

        if (intent == null)
            return;

        // The action strings are the canonical class names registered in getReceiverActions.
        String action = intent.getAction();
        if (action.equals(ScreenCustomization.class.getCanonicalName())) {
            onSessionAction();
        } else if (action.equals(UniversalDataTransceiver.class.getCanonicalName())) {
            final RequestResponseData data = (RequestResponseData) intent.getSerializableExtra("UDT_ExtraParam");
            final boolean isSyncRequest = intent.getBooleanExtra("UDT_ExtraParam_Sync", false);
            final String requestId = intent.getStringExtra("UDT_ExtraParam_Hash");

            // Each request gets its own thread, so handleTransceiverRequest runs off the calling
            // thread; the extras are read first, and the thread only uses those final copies.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handleTransceiverRequest(data, isSyncRequest, requestId);
                }
            }).start();

        }
    }

    public abstract void handleTransceiverRequest(RequestResponseData data, boolean isSyncRequest, String requestId);

    /**
     * Checks that the document reader is ready or a listener is set.
     * Otherwise reports an initialization error.
     *
     * @return true if processing may start
     */
    public boolean checkReady() {
        // Processing may start when either the reader is ready or a listener is set; only when
        // both fail is an error sent, with code 4 and details code 500.
        if (!DocumentReaderManager.getInstance().isReady() && !ViewUtils.hasListener()) {
            DocumentReaderManager.getInstance().logger.warn("Document reader is not ready");
            DocumentReaderManager.getInstance().finishWithError(this,
                    4, new ErrorDetails(500,
                            "Initialization has not performed yet, or it passed with an error"));
            return false;
        }

        return true;
    }

    public abstract void onSessionAction();

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // finish() does not end onCreate, so the presenter restore below still runs;
        // activityBlocked records the refusal.
        if (!checkReady()) {
            DocumentReaderManager.getInstance().logger.warn("Don't allow to start activity");
            activityBlocked = true;
            finish();
        }

        //restore presenter kept by the reader
        Reference presenterContainer = DocumentReaderManager.getInstance().getListener();
        if (presenterContainer != null)
            presenter = (ReaderSession) presenterContainer.get();
    }
}
