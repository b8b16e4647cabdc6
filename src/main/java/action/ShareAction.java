package action;

import checks.ParameterChecks;

/**
 * Share action carrying the content to share; null content is rejected.
 */
public final class ShareAction extends Action {
    public final String content;

    public final String getContent() {
        return this.content;
    }

    /**
     * Both arguments are checked before the superclass copy runs.
     */
    public ShareAction(Action action, String content) {
        ParameterChecks.checkNotNull(action, "action");
        ParameterChecks.checkNotNull(content, "content");
        super(action);
        this.content = content;
    }

    @Override
    public String toString() {
        return "ShareAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", content='" + this.content + "')";
    }
}
