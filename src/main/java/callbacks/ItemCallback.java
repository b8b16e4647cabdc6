/*
 * Receives an item index together with error details in a single call.
 */
package callbacks;

import app.error4.ErrorDetails;

public interface ItemCallback {
    void onItem(int itemIndex, ErrorDetails
            error);
}
