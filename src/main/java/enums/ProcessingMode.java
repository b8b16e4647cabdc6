/*
 * Two constants that choose between online and offline processing.
 */
package enums;

public enum ProcessingMode {
    ONLINE, OFFLINE
}
