/*
 * Keeps a type, a layout style and a list of cards in final fields; the copy constructor takes the
 * same three references, so a copy shares its card list with the source. The getters are final
 * while the class is not, so a subclass can add state but cannot change what these return.
 */
package widget;

import java.util.List;

/**
 * The collapsed state of a rich template: its type, layout style and cards.
 */
public class BannerTemplate {
    public final String type;
    public final LayoutStyle layoutStyle;
    public final List<Card> cards;

    public BannerTemplate(String type, LayoutStyle layoutStyle, List<Card> cards) {
        this.type = type;
        this.layoutStyle = layoutStyle;
        this.cards = cards;
    }

    public BannerTemplate(BannerTemplate template) {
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
        // The type is quoted and the cards print through their own toString.
        return "BannerTemplate(type='" + type + "', layoutStyle=" + layoutStyle + ", cards=" + cards + ")";
    }
}
