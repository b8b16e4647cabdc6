/*
 * Display rules of a campaign: a screen name and a set of contexts, both stored as given and not
 * checked for null.
 */
package model;

import java.util.Set;

public final class CampaignRules {
    public final String screenName;
    public final Set<String> contexts;

    public CampaignRules(String screenName, Set<String> contexts) {
        this.screenName = screenName;
        this.contexts = contexts;
    }
}
