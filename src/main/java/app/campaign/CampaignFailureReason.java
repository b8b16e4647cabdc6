/*
 * Reasons sent with failed campaign ids: campaign expired or secondary-path time expired.
 */
package app.campaign;

public enum CampaignFailureReason { CAMPAIGN_EXPIRED, SECONDARY_PATH_TIME_EXPIRED }
