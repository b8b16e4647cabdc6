/*
 * Callback contract reporting the action code and any ErrorDetails once raw data is added.
 */
package completions;

import app.error4.ErrorDetails;

/**
 * Completion of adding raw data to the backend package.
 */
public interface RawDataCompletion {
    void onComplete(int action, ErrorDetails error);
}
