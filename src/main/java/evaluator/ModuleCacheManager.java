/*
 * Holds the in-memory trigger campaign state of one SdkInstance, split per SdkModule into
 * ModuleCache objects. EvaluatorManager.getCacheManager makes one manager per instance id.
 * EvaluatorHelper.registerEvaluationListener calls addModuleForCampaignEvaluation to create a
 * module's cache together with its listener. Afterwards the other methods read or change that
 * cache: campaign paths, the per-event campaign sets, pending campaigns and events, and the
 * path-available flag. The notify methods pass evaluation results to the module's listener, and
 * every method logs its call before looking up the module.
 */
package evaluator;

import exception.ModuleNotFoundException;

import app.campaign.CampaignEvaluationListener;
import app.campaign.CampaignFailureReason;
import app.campaign.CampaignPathInfo;
import app.campaign.TriggerType;
import app.campaign.SdkModule;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

import logging.Logger;

import app.campaign.EnrichedEvent;
import app.core.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles caching for trigger campaigns data.
 */
public final class ModuleCacheManager {
    /**
     * Every public method except addModuleForCampaignEvaluation looks its module up in
     * moduleCaches and throws ModuleNotFoundException when it is absent, so a module must be
     * registered before any other call for it.
     */
    public final SdkInstance sdkInstance;
    /**
     * Prefix placed before every message this class logs.
     */
    public final String tag;
    /**
     * One ModuleCache per module; being a LinkedHashMap, it keeps modules in first-registration
     * order, and registering a module again keeps its original position.
     */
    public final Map<SdkModule, ModuleCache> moduleCaches;

    public ModuleCacheManager(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");

        this.sdkInstance = sdkInstance;
        this.tag = "TriggerEvaluator_1.0.0_ModuleCacheManager";
        this.moduleCaches = new LinkedHashMap<>();
    }

