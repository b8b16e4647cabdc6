/*
 * Display control of a campaign: its CampaignRules and a delay value, both fixed at construction.
 */
package model;

public final class DisplayConfig {
    public final CampaignRules rules;
    public final long delay;

    public DisplayConfig(CampaignRules rules, long delay) {
        this.rules = rules;
        this.delay = delay;
    }
}
