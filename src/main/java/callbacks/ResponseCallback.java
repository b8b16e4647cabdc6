/*
 * Receives a status code, a transaction response and error details together in one call.
 */
package callbacks;

import docreader.result.Transaction;

import app.error4.ErrorDetails;

public interface ResponseCallback {
    void onResponse(int statusCode, Transaction
            response, ErrorDetails
                            error);
}
