/*
 * Receives a boolean outcome together with error details in a single call.
 */
package callbacks;

import app.error4.ErrorDetails;

public interface BooleanCallback {
    void onBoolean(boolean isTrue, ErrorDetails
            error);
}
