/*
 * Pairs an event name with its attributes. The extra constructor supplies empty attributes when
 * mask bit 2 is set, and toString prints the attribute JSON.
 */
package testmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** An event of a test in-app session: its name and attributes. */
public final class TestInAppEventData {
    private final String name;
    private final TestInAppEventAttributes attributes;

    public TestInAppEventData(String name, TestInAppEventAttributes attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    /** Default-argument form: mask bit 2 gives empty attributes. */
    public TestInAppEventData(String name, Object attributes, int mask, DefaultConstructorMarker marker) {
        // With bit 2 set the attributes argument is ignored; otherwise it is cast, so an object of
        // another type throws ClassCastException.
        this(name, (mask & 2) != 0 ? new TestInAppEventAttributes() : (TestInAppEventAttributes) attributes);
    }

    public String getName() {
        return name;
    }

    public TestInAppEventAttributes getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        // Prints the JSON object's text, not the wrapper object's default toString.
        return "TestInAppEventData(name=" + name + ", attributes=" + attributes.getValues() + ")";
    }
}
