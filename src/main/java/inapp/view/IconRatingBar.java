/*
 * Adds a per-value icon map and a fixed RatingIcon to the star bar; colouring still comes from
 * RatingBarView.
 */
package inapp.view;

import android.content.Context;
import app.inapp2.RatingIcon;
import java.util.Map;
import ratings.RatingItem;

/** A rating bar whose values carry their own icons (RatingItem). */
public final class IconRatingBar extends RatingBarView {
    public final RatingIcon ratingIcon;
    /**
     * Null until setRatingIcons is called. The map is kept as passed, so later changes the caller
     * makes to it show through.
     */
    private Map<Integer, RatingItem> ratingIcons;

    public IconRatingBar(Context context, RatingIcon ratingIcon) {
        super(context);
        this.ratingIcon = ratingIcon;
    }

    public void setRatingIcons(Map<Integer, RatingItem> ratingIcons) {
        this.ratingIcons = ratingIcons;
    }

    public Map<Integer, RatingItem> getRatingIcons() {
        return ratingIcons;
    }
}
