/*
 * Adds a map from rating value to RatingItem to the text content. getItems and getRatingIcons
 * return the same map, stored as given without a copy, so both see any change to it.
 */
package ratings;

import app.inapp.payload.TextContent;
import java.util.Map;
import styles.WidgetStyle;

/** Content of an icon rating widget: the icon for each rating value. */
public final class RatingWidget extends TextContent {
    private final Map<Integer, RatingItem> items;

    public RatingWidget(String text, WidgetStyle style, Map<Integer, RatingItem> items) {
        super(text, style);
        this.items = items;
    }

    public Map<Integer, RatingItem> getItems() {
        return items;
    }

    public Map<Integer, RatingItem> getRatingIcons() {
        return items;
    }
}
