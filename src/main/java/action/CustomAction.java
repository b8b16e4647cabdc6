/*
 * Carries a free-form string alongside a base action's type and JSON payload, which are copied
 * from the given action.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class CustomAction extends Action {
    public final String customPayload;

    public final String getCustomPayload() {
        return this.customPayload;
    }

    /**
     * Rejects a null customPayload, and the string is stored without being parsed.
     */
    public CustomAction(Action action, String customPayload) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(customPayload, "customPayload");
        this.customPayload = customPayload;
    }

    @Override
    public String toString() {
        return "CustomAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", customPayload='" + this.customPayload + "')";
    }
}
