/*
 * Plain holder for two integer values; PageResult keeps a list of them.
 */
package docreader.result;

public class IntPair {
    public int first;
    public int second;
}
