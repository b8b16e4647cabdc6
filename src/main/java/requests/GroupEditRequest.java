/*
 * Holds the person ids to add and to remove, and builds the JSON body anew on each getData call.
 */
package requests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persons to add to and remove from a group.
 */
public class GroupEditRequest {
    public final String[] addItems;
    public final String[] removeItems;

    public GroupEditRequest(String[] addItems, String[] removeItems) {
        this.addItems = addItems;
        this.removeItems = removeItems;
    }

    /** The request body: {"addItems":[ids],"removeItems":[ids]}. */
    public String getData() {
        try {
            // A null array becomes an empty JSON array, so both keys are always present; adding
            // {"a"} with a null remove list gives addItems ["a"] and removeItems [].
            return new JSONObject().put("addItems", new JSONArray(addItems == null ? new String[0] : addItems))
                    .put("removeItems", new JSONArray(removeItems == null ? new String[0] : removeItems)).toString();
        } catch (JSONException e) {
            // A JSON error yields null instead of an exception.
            return null;
        }
    }
}
