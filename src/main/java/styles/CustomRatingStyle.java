/*
 * Adds a rating count and a border to copied widget layout fields.
 */
package styles;

import app.inapp.payload.Border;
import app.inapp.payload.Margins;

/** Style of an icon rating bar: number of ratings and border. */
public final class CustomRatingStyle extends WidgetStyle {
    public final int numberOfRatings;
    public final Border border;

    public CustomRatingStyle(WidgetStyle style, int numberOfRatings, Border border) {
        super(style.height, style.width, style.margins, style.padding, style.display, style.focusable);
        this.numberOfRatings = numberOfRatings;
        this.border = border;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    /**
     * Returns the inherited height field.
     */
    public double getHeight() {
        return height;
    }

    /**
     * Returns the inherited margins field under a singular name.
     */
    public Margins getMargin() {
        return margins;
    }

    public Border getBorder() {
        return border;
    }
}
