/*
 * Wraps a ScanResult assembled from a ProcessRequest's tag and session id, a LivenessResponse's
 * status and source, captured bitmaps and an optional integer. Callers ask it which string-id
 * levels apply to the reported frame issue and whether the scan counts as finished.
 */
package app.liveness2;

import android.graphics.Bitmap;
import app.liveness.StringIds;
import app.result.ScanResult;
import app.result.ScanResultBuilder;
import enums.LivenessErrorCode;
import model.FrameIssue;
import status.ResultStatus;
import info.QualityInfo;

public final class FrameResultWrapper {
    public final ScanResult result;

    /**
     * Returns null when the result has no extra data or no quality info. UNDEFINED and the issues
     * in the second case group give both levels; LOW_QUALITY and TRACK_BREAK skip the switch and
     * give levelOne only; the first group gives levelTwo only; any other issue gives null.
     */
    public final int[] getRequiredLevels() {
        ScanResult scanResult = this.result;
        if (scanResult.getExtra() == null) {
            return null;
        }
        QualityInfo qualityInfo = scanResult.getExtra().getQualityInfo();
        if (qualityInfo == null) {
            return null;
        }
        FrameIssue issue = qualityInfo.getIssue();
        if (issue == FrameIssue.UNDEFINED) {
            return new int[]{StringIds.levelOne, StringIds.levelTwo};
        }
        if (issue != FrameIssue.LOW_QUALITY && issue != FrameIssue.TRACK_BREAK) {
            switch (issue) {
                case CLOSED_EYES_DETECTED:
                case FACE_OVER_EMOTIONAL:
                case HIGH_ASYMMETRY:
                case SUNGLASSES_DETECTED:
                case SMALL_AGE:
                case HEADDRESS_DETECTED:
                case MEDICINE_MASK_DETECTED:
                case OCCLUSION_DETECTED:
                case FOREHEAD_GLASSES_DETECTED:
                case MOUTH_OPENED:
                case ART_MASK_DETECTED:
                    return new int[]{StringIds.levelTwo};
                case NOT_MATCHED:
                case IMAGES_COUNT_LIMIT_EXCEEDED:
                case ELECTRONIC_DEVICE_DETECTED:
                case WRONG_GEO:
                case WRONG_OF:
                case WRONG_VIEW:
                    return new int[]{StringIds.levelOne, StringIds.levelTwo};
                default:
                    return null;
            }
        }
        return new int[]{StringIds.levelOne};
    }

    /**
     * Finished means a passed scan, or a call status of API_CALL_FAILED or NO_LICENSE, so those
     * failures count as finished too; any other status does not.
     */
    public final boolean isFinished() {
        ScanResult scanResult = this.result;
        return scanResult.getStatus() == ResultStatus.PASSED || (scanResult.getExtra() != null && (scanResult.getExtra().getCallStatus() == LivenessErrorCode.API_CALL_FAILED || scanResult.getExtra().getCallStatus() == LivenessErrorCode.NO_LICENSE));
    }

    /**
     * request and packageInfo are dereferenced here and must not be null.
     */
    public FrameResultWrapper(ProcessRequest request, LivenessResponse packageInfo, Bitmap[] bitmapArr, Integer num) {
        this.result = new ScanResultBuilder().withAll(request.transactionTag, request.sessionId, packageInfo.getStatus(), num, packageInfo.getSource(), bitmapArr).getResult();
    }

    public final ScanResult getResult() {
        return this.result;
    }
}
