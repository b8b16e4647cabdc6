// Stand-in for the face core's status mapping (the native face engine is not available here).
package app.liveness2;

/**
 * Maps a raw core code to a status: raw 0 (ok) is 1; the others keep their value
 * (2 running, 3 timeout, 4 failed, 5 licence error, 7 unavailable).
 */
public abstract class CoreStatus {
    public static int toStatus(int code) {
        return code == 0 ? 1 : code;
    }

    public static int fromCode(int code) {
        return toStatus(code);
    }
}
