/*
 * Distinguishes a fresh install from an update of the app.
 */
package app.user;

public enum AppChangeType {
    INSTALL,
    UPDATE
}
