/*
 * Copies a widget style's layout fields and adds the image border, held as imageConfig.
 */
package styles;

import app.inapp.payload.Border;

/** Style of an image: its real size and border. */
public final class ImageStyle extends WidgetStyle {
    public final Border imageConfig;

    public ImageStyle(WidgetStyle style, Border imageConfig) {
        super(style.height, style.width, style.margins, style.padding, style.display, style.focusable);
        this.imageConfig = imageConfig;
    }
}
