/*
 * Adds nothing to the equality and presence checks it inherits.
 */
package app.operators;

public class EqualsOperator<T extends Comparable<T>> extends BaseOperator {
}
