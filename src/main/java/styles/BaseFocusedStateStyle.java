/*
 * Holds the background, border and start-focus flag of an element's focused state.
 * FocusedStateStyle extends it with a font.
 */
package styles;

import app.inapp.payload.BackgroundStyle;
import app.inapp.payload.Border;

/** Background and border of an element while it has focus. */
public class BaseFocusedStateStyle {
    public final BackgroundStyle background;
    public final Border border;
    public final boolean hasStartFocus;

    public BaseFocusedStateStyle(BackgroundStyle background, Border border, boolean hasStartFocus) {
        this.background = background;
        this.border = border;
        this.hasStartFocus = hasStartFocus;
    }
}
