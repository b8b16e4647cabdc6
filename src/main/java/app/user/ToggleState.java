package app.user;

/**
 * Two-state switch value, either ENABLED or DISABLED.
 */
public enum ToggleState {
    ENABLED,
    DISABLED
}
