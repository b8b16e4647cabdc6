/*
 * Group ids and image are fixed at construction, while limit and threshold are optional boxed
 * values that stay null unless set. getQuery builds the JSON body anew on each call.
 */
package requests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search the persons of some groups (all when none are named) for the face on an image (base64).
 */
public class SearchRequest {
    public final String[] groupIds;
    public final String image;
    public Integer limit;
    public Float threshold;

    public SearchRequest(String[] groupIds, String image) {
        this.groupIds = groupIds;
        this.image = image;
    }

    /** The request body: {"groupIds":[ids],"image":{"content":base64},"limit","threshold"}. */
    public String getQuery() {
        try {
            JSONObject query = new JSONObject().put("image", new JSONObject().put("content", image));
            // Null groupIds leaves the key out, while an empty array is still sent as [].
            if (groupIds != null) query.put("groupIds", new JSONArray(groupIds));
            if (limit != null) query.put("limit", limit);
            // threshold is widened to double before put, so 0.5f is sent as 0.5.
            if (threshold != null) query.put("threshold", threshold.doubleValue());
            return query.toString();
        } catch (JSONException e) {
            // JSON errors give null instead of throwing.
            return null;
        }
    }
}
