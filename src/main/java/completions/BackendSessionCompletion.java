/*
 * Callback contract for starting a backend session; a non-null ErrorDetails signals failure.
 */
package completions;

import app.error4.ErrorDetails;

/**
 * Completion of a backend session start; error is null on success.
 */
public interface BackendSessionCompletion {
    void onComplete(ErrorDetails error);
}
