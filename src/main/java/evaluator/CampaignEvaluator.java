/*
 * Paths live in two places: in memory through ModuleCacheManager, keyed by module, and in the
 * repository's table. updateCampaigns or evaluate loads them and marks the module's paths
 * available; until then evaluateEvent and evaluateCampaign only queue their input, and
 * processPending replays that queue once loading is done. Every public method is synchronized on
 * the evaluator, and exceptions are logged rather than thrown, so a failure leaves any earlier
 * steps of that call in place.
 */
package evaluator;

import android.content.Context;
import app.campaign.CampaignFailureReason;
import app.campaign.CampaignPathInfo;
import app.campaign.EnrichedEvent;
import app.campaign.SdkModule;
import app.campaign.TriggerCampaignData;
import app.campaign.TriggerType;
import app.core.SdkInstance;
import app.trigger.TriggerCampaignRepository;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * Evaluates one module's trigger campaigns: builds their paths, marks them as events arrive and
 * reports a campaign once a path is complete (within the secondary wait window). Paths are kept
 * in the trigger table, so they survive a restart.
 */
public final class CampaignEvaluator {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final SdkModule module;
    private final ModuleCacheManager cacheManager;
    private final TriggerCampaignRepository repository;
    private final CampaignPathManager pathManager;

    public CampaignEvaluator(Context context, SdkInstance sdkInstance, SdkModule module) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.module = module;
        // Both collaborators come from the EvaluatorManager singleton for this instance; every
        // call passes the module, so its data stays apart from other modules' data.
        this.cacheManager = EvaluatorManager.instance.getCacheManager(sdkInstance);
        this.repository = EvaluatorManager.instance.getMigrationHandler(context, sdkInstance);
        this.pathManager = new CampaignPathManager(sdkInstance);
    }

    /** The campaigns the module has now: new ones get a path, changed ones keep their progress, the rest are dropped. */
    public synchronized void updateCampaigns(java.util.List<TriggerCampaignData> campaigns) {
        try {
            // Stored paths keyed by campaign id, read before the cache is wiped so that existing
            // progress can be carried over.
            Map<String, CampaignPathInfo> stored = new LinkedHashMap<>();
            for (CampaignPathInfo info : repository.getActiveCampaignPaths(module)) stored.put(info.getCampaignId(), info);
            cacheManager.deleteCache(module);
            Set<String> ids = new HashSet<>();
            for (TriggerCampaignData data : campaigns) {
                ids.add(data.getCampaignId());
                CampaignPathInfo info = stored.get(data.getCampaignId());
                // A new campaign starts with primary time -1, meaning no primary event yet, and a
                // wait period taken from secondary_condition, or -1 when there is none, which
                // hasSecondaryWindowPassed treats as no limit.
                if (info == null) {
                    JSONObject trigger = data.getTriggerJson();
                    JSONObject secondary = trigger.optJSONObject("secondary_condition");
                    info = new CampaignPathInfo(module, data.getCampaignId(), data.getExpiryTime(), pathManager.buildCampaignTriggeredPath(trigger),
                            -1L, secondary == null ? -1L : TriggerJsonKt.getWaitPeriod(secondary), -1, null);
                } else {
                    // A known campaign keeps its stored path and marks, and only its expiry is
                    // replaced. For stored A and B and incoming B and C, B keeps its progress, C
                    // gets a fresh path and A is deleted below.
                    info.setCampaignExpiryTime(data.getExpiryTime());
                }
                // Every incoming campaign is saved in the table and added to the rebuilt cache,
                // whether or not it changed.
                repository.saveCampaignPathInfo(info);
                cacheManager.addCacheForCampaignPath(info);
            }
            for (String campaignId : stored.keySet()) {
                if (!ids.contains(campaignId)) repository.deleteCampaign(campaignId);
            }
            // The flag is set before the replay; otherwise the replayed events would only be
            // queued again.
            cacheManager.updateEvaluationPathAvailableStatus(module, true);
            processPending();
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "TriggerEvaluator_CampaignEvaluator updateCampaigns() : ");
        }
    }

    /** Loads the stored paths (after a restart) and evaluates what waited for them. */
    public synchronized void evaluate() {
        try {
            // Loads from the table only when the cache is not marked as loaded, so a repeat call
            // does not add the same paths twice.
            if (!cacheManager.isEvaluationPathAvailable(module)) {
                for (CampaignPathInfo info : repository.getActiveCampaignPaths(module)) cacheManager.addCacheForCampaignPath(info);
                cacheManager.updateEvaluationPathAvailableStatus(module, true);
            }
            processPending();
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "TriggerEvaluator_CampaignEvaluator evaluate() : ");
        }
    }

    /**
     * Replays queued events first, then queued checks. Each loop runs over a copy, so changes to
     * the cache do not disturb it, and the queue is cleared only after both loops.
     */
    private void processPending() throws Exception {
        for (EnrichedEvent event : new ArrayList<>(cacheManager.getPendingEvents(module))) evaluateEvent(event);
        for (Map.Entry<String, TriggerType> entry : new LinkedHashMap<>(cacheManager.getPendingCampaigns(module)).entrySet()) evaluateCampaign(entry.getKey(), entry.getValue());
        cacheManager.removePendingCache(module);
    }

    /** An event moves the paths that wait for it; a completed path reports its campaign. */
    public synchronized void evaluateEvent(EnrichedEvent event) {
        try {
            if (!cacheManager.isEvaluationPathAvailable(module)) {
                cacheManager.addEventToPendingEvents(module, event);
                return;
            }
            // One timestamp serves every check in this call.
            long now = System.currentTimeMillis();
            Map<String, EnrichedEvent> eligible = new LinkedHashMap<>();
            Set<String> expired = new HashSet<>();
            // Secondary nodes are handled before primary ones, so an event can complete a path
            // opened earlier before it can open a new one.
            for (String campaignId : new ArrayList<>(cacheManager.getCampaignsForSecondaryEvent(module, event.getName()))) {
                CampaignPathInfo info = cacheManager.getCampaignPath(module, campaignId);
                // A campaign with no primary event yet cannot be moved by a secondary event.
                if (info == null || info.getPrimaryEventTime() == -1L) continue;
                // An expired window resets the campaign, which is then reported below in one
                // batch.
                if (hasSecondaryWindowPassed(info, now)) {
                    expired.add(campaignId);
                    reset(info);
                    continue;
                }
                if (pathManager.markMatchingSecondaryNodesForEvent(info.getCampaignPath(), event)) {
                    if (pathManager.doesPathExistForCampaign(TriggerType.EVENT_PERFORMED, info.getCampaignPath())) {
                        // The campaign is reported with the primary event that opened the path,
                        // not with the current event.
                        eligible.put(campaignId, info.getLastPerformedPrimaryEvent());
                        reset(info);
                    } else {
                        // A partial match is saved so that its marks survive a restart.
                        repository.saveCampaignPathInfo(info);
                    }
                }
            }
            for (String campaignId : new ArrayList<>(cacheManager.getCampaignsForPrimaryEvent(module, event.getName()))) {
                CampaignPathInfo info = cacheManager.getCampaignPath(module, campaignId);
                // A campaign that has just completed is skipped, so the same event does not reopen
                // the path that was reset a moment ago. A campaign reset for an expired window is
                // not skipped and may open a new path here.
                if (info == null || eligible.containsKey(campaignId)) continue;
                // Past its expiry the campaign is reported as failed and is removed from memory
                // and from the table for good.
                if (info.getCampaignExpiryTime() < now) {
                    cacheManager.notifyCampaignEvaluationFailed(module, CampaignFailureReason.CAMPAIGN_EXPIRED, Collections.singleton(campaignId));
                    cacheManager.removeCampaignFromCache(module, campaignId);
                    repository.deleteCampaign(campaignId);
                    continue;
                }
                pathManager.resetNonMatchingPrimaryEvent(info.getCampaignPath(), event);
                if (!pathManager.markMatchingPrimaryNodesForEvent(info.getCampaignPath(), event)) continue;
                // The primary time starts the secondary window: with now at 1000 and a wait of
                // 500, a secondary event must come by 1500.
                info.setPrimaryEventTime(now);
                info.setLastPerformedPrimaryEvent(event);
                // If the path already counts as complete after the primary event, the campaign is
                // reported with this event and reset.
                if (pathManager.doesPathExistForCampaign(TriggerType.EVENT_PERFORMED, info.getCampaignPath())) {
                    eligible.put(campaignId, event);
                    reset(info);
                } else {
                    repository.saveCampaignPathInfo(info);
                }
            }
            // Failures and successes are each sent once per call, failures first.
            if (!expired.isEmpty()) cacheManager.notifyCampaignEvaluationFailed(module, CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED, expired);
            if (!eligible.isEmpty()) cacheManager.notifyCampaignEvaluationSuccess(module, eligible);
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "TriggerEvaluator_CampaignEvaluator evaluateEvent() : ");
        }
    }

    /**
     * A window of zero or less never passes. With a primary time of 1000 and a window of 500, now
     * at 1500 is still inside and 1501 is past.
     */
    private static boolean hasSecondaryWindowPassed(CampaignPathInfo info, long now) {
        return info.getAllowedDurationForSecondaryCondition() > 0 && info.getPrimaryEventTime() + info.getAllowedDurationForSecondaryCondition() < now;
    }

    /**
     * After a reset the campaign waits for a fresh primary event, and the saved row reflects this
     * at once.
     */
    private void reset(CampaignPathInfo info) {
        pathManager.resetCampaignNodes(info.getCampaignPath());
        info.setPrimaryEventTime(-1L);
        info.setLastPerformedPrimaryEvent(null);
        repository.saveCampaignPathInfo(info);
    }

    /** A scheduled check when a campaign's wait window ends: a path of "has not done" nodes completes now, else the campaign's progress is dropped. */
    public synchronized void evaluateCampaign(String campaignId, TriggerType triggerPoint) {
        try {
            if (!cacheManager.isEvaluationPathAvailable(module)) {
                cacheManager.addCampaignToPendingCampaigns(module, campaignId, triggerPoint);
                return;
            }
            CampaignPathInfo info = cacheManager.getCampaignPath(module, campaignId);
            // There is nothing to check when no primary event has opened a path.
            if (info == null || info.getPrimaryEventTime() == -1L) return;
            if (pathManager.doesPathExistForCampaign(triggerPoint, info.getCampaignPath())) {
                // The event is read before reset, because reset clears it.
                EnrichedEvent event = info.getLastPerformedPrimaryEvent();
                reset(info);
                cacheManager.notifyCampaignEvaluationSuccess(module, Collections.singletonMap(campaignId, event));
            } else if (hasSecondaryWindowPassed(info, System.currentTimeMillis())) {
                reset(info);
                cacheManager.notifyCampaignEvaluationFailed(module, CampaignFailureReason.SECONDARY_PATH_TIME_EXPIRED, Collections.singleton(campaignId));
            }
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "TriggerEvaluator_CampaignEvaluator evaluateCampaign() : ");
        }
    }

    /** Writes every path in memory to the trigger table. */
    public synchronized void flush() {
        try {
            if (!cacheManager.isEvaluationPathAvailable(module)) return;
            for (CampaignPathInfo info : cacheManager.getCampaignPaths(module).values()) repository.saveCampaignPathInfo(info);
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "TriggerEvaluator_CampaignEvaluator flush() : ");
        }
    }

    /** Drops the module's paths from memory and from the trigger table. */
    public synchronized void deleteData() {
        try {
            // The table is cleared before the cache; if that step fails, the cache stays as it was
            // and the failure is only logged.
            repository.deleteAllCampaignsForModule(module);
            cacheManager.deleteCache(module);
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "TriggerEvaluator_CampaignEvaluator deleteData() : ");
        }
    }
}
