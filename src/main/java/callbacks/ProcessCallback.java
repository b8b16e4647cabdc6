/*
 * Receives a status code, a scan result and error details together in one call.
 */
package callbacks;

import docreader.result.ScanResult;

import app.error4.ErrorDetails;

public interface ProcessCallback {

    void onRequest(int statusCode, ScanResult
            result, ErrorDetails
                           error);
}
