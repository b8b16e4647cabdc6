/*
 * Ties an id, kept by the base class, to a style, an ordered child list and a layout axis;
 * children may themselves be containers, so a payload forms a tree.
 */
package app.inapp.payload;

import app.inapp2.Axis;
import java.util.List;
import styles.WidgetStyle;

/** A container of a native payload: its style, axis and child elements. */
public final class Container extends CoreEventHandler {
    public final WidgetStyle style;
    public final List<PayloadPair> elements;
    public final Axis axis;

    public Container(int id, WidgetStyle style, List<PayloadPair> elements, Axis axis) {
        super(id);
        this.style = style;
        this.elements = elements;
        this.axis = axis;
    }
}
