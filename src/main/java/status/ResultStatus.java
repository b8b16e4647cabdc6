/*
 * Two outcomes, PASSED and UNKNOWN, carrying no further data.
 */
package status;

public enum ResultStatus {
    PASSED, UNKNOWN
}
