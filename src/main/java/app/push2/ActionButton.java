/*
 * Immutable holder of one button; action stays raw JSON, the form ActionParser.parseAction takes,
 * and title is a CharSequence so styled text passes through.
 */
package app.push2;

import org.json.JSONObject;

/**
 * A notification button: its id, its title and the action it runs (null: none).
 */
public final class ActionButton {
    public final String actionId;
    public final CharSequence title;
    public final JSONObject action;

    public ActionButton(String actionId, CharSequence title, JSONObject action) {
        this.actionId = actionId;
        this.title = title;
        this.action = action;
    }

    public String getActionId() { return actionId; }
    public CharSequence getTitle() { return title; }
    public JSONObject getAction() { return action; }
}
