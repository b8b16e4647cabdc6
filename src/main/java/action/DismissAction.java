/*
 * Attaches a notification tag to a base action, copying its type and payload through the parent
 * copy constructor.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAction extends Action {
    public final String notificationTag;

    public final String getNotificationTag() {
        return this.notificationTag;
    }

    /**
     * The tag must be non-null, or Intrinsics.checkNotNull throws NullPointerException before the
     * field is set.
     */
    public DismissAction(Action action, String notificationTag) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(notificationTag, "notificationTag");
        this.notificationTag = notificationTag;
    }

    @Override
    public String toString() {
        return "DismissAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", notificationTag=" + this.notificationTag + ')';
    }
}
