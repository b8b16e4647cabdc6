/*
 * Operand for attribute filters: field holds the event's value and value holds the filter's, both
 * kept as any Object.
 */
package operands;

/** An event attribute (field) with a filter value; compareTo compares this field with the other's value, as numbers when both are. */
public final class AttributeValue implements Operand<Object>, Comparable<AttributeValue> {
    private final Object field;
    private final Object value;

    public AttributeValue(Object field, Object value) {
        this.field = field;
        this.value = value;
    }

    @Override
    public Object getField() {
        return field;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int compareTo(AttributeValue other) {
        // Example: a field of 5 (Integer) against a value of 5.0 (Double) gives 0, since both
        // sides become doubles.
        if (field instanceof Number && other.value instanceof Number) {
            return Double.compare(((Number) field).doubleValue(), ((Number) other.value).doubleValue());
        }
        // Otherwise both sides are compared as text, so null becomes "null", and 10 against "9" is
        // negative because "1" sorts before "9".
        return String.valueOf(field).compareTo(String.valueOf(other.value));
    }
}
