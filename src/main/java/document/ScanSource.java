/*
 * Exception for a failed liveness session: it always holds a LivenessErrorCode and, when the
 * server reported the failure, the backend exception. getQualityInfo turns that backend code into
 * a FrameIssue, and each constructor delegates to the three-argument one.
 */
package document;

import enums.LivenessBackendErrorCode;
import enums.LivenessErrorCode;
import errors.LivenessBackendException;
import info.QualityInfo;
import model.FrameIssue;

/**
 * Why a liveness session failed; with a server error, what the server found wrong.
 */
public class ScanSource extends Exception {
    public final LivenessErrorCode callStatus;
    public final LivenessBackendException backendException;

    public ScanSource(LivenessErrorCode callStatus) {
        // Without a message, the code's enum name becomes the message; both short constructors
        // leave backendException null.
        this(callStatus, callStatus.name());
    }

    public ScanSource(LivenessErrorCode callStatus, String message) {
        this(callStatus, message, null);
    }

    public ScanSource(LivenessErrorCode callStatus, String message, LivenessBackendException backendException) {
        super(message);
        this.callStatus = callStatus;
        this.backendException = backendException;
    }

    public LivenessErrorCode getCallStatus() {
        return callStatus;
    }

    /** The server's finding, when the server reported the error. */
    public QualityInfo getQualityInfo() {
        // No backend exception means no server finding, so null is returned.
        if (backendException == null) return null;
        LivenessBackendErrorCode code = backendException.getErrorCode();
        // LOW_QUALITY and TRACK_BREAK map to the FrameIssue of the same name, every other backend
        // code maps to UNDEFINED, and each call builds a new QualityInfo.
        return new QualityInfo(code == LivenessBackendErrorCode.LOW_QUALITY ? FrameIssue.LOW_QUALITY
                : code == LivenessBackendErrorCode.TRACK_BREAK ? FrameIssue.TRACK_BREAK : FrameIssue.UNDEFINED);
    }
}
