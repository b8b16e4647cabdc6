/*
 * Extends a base action with a phone number, copying type and payload from the given action.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class CallAction extends Action {
    public final String number;

    public final String getNumber() {
        return this.number;
    }

    /**
     * Throws NullPointerException through Intrinsics when number is null.
     */
    public CallAction(Action action, String number) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(number, "number");
        this.number = number;
    }

    @Override
    public String toString() {
        return "CallAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", number='" + this.number + "')";
    }
}
