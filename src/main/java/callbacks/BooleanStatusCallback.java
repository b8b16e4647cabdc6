/*
 * Receives a boolean outcome with error details, and separately an integer status code.
 */
package callbacks;

import app.error4.ErrorDetails;

public interface BooleanStatusCallback {
    void onBoolean(boolean isTrue, ErrorDetails
            error);
    void onStatus(int statusCode);
}
