/*
 * An Action subclass that adds nothing, so the action type passed in is all it holds.
 */
package app.inapp.action;

import actions.Action;
import inapp.model.ActionType;

/** An in-app action that carries nothing but its type (dismiss, track, ...). */
public final class InAppAction extends Action {
    public InAppAction(ActionType actionType) {
        super(actionType);
    }
}
