/*
 * Possible results for a campaign path: success, expiry, or incomplete.
 */
package app.campaign;

public enum PathStatus {
  SUCCESS,

  CAMPAIGN_EXPIRED,

  SECONDARY_PATH_EXPIRED,

  PATH_NOT_COMPLETED
}
