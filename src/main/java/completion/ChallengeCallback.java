/*
 * Callback contract through which a liveness session hands back its ScanResult.
 */
package completion;

import app.result.ScanResult;

/**
 * Receives the outcome of a liveness session.
 */
public interface ChallengeCallback {
    void onComplete(ScanResult result);
}
