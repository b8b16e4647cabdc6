/*
 * Copies a widget style's six layout fields and adds the side the close button sits on.
 */
package styles;

import app.inapp2.Side;

/** Style of the close button: the side it sits on. */
public final class CloseButtonConfig extends WidgetStyle {
    public final Side position;

    public CloseButtonConfig(WidgetStyle style, Side position) {
        super(style.height, style.width, style.margins, style.padding, style.display, style.focusable);
        this.position = position;
    }
}
