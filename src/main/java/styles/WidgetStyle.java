/*
 * Base of the style classes. Each subclass constructor takes a WidgetStyle and copies its six
 * layout values, so a style is built by first making a WidgetStyle and then wrapping it.
 */
package styles;

import app.inapp.payload.Insets;
import app.inapp.payload.Margins;

/** Style shared by every element: size (percent of the screen), margins, padding, display, focus. */
public class WidgetStyle {
    /**
     * Height and width are doubles with no range check here.
     */
    public final double height;
    public final double width;
    public final Margins margins;
    public final Insets padding;
    public final boolean display;
    public final boolean focusable;

    public WidgetStyle(double height, double width, Margins margins, Insets padding, boolean display, boolean focusable) {
        this.height = height;
        this.width = width;
        this.margins = margins;
        this.padding = padding;
        this.display = display;
        this.focusable = focusable;
    }

    public boolean isDisplay() {
        return display;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public Margins getMargins() {
        return margins;
    }

    public Insets getPadding() {
        return padding;
    }
}
