/*
 * Two constants for a camera that cannot be used.
 */
package enums;

public enum CameraError {
    CAMERA_NO_PERMISSION, CAMERA_NOT_AVAILABLE
}
