/*
 * Adds the text to be copied to a base action, taking type and payload from the given action.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class CopyAction extends Action {
    public final String textToCopy;

    public final String getTextToCopy() {
        return this.textToCopy;
    }

    /**
     * A null textToCopy is rejected with a NullPointerException, while empty text is accepted as
     * given.
     */
    public CopyAction(Action action, String textToCopy) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(textToCopy, "textToCopy");
        this.textToCopy = textToCopy;
    }

    @Override
    public String toString() {
        return "CopyAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", textToCopy='" + this.textToCopy + "')";
    }
}
