/*
 * Provides equality and presence checks for operands comparable with their own type.
 */
package app.operators;

import operands.Operand;

public abstract class BaseOperator<T extends Operand<T> & Comparable<T>> {
    public boolean isEqual(T field, T value) {
        return field.compareTo(value) == 0;
    }

    public boolean hasValue(T field) {
        return field.getField() != null;
    }
}
