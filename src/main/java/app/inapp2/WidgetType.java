/*
 * Widget or container kind; parse throws for any name that is not an exact constant.
 */
package app.inapp2;

public enum WidgetType {
    WIDGET,
    CONTAINER;

    public static WidgetType[] getAll() {
        return new WidgetType[]{WIDGET, CONTAINER};
    }

    public static WidgetType parse(String type) {
        return valueOf(type);
    }
}
