/*
 * Keeps the filter JSON by reference in a public final field; the constructor stores the caller's
 * object, not a copy.
 */
package app.core;

import org.json.JSONObject;

/** Conditions the server applies when it picks the campaigns of a sync. */
public final class CampaignFilter {
    public final JSONObject filter;

    public CampaignFilter(JSONObject filter) {
        this.filter = filter;
    }
}
