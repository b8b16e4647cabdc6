/*
 * Wraps an action type string and its JSON payload, each rejected when null through
 * Intrinsics.checkNotNull, which throws NullPointerException. Subclasses start from a base action
 * through the copy constructor and add one typed detail each.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public class Action {
    public final String actionType;
    public final JSONObject payload;

    public Action(String actionType, JSONObject payload) {
        Intrinsics.checkNotNull(actionType, "actionType");
        Intrinsics.checkNotNull(payload, "payload");
        this.actionType = actionType;
        this.payload = payload;
    }

    public final String getActionType() {
        return this.actionType;
    }

    public final JSONObject getPayload() {
        return this.payload;
    }

    /**
     * Passes the source's payload reference on unchanged, so both actions share one JSONObject.
     */
    public Action(Action action) {
        this(action.actionType, action.payload);
        Intrinsics.checkNotNull(action, "action");
    }

    @Override
    public String toString() {
        return "Action(actionType='" + this.actionType + "', payload=" + this.payload + ')';
    }
}
