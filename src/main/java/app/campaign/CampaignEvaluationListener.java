/*
 * Callback pair: success receives eligible campaigns keyed to events; failure receives one reason
 * plus the affected campaign ids.
 */
package app.campaign;

import java.util.Map;
import java.util.Set;


public interface CampaignEvaluationListener {
  void onCampaignEvaluationSuccess(Map<String, EnrichedEvent> eligibleCampaigns);

  void onCampaignEvaluationFailed(CampaignFailureReason campaignFailureReason, Set<String> campaignIds);
}
