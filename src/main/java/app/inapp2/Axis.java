/*
 * Horizontal or vertical axis; parse uses valueOf, so an unknown or null name throws.
 */
package app.inapp2;

public enum Axis {
    HORIZONTAL,
    VERTICAL;

    public static Axis[] getAll() {
        return new Axis[]{HORIZONTAL, VERTICAL};
    }

    public static Axis parse(String type) {
        return valueOf(type);
    }
}
