/*
 * Extends a text style with a minimum height and a selected state.
 */
package styles;

/** Style of a button: a text style with a minimum height (dp) and a selected state. */
public final class ButtonStyle extends TextStyle {
    public final double minHeight;
    public final State state;

    public ButtonStyle(TextStyle style, double minHeight, State state) {
        // The given TextStyle serves both as the WidgetStyle base and as the source of every text
        // field, so all of its values are copied.
        super(style, style.font, style.background, style.border, style.alignment, style.visibility, style.maxLines);
        this.minHeight = minHeight;
        this.state = state;
    }

    public double getMinHeight() {
        return minHeight;
    }

    public State getState() {
        return state;
    }

    /**
     * Wraps one immutable selected flag.
     */
    public static final class State {
        private final boolean selected;

        public State(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
