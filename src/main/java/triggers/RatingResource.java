/*
 * Carries the icon JSON of a chosen rating as an action whose type is always fixed to rating
 * change in the constructor; the icon is kept exactly as given.
 */
package triggers;

import actions.Action;
import inapp.model.ActionType;
import org.json.JSONObject;

/** The rating-change action of an icon rating widget: its data takes the icon data of the chosen rating. */
public final class RatingResource extends Action {
    private final JSONObject icon;

    public RatingResource(JSONObject icon) {
        super(ActionType.RATING_CHANGE);
        this.icon = icon;
    }

    public JSONObject getIcon() {
        return icon;
    }

}
