/*
 * Signals completion, carrying only error details and no result value.
 */
package callbacks;

import app.error4.ErrorDetails;

public interface CompletionCallback {
    void onComplete(ErrorDetails
                                         error);
}
