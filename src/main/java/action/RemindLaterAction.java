/*
 * Adds two integer scheduling values, remindAfterHours and remindTomorrowAt, to a base action
 * whose type and payload it copies.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class RemindLaterAction extends Action {
    public final int remindAfterHours;
    public final int remindTomorrowAt;

    public final int getRemindAfterHours() {
        return this.remindAfterHours;
    }

    public final int getRemindTomorrowAt() {
        return this.remindTomorrowAt;
    }

    /**
     * Only action is null-checked, because the two values are primitives, and they are stored
     * without range checks, so zero or negative values pass through unchanged.
     */
    public RemindLaterAction(Action action, int remindAfterHours, int remindTomorrowAt) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        this.remindAfterHours = remindAfterHours;
        this.remindTomorrowAt = remindTomorrowAt;
    }

    @Override
    public String toString() {
        return "RemindLaterAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", remindAfterHours=" + this.remindAfterHours + ", remindTomorrowAt=" + this.remindTomorrowAt + ')';
    }
}
