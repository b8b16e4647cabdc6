/*
 * Maps the server's numeric codes to constants, with UNDEFINED for anything unknown.
 */
package enums;

/**
 * Error codes of the liveness server ("code" in its replies).
 */
public enum LivenessBackendErrorCode {
    UNDEFINED(-1), NO_LICENSE(200), LOW_QUALITY(231), TRACK_BREAK(246), PROCESSING_FAILED(400);

    public final int code;

    LivenessBackendErrorCode(int code) {
        this.code = code;
    }

    /**
     * Does a linear search over the constants, so any code not listed, such as 500, gives
     * UNDEFINED rather than null.
     */
    public static LivenessBackendErrorCode fromCode(int code) {
        for (LivenessBackendErrorCode value : values()) if (value.code == code) return value;
        return UNDEFINED;
    }
}
