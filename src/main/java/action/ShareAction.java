/*
 * Extends a base action with content to share, copying its type and payload.
 */
package action;

import kotlin.jvm.internal.Intrinsics;

public final class ShareAction extends Action {
    public final String content;

    public final String getContent() {
        return this.content;
    }

    /**
     * Null content is rejected through Intrinsics before assignment, and the string is kept
     * exactly as given.
     */
    public ShareAction(Action action, String content) {
        super(action);
        Intrinsics.checkNotNull(action, "action");
        Intrinsics.checkNotNull(content, "content");
        this.content = content;
    }

    @Override
    public String toString() {
        return "ShareAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", content='" + this.content + "')";
    }
}
