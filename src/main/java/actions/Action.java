/*
 * Base type for actions: the constructor rejects a null ActionType through Kotlin's parameter
 * check, and toString shows that type.
 */
package actions;

import kotlin.jvm.internal.Intrinsics;

import inapp.model.ActionType;

public abstract class Action {
    public final ActionType actionType;

    @Override
    public String toString() {
        return "Action{actionType=" + actionType + "}";
    }

    public Action(ActionType actionType) {
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        this.actionType = actionType;
    }
}
