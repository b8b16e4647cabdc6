/*
 * A callback for progress ticks and a final result.
 */
package listeners;

import app.error4.ErrorDetails;

/**
 * Progress and result of a database preparation (also written as completions.DatabaseCompletion).
 */
public interface DbProgressCallback {
    void onProgress(int progress);

    void onDbComplete(boolean success, ErrorDetails error);

    /**
     * Forwards to onDbComplete unchanged, so implementing onDbComplete alone covers both.
     */
    default void onPrepareCompleted(boolean success, ErrorDetails error) {
        onDbComplete(success, error);
    }
}
