/*
 * Adds ordering checks on top of the inherited equality check.
 */
package app.operators;

import operands.Operand;

public class ComparisonOperator<T extends Comparable<T> & Operand<Double>> extends BaseOperator {
    /**
     * Lower bound inclusive, upper exclusive: with bounds 5 and 10, a field of 5 passes and a
     * field of 10 fails.
     */
    public boolean isWithinRange(T field, T lowerBound, T upperBound) {
        return isEqual(field, lowerBound) || (isGreaterThan(field, lowerBound) && isLessThan(field, upperBound));
    }

    public boolean isGreaterThan(T field, T value) {
        return field.compareTo(value) > 0;
    }

    public boolean isLessThan(T field, T value) {
        return field.compareTo(value) < 0;
    }
}
