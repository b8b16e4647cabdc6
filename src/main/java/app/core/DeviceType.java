/*
 * Enum constants only; ordinals follow declaration order, so ordinal 0 is MOBILE.
 */
package app.core;

/** The kind of device a campaign request is made for. */
public enum DeviceType {
    MOBILE, TABLET, TV
}
