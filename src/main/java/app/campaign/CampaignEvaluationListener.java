package app.campaign;

import java.util.Map;
import java.util.Set;

import l6.m_2;

public interface CampaignEvaluationListener {
  void updateCampaignStates(Map<String, m_2> triggerMap);

  void notifyExpired(CampaignFailureReason expirationReason, Set<String> affectedCampaignIds);
}
