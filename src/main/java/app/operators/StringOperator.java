/*
 * Provides case-sensitive substring tests of an operand's field against another operand's value.
 */
package app.operators;

import operands.Operand;

public class StringOperator<T extends Comparable<T> & Operand<String>> extends BaseOperator {
    /**
     * A field whose getField is null throws NullPointerException here; hasValue tests for that
     * case.
     */
    public boolean contains(T field, T value) {
        return ((String) field.getField()).contains((String) value.getValue());
    }

    public boolean endsWith(T field, T value) {
        return ((String) field.getField()).endsWith((String) value.getValue());
    }

    public boolean startsWith(T field, T value) {
        return ((String) field.getField()).startsWith((String) value.getValue());
    }
}