    /**
     * The module comes from campaignPathInfo itself, so a path for an unregistered module throws
     * even when other modules are registered.
     */
    public final void addCacheForCampaignPath(CampaignPathInfo campaignPathInfo) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(campaignPathInfo, "campaignPathInfo");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " addCacheForCampaignPath() : " + campaignPathInfo.getCampaignId(), 3, null);
        // A null result means the path's module was never registered on this instance's manager.
        ModuleCache moduleCache = this.moduleCaches.get(campaignPathInfo.getCampaignModule());
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            moduleCache.addCampaignPath(campaignPathInfo);
        }
    }

    public final void addCampaignToPendingCampaigns(SdkModule module, String campaignId, TriggerType triggerPoint) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(triggerPoint, "triggerPoint");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " addCampaignToPendingCampaigns() : module = " + module + ", campaignId = " + campaignId + ", triggerPoint = " + triggerPoint, 3, null);
        // Example: after registering module M, calling this with campaign c1 and trigger point T
        // stores c1 mapped to T; for an unregistered module it throws ModuleNotFoundException and
        // stores nothing.
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // put keeps one entry per campaign id, so adding the same campaign again replaces its
            // trigger point with the newer one.
            TriggerType previousTriggerPoint = moduleCache.getPendingCampaigns().put(campaignId, triggerPoint);
        }
    }

    public final void addEventToPendingEvents(SdkModule module, EnrichedEvent event) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(event, "event");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " addEventToPendingEvents() : module = " + module + ", event = " + event, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // Pending events form a set, so an event equal to one already queued is not added a
            // second time.
            moduleCache.getPendingEvents().add(event);
        }
    }

    public final void addModuleForCampaignEvaluation(SdkModule module, CampaignEvaluationListener campaignEvaluationListener) {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignEvaluationListener, "campaignEvaluationListener");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " addModuleForCampaignEvaluation() : module = " + module, 3, null);
        // A fresh ModuleCache replaces any existing one for the module, so registering again drops
        // the earlier cache's paths, pending items and listener.
        this.moduleCaches.put(module, new ModuleCache(this.sdkInstance, campaignEvaluationListener));
    }

    /**
     * Clears every collection of the module's cache but keeps the cache and its listener
     * registered, so later calls for the module still succeed.
     */
    public final void deleteCache(SdkModule module) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " deleteCache() : module = " + module, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // All five collections end up empty together with the flag set to false; the order of
            // the clears does not affect the result.
            moduleCache.getCampaignPaths().clear();
            moduleCache.getCampaignsForPrimaryEvent().clear();
            moduleCache.getCampaignsForSecondaryEvent().clear();
            moduleCache.getPendingCampaigns().clear();
            moduleCache.getPendingEvents().clear();
            // Resetting the flag with the data keeps isEvaluationPathAvailable from reporting
            // paths that were just cleared.
            moduleCache.setEvaluationPathAvailable(false);
        }
    }

    public final Map<String, CampaignPathInfo> getCampaignPaths(SdkModule module) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " getCampaignPath() : module = " + module, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // Returns the cache's own map, not a copy, so deleteCache empties the object the
            // caller holds.
            return moduleCache.getCampaignPaths();
        }
    }

    public final CampaignPathInfo getCampaignPath(SdkModule module, String campaignId) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " getCampaignPath() : module = " + module + ", campaignId = " + campaignId, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // Gives null when no path is stored for campaignId, because a plain Map.get is used
            // with no default.
            return moduleCache.getCampaignPaths().get(campaignId);
        }
    }

    /**
     * Reads the campaign ids linked to eventName as a primary event; when present, the set
     * returned is the one stored in the cache.
     */
    public final Set<String> getCampaignsForPrimaryEvent(SdkModule module, String eventName) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(eventName, "eventName");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " getCampaignsForPrimaryEvent() : module = " + module + ", event = " + eventName, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // Example: with primary event E mapped to campaigns c1 and c2, asking for E gives both
            // ids, while an unmapped event name gives an empty set.
            Set<String> campaigns = (Set)moduleCache.getCampaignsForPrimaryEvent().get(eventName);

            // A missing event name gives SetsKt.emptySet() in place of null, so callers need
            // no null check.
            return campaigns == null ? SetsKt.emptySet() : campaigns;
        }
    }

    public final Set<String> getCampaignsForSecondaryEvent(SdkModule module, String eventName) throws ModuleNotFoundException {

        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(eventName, "eventName");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " getCampaignsForSecondaryEvent() : module = " + module + ", event = " + eventName, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            Set<String> campaigns = moduleCache.getCampaignsForSecondaryEvent().get(eventName);
            // Same fallback as for primary events: an unknown event name yields an empty set.
            return campaigns == null ? SetsKt.emptySet() : campaigns;
        }
    }

    public final Map<String, TriggerType> getPendingCampaigns(SdkModule module) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");

        Logger.log(sdkInstance.logger, 0, null, () -> this.tag + " getPendingCampaigns() : module = " +  module, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // The live map is returned; deleteCache or removePendingCache will empty the same
            // object the caller holds.
            return moduleCache.getPendingCampaigns();
        }
    }

    public final Set<EnrichedEvent> getPendingEvents(SdkModule module) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " getPendingEvents() :", 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // The returned set is the live queue that addEventToPendingEvents fills and
            // removePendingCache clears.
            return moduleCache.getPendingEvents();
        }
    }

    public final boolean isEvaluationPathAvailable(SdkModule module) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " isEvaluationPathAvailable() : module = " + module, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // Reads the flag last set by updateEvaluationPathAvailableStatus or reset by
            // deleteCache.
            return moduleCache.isEvaluationPathAvailable();
        }
    }

    /**
     * Calls the listener given when the module was registered, passing the failure reason and
     * campaign ids unchanged.
     */
    public final void notifyCampaignEvaluationFailed(SdkModule module, CampaignFailureReason failureReason, Set<String> campaignIds) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(failureReason, "failureReason");
        Intrinsics.checkNotNullParameter(campaignIds, "campaignIds");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " notifyCampaignEvaluationFailed() : module = " + module + ", failureReason = " + failureReason + ", campaignIds = " + campaignIds, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // The listener runs synchronously inside this method, so any exception it throws
            // reaches the caller.
            moduleCache.getListener().onCampaignEvaluationFailed(failureReason, campaignIds);
        }
    }

    public final void notifyCampaignEvaluationSuccess(SdkModule module, Map<String, EnrichedEvent> campaignIds) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignIds, "campaignIds");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " notifyCampaignEvaluationSuccess() : module = " + module + ", campaignIds = " + campaignIds, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // The map handed to the listener pairs each successful campaign id with an event,
            // passed on as received.
            moduleCache.getListener().onCampaignEvaluationSuccess(campaignIds);
        }
    }

    public final void removeCampaignFromCache(SdkModule module, String campaignId) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " removeCampaignFromCache() : module = " + module + ", campaignId = " + campaignId, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // Removal of the single campaign is left to ModuleCache.removeCampaign.
            moduleCache.removeCampaign(campaignId);
        }
    }

    /**
     * Unlike deleteCache, this clears only the pending campaigns and events, leaving campaign
     * paths, event sets and the path-available flag as they were.
     */
    public final void removePendingCache(SdkModule module) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " removePendingCache() : module = " + module, 3, null);
        ModuleCache moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // These are the same objects that earlier getPendingCampaigns and getPendingEvents
            // calls returned, so holders of them see them emptied.
            moduleCache.getPendingCampaigns().clear();
            moduleCache.getPendingEvents().clear();
        }
    }

    public final void updateEvaluationPathAvailableStatus(SdkModule module, boolean isPathAvailable) throws ModuleNotFoundException {
        Intrinsics.checkNotNullParameter(module, "module");

        Logger.log(this.sdkInstance.logger, 0, null, () -> this.tag + " updateEvaluationPathAvailableStatus() : module = " + module + ", isPathAvailable = " + isPathAvailable, 3, null);
        ModuleCache  moduleCache = this.moduleCaches.get(module);
        if (moduleCache == null) {
            throw new ModuleNotFoundException();
        } else {
            // The flag is set exactly as given; nothing here ties it to whether paths are actually
            // cached.
            moduleCache.setEvaluationPathAvailable(isPathAvailable);
        }
    }

}
