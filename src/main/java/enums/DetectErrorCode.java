/*
 * Two constants that tell a failed request from a failed API call.
 */
package enums;

public enum DetectErrorCode {
    REQUEST_FAILED, API_CALL_FAILED
}
