/*
 * A centre position plus four corner positions; getAll returns them in declaration order as a new
 * array.
 */
package app.inapp2;

public enum Position {
    CENTER,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT;

    public static final Position[] getAll() {
        return new Position[]{CENTER, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};
    }
}
