/*
 * Turns the core's initialisation outcome into one callback call with a success flag and, on
 * failure, error details.
 */
package com.ralnevio.documentreader.api;

import app.error4.ErrorDetails;

import listeners.InitCompletionCallback;

/**
 * Reports the licence outcome of an initialisation: error code 0 is success, any other code fails
 * with the core's message.
 */
public class LicenseReporter {
    public static void report(int errorCode, String message, InitCompletionCallback callback) {
        if (callback == null) return;
        // A zero code alone is not enough: the manager must also report ready, otherwise failure
        // is reported with code 0 and the core's message.
        if (errorCode == 0 && DocumentReaderManager.getInstance().isReady()) {
            callback.onComplete(true, null);
        } else {
            callback.onComplete(false, new ErrorDetails(errorCode, message));
        }
    }
}
