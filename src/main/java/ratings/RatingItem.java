/*
 * Holds a rating number and its icon JSON as an immutable pair; getIcon returns the stored object,
 * so changes made through it affect this item.
 */
package ratings;

import org.json.JSONObject;

/** One rating value and the icon data shown for it. */
public final class RatingItem {
    private final int rating;
    private final JSONObject icon;

    public RatingItem(int rating, JSONObject icon) {
        this.rating = rating;
        this.icon = icon;
    }

    public int getRating() {
        return rating;
    }

    public JSONObject getIcon() {
        return icon;
    }
}
