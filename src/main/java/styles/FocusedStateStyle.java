/*
 * Copies a base focused state and adds the font used while the element has focus.
 */
package styles;

import app.inapp.payload.FontStyle;

/** Font, background and border of an element while it has focus. */
public final class FocusedStateStyle extends BaseFocusedStateStyle {
    public final FontStyle font;

    public FocusedStateStyle(FontStyle font, BaseFocusedStateStyle base) {
        super(base.background, base.border, base.hasStartFocus);
        this.font = font;
    }
}
