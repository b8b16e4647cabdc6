/*
 * Action carrying an integer request count stored as given with no range check; its toString
 * prints only the count and replaces the base form that shows the action type.
 */
package actions;

import kotlin.jvm.internal.Intrinsics;

import inapp.model.ActionType;

public final class RequestNotificationAction extends Action {
    public final int requestCount;

    public RequestNotificationAction(ActionType action, int i) {
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        this.requestCount = i;
    }

    @Override
    public String toString() {
        return "RequestNotificationAction(requestCount=" + this.requestCount + ")";
    }
}
