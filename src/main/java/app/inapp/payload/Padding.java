/*
 * Holds four integer offsets as final fields; the constructor order is left, right, top, bottom.
 */
package app.inapp.payload;

/** Pixel offsets on four sides. */
public final class Padding {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public Padding(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
