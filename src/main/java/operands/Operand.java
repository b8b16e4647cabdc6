/*
 * Implemented by AttributeValue and RelativeDateValue; V is the type both getters return.
 */
package operands;

/** One comparison: the event's value (field) and the filter's value. */
public interface Operand<V> {
    V getField();

    V getValue();
}
