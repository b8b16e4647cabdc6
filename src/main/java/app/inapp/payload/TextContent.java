/*
 * Pairs a string with a WidgetStyle; the constructor stores the one style in both container and
 * style, so the two fields always refer to the same object.
 */
package app.inapp.payload;

import styles.WidgetStyle;

/** The content of a widget: its text (or image URL) and its style. */
public class TextContent {
    public final String text;
    public final WidgetStyle container;
    public final WidgetStyle style;

    public TextContent(String text, WidgetStyle style) {
        this.text = text;
        this.container = style;
        this.style = style;
    }
}
