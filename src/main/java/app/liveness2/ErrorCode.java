/*
 * Both methods return the code unchanged: mapErrorCode goes through fromCode, so mapErrorCode(2)
 * gives 2 and any code at all comes back as it went in.
 */
package app.liveness2;

/**
 * Error codes of the face server and core ("code", "status", "errorCode"), as ResultParser.mapErrorCode
 * takes them: 1 image empty, 2 no face, 3 no landmarks, 4 aligner failed, 6 no licence, 10 too many
 * images; the others are processing failures.
 */
public abstract class ErrorCode {
    public static int fromCode(int code) {
        return code;
    }

    public static int mapErrorCode(int code) {
        return fromCode(code);
    }
}
