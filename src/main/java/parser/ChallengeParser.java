/*
 * parse stores the given JSONObject unread and unchecked in a new instance; a null argument gives
 * null json.
 */
package parser;

import org.json.JSONObject;

/**
 * The challenge of a session request from the core, handed to the host's listener.
 */
public class ChallengeParser {
    public JSONObject json;

    public static ChallengeParser parse(JSONObject json) {
        ChallengeParser parser = new ChallengeParser();
        parser.json = json;
        return parser;
    }
}
