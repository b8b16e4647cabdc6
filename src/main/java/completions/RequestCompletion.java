/*
 * Callback contract for the package request, passing the action code, a PackageResult and any
 * ErrorDetails.
 */
package completions;

import app.error4.ErrorDetails;

import docreader.result.PackageResult;

/**
 * Completion of the backend package request.
 */
public interface RequestCompletion {
    void onComplete(int action, PackageResult result, ErrorDetails error);
}
