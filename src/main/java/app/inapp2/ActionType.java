/*
 * Two action kinds, SHOWN and DISMISS; getAll returns a fresh array on every call.
 */
package app.inapp2;

public enum ActionType {
    SHOWN,
    DISMISS;

    public static final ActionType[] getAll() {
        return new ActionType[]{SHOWN, DISMISS};
    }
}
