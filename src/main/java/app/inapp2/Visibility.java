/*
 * Visible or hidden state, which can be turned into an Android view visibility constant.
 */
package app.inapp2;

public enum Visibility {
    VISIBLE,
    HIDDEN;

    public static final Visibility[] getAll() {
        return new Visibility[]{VISIBLE, HIDDEN};
    }

    // 4 is View.INVISIBLE, 0 is View.VISIBLE
    public final int toViewVisibility() {
        return this == HIDDEN ? 4 : 0;
    }
}
