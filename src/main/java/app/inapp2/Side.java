/*
 * Left or right; parse falls back to RIGHT for an unknown or null name instead of throwing.
 */
package app.inapp2;

public enum Side {
    LEFT,
    RIGHT;

    public static Side[] getAll() {
        return new Side[]{LEFT, RIGHT};
    }

    public static Side parse(String value) {
        try {
            return Side.valueOf(value);
        } catch (Exception e) {
            return RIGHT;
        }
    }
}
