/*
 * Holds a card id and its widget list in final fields; the list is kept as passed, not copied, and
 * toString prints every widget's own text.
 */
package widget;

import java.util.List;

/**
 * A card of a rich template: its id and its widgets.
 */
public final class Card {
    public final int id;
    public final List<Widget> widgets;

    public Card(int id, List<Widget> widgets) {
        this.id = id;
        this.widgets = widgets;
    }

    public final int getId() {
        return id;
    }

    public final List<Widget> getWidgets() {
        return widgets;
    }

    @Override
    public String toString() {
        return "Card(id=" + id + ", widgets=" + widgets + ")";
    }
}
