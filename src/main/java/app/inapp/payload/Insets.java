/*
 * Holds four offsets as final doubles; the constructor takes them in the order left, right, top,
 * bottom.
 */
package app.inapp.payload;

/** Offsets on four sides as percentages of the screen. */
public final class Insets {
    public final double left;
    public final double right;
    public final double top;
    public final double bottom;

    public Insets(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
