/*
 * Holds four widget ids, taken in constructor order: up, right, down, left.
 */
package styles;

/** Ids of the widgets focus moves to in each direction. */
public final class Navigation {
    public final int up;
    public final int right;
    public final int down;
    public final int left;

    public Navigation(int up, int right, int down, int left) {
        this.up = up;
        this.right = right;
        this.down = down;
        this.left = left;
    }
}
