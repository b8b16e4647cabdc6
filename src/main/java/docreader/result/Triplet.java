/*
 * Plain mutable holder for three ints, each starting at 0.
 */
package docreader.result;

public class Triplet {
    public int first;
    public int second;
    public int third;
}
