/*
 * Holds a screen name and a set of ids and turns them into the JSON object a test event carries,
 * with the screen under screenName and the ids under context.
 */
package testmodel;

import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

/** The screen and the suppressed campaigns at the time of a test event. */
public final class TestInAppSessionAttributes {
    public final String currentActivity;
    public final Set<String> suppressedIds;

    public TestInAppSessionAttributes(String currentActivity, Set<String> suppressedIds) {
        this.currentActivity = currentActivity;
        this.suppressedIds = suppressedIds;
    }

    /**
     * Builds a new object on each call; the array is made from the set, so its order follows the
     * set's iteration order.
     */
    public JSONObject toJson() throws org.json.JSONException {
        return new JSONObject().put("screenName", currentActivity).put("context", new JSONArray(suppressedIds));
    }
}
