/*
 * Holds an immutable name, value and kind. The value is an untyped Object, and
 * CoreController.trackAttribute sends only the name and value as an event property.
 */
package app.core;

/** A user or device attribute to track. */
public final class Attribute {
    private final String name;
    private final Object value;
    private final AttributeType type;

    public Attribute(String name, Object value, AttributeType type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() { return name; }
    public Object getValue() { return value; }
    public AttributeType getType() { return type; }
}
