/*
 * Receives a document list result, with no status code or error details passed.
 */
package callbacks;

import docreader.result.DocumentListInfo;

public interface ResultCallback {
    void onResult(DocumentListInfo result);
}
