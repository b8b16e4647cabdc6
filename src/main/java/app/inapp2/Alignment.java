/*
 * Six alignment values including NONE; getAll builds a new array in declaration order.
 */
package app.inapp2;

public enum Alignment {
    NONE,
    RIGHT,
    LEFT,
    CENTER,
    TOP,
    BOTTOM;

    public static final Alignment[] getAll() {
        return new Alignment[]{NONE, RIGHT, LEFT, CENTER, TOP, BOTTOM};
    }
}
