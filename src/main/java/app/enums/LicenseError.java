/*
 * Reordering the constants would change which error each code maps to.
 */
package app.enums;

/**
 * Licence errors, in the order of the core's "errorCode".
 */
public enum LicenseError {
    LICENSE_CORRUPTED, LICENSE_EXPIRED, LICENSE_INVALID_DEVICE, LICENSE_INVALID_APPLICATION, LICENSE_NO_CAPABILITIES
}
