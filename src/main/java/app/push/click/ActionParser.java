/*
 * Builds an Action from the click JSON's name, then wraps it in the subclass for that name with
 * fields read from the same object. Required fields use get*, which throws JSONException when a
 * key is missing or has the wrong type, so one malformed action fails the whole call; optional
 * fields use opt* with defaults. navigate needs no extra field and comes back as the base Action.
 */
package app.push.click;

import action.Action;
import action.CallAction;
import action.CopyAction;
import action.CouponAction;
import action.CustomAction;
import action.DismissAction;
import action.RemindLaterAction;
import action.ShareAction;
import action.SnoozeAction;
import action.TrackAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps one action of a click ({"name": …, "value": …}) to its action.* model; null when unknown.
 */
public final class ActionParser {
    public Action parseAction(JSONObject json) throws JSONException {
        Action action = new Action(json.getString("name"), json);
        switch (action.getActionType()) {
            case "navigate":
                return action;
            case "copy":
                return new CopyAction(action, json.getString("value"));
            case "call":
                return new CallAction(action, json.getString("value"));
            case "share":
                return new ShareAction(action, json.getString("value"));
            case "snooze":
                return new SnoozeAction(action, json.getInt("value"));
            case "remindLater":
                // Both hour fields default to -1 when absent, which ActionExecutor reads as not
                // set.
                return new RemindLaterAction(action, json.optInt("remindAfterHours", -1), json.optInt("remindTomorrowAt", -1));
            case "dismiss":
                return new DismissAction(action, json.optString("value"));
            case "coupon":
                return new CouponAction(action, json.getString("value"));
            case "track":
                return new TrackAction(action, json.getString("type"), json.optString("value", null), json.getString("valueOf"));
            case "custom":
                return new CustomAction(action, json.getString("value"));
            default:
                // Unknown names give null rather than an exception, so callers must check the
                // result.
                return null;
        }
    }
}
