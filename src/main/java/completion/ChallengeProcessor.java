/*
 * Face capture callback; onResult defaults to onComplete, so implementers need only supply one
 * method.
 */
package completion;

import app.result.ResultPayload;

/**
 * Receives the outcome of a face capture.
 */
public interface ChallengeProcessor {
    void onComplete(ResultPayload payload);

    default void onResult(ResultPayload payload) {
        onComplete(payload);
    }
}
