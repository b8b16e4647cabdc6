/*
 * Has the same shape as BannerTemplate but for the expanded state: a type, a layout style and a
 * card list in final fields with final getters.
 */
package widget;

import java.util.List;

/**
 * The expanded state of a rich template: its type, layout style and cards.
 */
public class ExpandedBannerBase {
    public final String type;
    public final LayoutStyle layoutStyle;
    public final List<Card> cards;

    public ExpandedBannerBase(String type, LayoutStyle layoutStyle, List<Card> cards) {
        this.type = type;
        this.layoutStyle = layoutStyle;
        this.cards = cards;
    }

    /**
     * Takes the source's references, so both objects share one card list and one layout style.
     */
    public ExpandedBannerBase(ExpandedBannerBase template) {
        this(template.type, template.layoutStyle, template.cards);
    }

    public final String getType() {
        return type;
    }

    public final LayoutStyle getLayoutStyle() {
        return layoutStyle;
    }

    public final List<Card> getCards() {
        return cards;
    }

    @Override
    public String toString() {
        // The class name in the output tells an expanded state apart from a BannerTemplate with
        // the same fields.
        return "ExpandedBannerBase(type='" + type + "', layoutStyle=" + layoutStyle + ", cards=" + cards + ")";
    }
}
