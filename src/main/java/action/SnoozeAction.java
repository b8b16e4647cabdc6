/*
 * Adds an hour count, hoursAfterClick, to a base action, copying its type and payload.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class SnoozeAction extends Action {
    public final int hoursAfterClick;

    public final int getHoursAfterClick() {
        return this.hoursAfterClick;
    }

    /**
     * The int is stored without bounds checks, so zero or negative counts are kept as given.
     */
    public SnoozeAction(Action action, int hoursAfterClick) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        this.hoursAfterClick = hoursAfterClick;
    }

    @Override
    public String toString() {
        return "SnoozeAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", hoursAfterClick=" + this.hoursAfterClick + ')';
    }
}
