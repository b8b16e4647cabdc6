/*
 * Holds the caller's set itself, so later changes to that set show through here.
 */
package app.filter;

import java.util.Set;

/** Limits a campaign sync to campaigns of the given template types. */
public final class CampaignFilter {
    public final Set<String> templateTypes;

    public CampaignFilter(Set<String> templateTypes) {
        this.templateTypes = templateTypes;
    }
}
