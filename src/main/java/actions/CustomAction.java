/*
 * Action that carries a string-keyed map of values, kept as the same reference passed in with no
 * null check; toString prints only the map and leaves out the action type.
 */
package actions;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import inapp.model.ActionType;

public final class CustomAction extends Action {
    public final Map<String, Object> keyValuePairs;

    public CustomAction(ActionType action, Map<String, ? extends Object> map) {
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        this.keyValuePairs = (Map<String, Object>) map;
    }

    @Override
    public String toString() {
        return "CustomAction(keyValuePairs=" + this.keyValuePairs + ")";
    }
}
