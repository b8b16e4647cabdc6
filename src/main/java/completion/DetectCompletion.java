/*
 * Callback contract through which a face detection hands back its ResultSet.
 */
package completion;

import app.scan.result.ResultSet;

/**
 * Receives the outcome of a face detection.
 */
public interface DetectCompletion {
    void onComplete(ResultSet result);
}
