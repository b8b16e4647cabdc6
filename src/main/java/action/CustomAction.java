package action;

import checks.ParameterChecks;

/**
 * Custom action whose extra payload is a plain string, separate from the JSON payload.
 */
public final class CustomAction extends Action {
    public final String customPayload;

    public final String getCustomPayload() {
        return this.customPayload;
    }

    /**
     * Both arguments are checked before the superclass copy runs.
     */
    public CustomAction(Action action, String customPayload) {
        ParameterChecks.checkNotNull(action, "action");
        ParameterChecks.checkNotNull(customPayload, "customPayload");
        super(action);
        this.customPayload = customPayload;
    }

    @Override
    public String toString() {
        return "CustomAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", customPayload='" + this.customPayload + "')";
    }
}
