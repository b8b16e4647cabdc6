/*
 * Handler given a ChallengeParser and a DataCallback; implementations may throw JSONException.
 */
package callback2;

import callback.DataCallback;
import org.json.JSONException;
import parser.ChallengeParser;

public interface SessionCallback {
   void handle(ChallengeParser challengeParser, DataCallback callback) throws JSONException;
}
