/*
 * Maps a one-based code to its zero-based position by subtracting one: code 5 gives 4. Codes
 * outside the list pass through unchecked, so 0 gives -1.
 */
package app.liveness2;

/**
 * Position of a CoreException code (1 bad JSON, 2 error in the body, 3 empty body, 4 other HTTP
 * status, 5 transport, 6 no permission, 7 unexpected body, 8 licence, 9 core) in that list.
 */
public abstract class CoreExceptionCode {
    public static int ordinal(int code) {
        return code - 1;
    }
}
