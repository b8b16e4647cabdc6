/*
 * Immutable record of a template name plus card and widget ids, readable through both the public
 * fields and the getters.
 */
package template;

/**
 * Which template, card and widget of a rich notification a tracked click came from.
 */
public final class TemplateTrackingMeta {
    public final String templateName;
    public final int cardId;
    public final int widgetId;

    public TemplateTrackingMeta(String templateName, int cardId, int widgetId) {
        this.templateName = templateName;
        this.cardId = cardId;
        this.widgetId = widgetId;
    }

    public String getTemplateName() { return templateName; }
    public int getCardId() { return cardId; }
    public int getWidgetId() { return widgetId; }
}
