/*
 * Reports completion as a success flag together with error details.
 */
package callback;

import app.error4.ErrorDetails;

public interface ResultCallback {
    void onComplete(boolean success, ErrorDetails errorDetails);
}
