/*
 * Holds every campaign path of one module by id, plus two reverse indexes from an event name to
 * the ids of campaigns with a primary or a secondary node for it, so an event finds its campaigns
 * without walking every path. Events and scheduled checks that arrive before the paths are loaded
 * wait in the pending collections. The getters hand out the live collections, so callers change
 * the cache directly.
 */
package evaluator;

import app.campaign.CampaignEvaluationListener;
import app.campaign.CampaignPathInfo;
import app.campaign.EnrichedEvent;
import app.campaign.EventNode;
import app.campaign.NodeType;
import app.campaign.TriggerType;
import app.core.SdkInstance;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

/** One module's trigger paths, indexed by the event names that can move them, with its pending work. */
public final class ModuleCache {
    public final SdkInstance sdkInstance;
    private final CampaignEvaluationListener listener;
    /**
     * Insertion order is kept, so paths are walked in the order they were added.
     */
    private final Map<String, CampaignPathInfo> campaignPaths = new LinkedHashMap<>();
    private final Map<String, Set<String>> campaignsForPrimaryEvent = new LinkedHashMap<>();
    private final Map<String, Set<String>> campaignsForSecondaryEvent = new LinkedHashMap<>();
    private final Map<String, TriggerType> pendingCampaigns = new LinkedHashMap<>();
    private final Set<EnrichedEvent> pendingEvents = new LinkedHashSet<>();
    /**
     * Starts false; only setEvaluationPathAvailable changes it.
     */
    private boolean evaluationPathAvailable;

    public ModuleCache(SdkInstance sdkInstance, CampaignEvaluationListener listener) {
        this.sdkInstance = sdkInstance;
        this.listener = listener;
    }

    /**
     * Walks the whole node graph depth-first with a stack and files the campaign id under each
     * node's event name, in the index that matches the node's type. A node reached twice adds the
     * id twice into a set, which keeps a single copy.
     */
    public void addCampaignPath(CampaignPathInfo info) {
        campaignPaths.put(info.getCampaignId(), info);
        Stack<EventNode> stack = new Stack<>();
        stack.addAll(info.getCampaignPath());
        while (!stack.isEmpty()) {
            EventNode node = stack.pop();
            Map<String, Set<String>> index = node.getNodeType() == NodeType.PRIMARY ? campaignsForPrimaryEvent : campaignsForSecondaryEvent;
            if (!index.containsKey(node.getEventName())) index.put(node.getEventName(), new LinkedHashSet<>());
            index.get(node.getEventName()).add(info.getCampaignId());
            stack.addAll(node.getNextNodes());
        }
    }

    /**
     * Clears the id from every index set and from the pending checks; event names left with an
     * empty set keep their key, and pending events are left untouched.
     */
    public void removeCampaign(String campaignId) {
        campaignPaths.remove(campaignId);
        for (Set<String> ids : campaignsForPrimaryEvent.values()) ids.remove(campaignId);
        for (Set<String> ids : campaignsForSecondaryEvent.values()) ids.remove(campaignId);
        pendingCampaigns.remove(campaignId);
    }

    public Map<String, CampaignPathInfo> getCampaignPaths() {
        return campaignPaths;
    }

    public Map<String, Set<String>> getCampaignsForPrimaryEvent() {
        return campaignsForPrimaryEvent;
    }

    public Map<String, Set<String>> getCampaignsForSecondaryEvent() {
        return campaignsForSecondaryEvent;
    }

    public Map<String, TriggerType> getPendingCampaigns() {
        return pendingCampaigns;
    }

    public Set<EnrichedEvent> getPendingEvents() {
        return pendingEvents;
    }

    public boolean isEvaluationPathAvailable() {
        return evaluationPathAvailable;
    }

    public void setEvaluationPathAvailable(boolean evaluationPathAvailable) {
        this.evaluationPathAvailable = evaluationPathAvailable;
    }

    public CampaignEvaluationListener getListener() {
        return listener;
    }
}
