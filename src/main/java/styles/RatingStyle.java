/*
 * Adds a star count, a half-step flag, a color string and a border to copied widget layout fields.
 */
package styles;

import app.inapp.payload.Border;

/** Style of a star rating bar. */
public final class RatingStyle extends WidgetStyle {
    public final int numStars;
    public final boolean allowHalfStep;
    /**
     * Kept as the raw string it was given; nothing here parses it.
     */
    public final String color;
    public final Border imageConfig;

    public RatingStyle(WidgetStyle style, int numStars, boolean allowHalfStep, String color, Border imageConfig) {
        super(style.height, style.width, style.margins, style.padding, style.display, style.focusable);
        this.numStars = numStars;
        this.allowHalfStep = allowHalfStep;
        this.color = color;
        this.imageConfig = imageConfig;
    }
}
