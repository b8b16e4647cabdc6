/*
 * Copies the layout fields of a WidgetStyle and adds the text appearance. ButtonStyle builds on it
 * by passing an existing TextStyle back in as the base.
 */
package styles;

import app.inapp.payload.BackgroundStyle;
import app.inapp.payload.Border;
import app.inapp.payload.FontStyle;
import app.inapp2.Alignment;
import app.inapp2.Visibility;

/** Style of a text or button: font, background, border, alignment, visibility, line limit. */
public class TextStyle extends WidgetStyle {
    public final FontStyle font;
    public final BackgroundStyle background;
    public final Border border;
    public final Alignment alignment;
    public final Visibility visibility;
    public final int maxLines;

    public TextStyle(WidgetStyle style, FontStyle font, BackgroundStyle background, Border border, Alignment alignment, Visibility visibility, int maxLines) {
        // Only the six layout fields are read from style. So passing a TextStyle here does not
        // carry over its text fields; those come from the constructor arguments.
        super(style.height, style.width, style.margins, style.padding, style.display, style.focusable);
        this.font = font;
        this.background = background;
        this.border = border;
        this.alignment = alignment;
        this.visibility = visibility;
        // Passed through unchanged; no range is checked here.
        this.maxLines = maxLines;
    }

    public FontStyle getFont() {
        return font;
    }

    public BackgroundStyle getBackground() {
        return background;
    }

    public Border getBorder() {
        return border;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public int getMaxLines() {
        return maxLines;
    }
}
