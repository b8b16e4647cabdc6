/*
 * Ties a JSON answer to the active challenge request: submitAnswer fails it with the challenge
 * name when the answer is null, succeeds it with the answer otherwise, and only logs a warning
 * when nothing is active.
 */
package app.challenge;

import org.json.JSONObject;

import logging.SdkLogger;

public abstract class JsonChallengeRequest extends AbstractChallengeRequest<JSONObject> {
    public SdkLogger logger = SdkLogger.create(JsonChallengeRequest.class.getSimpleName());

    public JsonChallengeRequest(String name) {
        super(name);
    }

    public void submitAnswer(JSONObject answer) {
        if (activeRequest != null) {
            // a missing answer fails the request
            if (answer == null) {
                activeRequest.fail(getName());
            } else {
                activeRequest.succeed(getName(), answer);
            }
        } else {
            // no active request to answer
            logger.warn("submitAnswer has been called for unknown request");
        }
        // The active slot is emptied in every case while the pending queue stays as it was, so the
        // next submit becomes active.
        activeRequest = null;
    }

    public void onRejected(JSONObject data) {

    }

    public void onAccepted(JSONObject data) {

    }
}
