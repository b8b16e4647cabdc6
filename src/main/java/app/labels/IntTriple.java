/*
 * Mutable holder for three public int values, each starting at zero.
 */
package app.labels;

public class IntTriple {
    public int first;
    public int second;
    public int third;
}
