/*
 * Wraps a JSONObject of properties, which must not be null.
 */
package widget;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class WidgetProperties {
    public final JSONObject properties;

    public WidgetProperties(JSONObject properties) {
        // Throws right away on null, so properties is never null after construction.
        Intrinsics.checkNotNullParameter(properties, "properties");
        this.properties = properties;
    }

    /**
     * The new object refers to the same JSONObject as the source, so a change made through either
     * one shows in both.
     */
    public WidgetProperties(WidgetProperties widgetProperties) {
        this(checkSource(widgetProperties).properties);
    }

    // The null check runs before the delegating constructor call.
    private static WidgetProperties checkSource(WidgetProperties widgetProperties) {
        Intrinsics.checkNotNullParameter(widgetProperties, "widgetProperties");
        return widgetProperties;
    }

    public String toString() {
        return "WidgetProperties('properties':" + this.properties + ")";
    }
}
