/*
 * Plain holder for four integer edges, left, top, right and bottom, with no checks.
 */
package docreader.result;

public class IntBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
