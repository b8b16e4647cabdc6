/*
 * Keep the declaration order, because the ordinals 0, 1 and 2 line up with the server's status
 * values.
 */
package constants;

/**
 * Whether a quality attribute of a detected face is within its range (the face server's status 0,
 * 1 or 2).
 */
public enum ImageQualityResultStatus {
    IMAGE_QUALITY_RESULT_STATUS_FALSE, IMAGE_QUALITY_RESULT_STATUS_TRUE, IMAGE_QUALITY_RESULT_STATUS_UNDETERMINED
}
