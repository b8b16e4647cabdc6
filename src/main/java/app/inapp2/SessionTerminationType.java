/*
 * Why a session ended, either a timeout or a new session starting; getAll returns a fresh array.
 */
package app.inapp2;

public enum SessionTerminationType {
    SESSION_TIMEOUT,
    NEW_SESSION_STARTED;

    public static final SessionTerminationType[] getAll() {
        return new SessionTerminationType[]{SESSION_TIMEOUT, NEW_SESSION_STARTED};
    }
}
