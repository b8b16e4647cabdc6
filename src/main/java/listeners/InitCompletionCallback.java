/*
 * A one-method callback that pairs a success flag with ErrorDetails.
 */
package listeners;

import app.error4.ErrorDetails;

/**
 * Completion of the reader's initialisation.
 */
public interface InitCompletionCallback {
    void onComplete(boolean success, ErrorDetails error);
}
