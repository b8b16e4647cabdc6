/*
 * Adds a background, border, entry animation and display mode to a copied widget style. Like the
 * other style subclasses, its constructor takes a WidgetStyle and copies its six layout fields
 * into the superclass rather than keeping a reference to it.
 */
package styles;

import app.inapp.payload.BackgroundStyle;
import app.inapp.payload.Border;
import app.inapp2.DisplayMode;

/** Style of a container: background, border, entry animation and display mode. */
public final class ContainerStyle extends WidgetStyle {
    public final BackgroundStyle background;
    public final Border border;
    public final Animation animation;
    public final DisplayMode displayMode;

    public ContainerStyle(WidgetStyle style, BackgroundStyle background, Border border, Animation animation, DisplayMode displayMode) {
        // Only the six layout fields are read from style. Everything else comes from the
        // constructor arguments, which are not checked for null.
        super(style.height, style.width, style.margins, style.padding, style.display, style.focusable);
        this.background = background;
        this.border = border;
        this.animation = animation;
        this.displayMode = displayMode;
    }

    public BackgroundStyle getBackground() {
        return background;
    }

    public Border getBorder() {
        return border;
    }

    public Animation getAnimation() {
        return animation;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /** An entry animation resource (-1: none). */
    public static final class Animation {
        public final int resourceId;

        public Animation(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}
