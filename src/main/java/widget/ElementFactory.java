/*
 * Bundles the four parts of a rich template in final fields with final getters; nothing is parsed
 * or checked here, so any field may be null exactly as given.
 */
package widget;

/**
 * A rich template as the payload gives it: its name, the default text and the collapsed and
 * expanded states (either may be null).
 */
public class ElementFactory {
    public final String templateName;
    public final DefaultText defaultText;
    public final CollapsedBannerTemplate collapsedTemplate;
    public final ExpandedBannerTemplate expandedTemplate;

    public ElementFactory(String templateName, DefaultText defaultText,
            CollapsedBannerTemplate collapsedTemplate, ExpandedBannerTemplate expandedTemplate) {
        this.templateName = templateName;
        this.defaultText = defaultText;
        this.collapsedTemplate = collapsedTemplate;
        this.expandedTemplate = expandedTemplate;
    }

    /**
     * Copies the four references only, so the copy shares the default text and both state objects
     * with the source rather than duplicating them.
     */
    public ElementFactory(ElementFactory template) {
        this(template.templateName, template.defaultText, template.collapsedTemplate, template.expandedTemplate);
    }

    public final String getTemplateName() {
        return templateName;
    }

    public final DefaultText getDefaultText() {
        return defaultText;
    }

    public final CollapsedBannerTemplate getCollapsedTemplate() {
        return collapsedTemplate;
    }

    public final ExpandedBannerTemplate getExpandedTemplate() {
        return expandedTemplate;
    }

    @Override
    public String toString() {
        // A null state prints as the text null, since string concatenation turns a null reference
        // into that word.
        return "ElementFactory(templateName='" + templateName + "', defaultText=" + defaultText
                + ", collapsedTemplate=" + collapsedTemplate + ", expandedTemplate=" + expandedTemplate + ")";
    }
}
