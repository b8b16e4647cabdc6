/*
 * Carries nothing but the campaign id, public and fixed at construction.
 */
package model;

/** A request for the in-app of a version 2 push: the campaign id. */
public final class InAppV2Meta {
    public final String campaignId;

    public InAppV2Meta(String campaignId) {
        this.campaignId = campaignId;
    }
}
