/*
 * Ordinals follow declaration order: MOBILE 0, TABLET 1, TV 2.
 */
package app.sdk;

/** The kind of device a request comes from. */
public enum DeviceType {
    MOBILE,
    TABLET,
    TV
}
