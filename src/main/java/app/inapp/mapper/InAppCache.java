/*
 * Keeps the in-memory state for in-app campaigns. loadFromRepository fills the campaign lists, the
 * grouping by nudge position, the config and the displayed campaign, converting repository
 * entities through one CampaignMapper. The other fields track what is on screen, which campaign
 * ids and nudge calls are pending, and which non-intrusive nudges are visible in each activity.
 * Collections that are changed in place are mostly synchronized wrappers, while the campaign lists
 * and suppressed ids are replaced as whole references. Getters hand out the live objects, not
 * copies, so a caller's changes show up here.
 */
package app.inapp.mapper;

import app.inapp.ImageRenderer;
import app.inapp.InAppAsset;
import app.inapp.ScreenIdentity;

import callbacks.InAppCallback;
import callbacks.InAppElement;
import callbacks.ViewState;

import model.TriggerCampaign;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import model.InAppConfig;
import model.TestInAppEvent;

import inapp.model.NudgePosition;

public final class InAppCache {

    public final String tag = "InApp_8.2.0_InAppCache";

    /**
     * The campaign lists start empty rather than null, so getters are safe to call before
     * loadFromRepository runs.
     */
    public List<TriggerCampaign> campaigns = CollectionsKt.emptyList();

    public List<TriggerCampaign> expiredCampaigns = CollectionsKt.emptyList();

    public List<TriggerCampaign> nudgeCampaigns = CollectionsKt.emptyList();

    /**
     * Unlike the other collections that are changed in place, this list is a plain ArrayList with
     * no synchronized wrapper.
     */
    public final List<InAppElement> elements = new ArrayList();

    public Set<String> suppressedIds = SetsKt.emptySet();

    public ViewState currentViewState;

    /**
     * Starts as an empty weak reference so the getter never returns null; the callback it holds
     * can still be collected, so get() may return null.
     */
    public WeakReference<InAppCallback> viewReference = new WeakReference(null);

    public InAppCallback currentCallback;

    public TriggerCampaign displayedCampaign;

    /**
     * False until setShowing is called.
     */
    public boolean showing;

    /**
     * A synchronized map still needs the caller to lock on it while iterating its entries.
     */
    public Map<String, InAppAsset> assets = Collections.synchronizedMap(new LinkedHashMap());

    /**
     * The initial value wraps a read-only empty map; loadFromRepository replaces the whole
     * reference with whatever groupByPosition returns.
     */
    public Map<NudgePosition, List<TriggerCampaign>> campaignsByPosition = Collections.synchronizedMap(MapsKt.emptyMap());

    // Campaign ids of the visible non-intrusive nudges, keyed by activity name
    public final Map<String, Set<String>> nudgeCampaignsByActivity = Collections.synchronizedMap(new LinkedHashMap());

    /**
     * Insertion-ordered and duplicate-free, so adding an id twice leaves one entry and removing it
     * once clears it.
     */
    public final Set<String> pendingCampaignIds = Collections.synchronizedSet(new LinkedHashSet());

    /**
     * Keeps duplicates in arrival order until clearPendingNudgeCalls empties the list.
     */
    public final List<NudgePosition> pendingNudgeCalls = Collections.synchronizedList(new ArrayList());

    /**
     * Holds TestInAppEvent entries in arrival order until clearNortaVanEvents empties the list.
     */
    public final List<TestInAppEvent> nortaVanEvents = Collections.synchronizedList(new ArrayList());

    /**
     * Null until setScreenData is called.
     */
    public ScreenIdentity screenData;
    /** Campaigns waiting out their display delay, by campaign id. */
    public final Map<String, java.util.concurrent.ScheduledFuture<?>> scheduledCampaigns = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Null until loadFromRepository or setInAppConfig assigns it.
     */
    public InAppConfig inAppConfig;

    /**
     * Drops campaignId from the set for activityName; an unknown activity or an absent id changes
     * nothing, and a set emptied this way stays in the map.
     */
    public final void removeVisibleNonIntrusiveNudge(final String campaignId, final String activityName) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(activityName, "activityName");
        Logger.Companion.log$default(Logger.Companion, 0, null, new Function0<String>() {
            public final String invoke() {
                return InAppCache.this.tag + " removeVisibleNonIntrusiveNudge() : currentActivity: " + activityName + ", campaignId: " + campaignId;
            }
        }, 3, null);
        // Only the outer map is synchronized; the set inside comes from mutableSetOf and has no
        // wrapper of its own.
        Set it = this.nudgeCampaignsByActivity.get(activityName);
        if (it != null) {
            it.remove(campaignId);
        }
    }

    /**
     * Each call replaces the cached values with the repository's current data.
     */
    public final void loadFromRepository(InAppRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        CampaignMapper campaignMapper = new CampaignMapper();
        this.campaigns = campaignMapper.entitiesToCampaigns(repository.getCampaigns());
        this.expiredCampaigns = campaignMapper.entitiesToCampaigns(repository.getExpiredCampaigns());
        this.campaignsByPosition = ImageRenderer.groupByPosition(campaignMapper.entitiesToCampaigns(repository.getPositionCampaigns()));
        // The config must be loaded before the displayed campaign, because loadDisplayedCampaign
        // receives it as an argument.
        this.inAppConfig = ImageRenderer.loadInAppConfig(repository);
        this.displayedCampaign = ImageRenderer.loadDisplayedCampaign(repository, this.inAppConfig, campaignMapper);
        this.nudgeCampaigns = campaignMapper.entitiesToCampaigns(repository.getNudgeCampaigns());
    }

    /**
     * Adds campaignId to the activity's set, creating a one-element set the first time; e.g.
     * adding c1 and then c2 for Main gives Main -> {c1, c2}, and adding c1 again changes nothing.
     */
    public final void addVisibleNonIntrusiveNudge(String campaignId, String currentActivityName) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(currentActivityName, "currentActivityName");
        if (this.nudgeCampaignsByActivity.containsKey(currentActivityName)) {
            Set it = this.nudgeCampaignsByActivity.get(currentActivityName);
            if (it != null) {
                it.add(campaignId);
            }
        } else {
            this.nudgeCampaignsByActivity.put(currentActivityName, SetsKt.mutableSetOf(new String[]{campaignId}));
        }
    }

    public final List<TriggerCampaign> getCampaigns() {
        return this.campaigns;
    }

    public final ViewState getCurrentViewState() {
        return this.currentViewState;
    }

    public final void setCurrentViewState(ViewState viewState) {
        this.currentViewState = viewState;
    }

    public final Set<String> getPendingCampaignIds() {
        // Returns the live synchronized set rather than a snapshot.
        return this.pendingCampaignIds;
    }

    public final void addPendingCampaignId(String campaignId) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        this.pendingCampaignIds.add(campaignId);
    }

    public final void removePendingCampaignId(String campaignId) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        this.pendingCampaignIds.remove(campaignId);
    }

    public final boolean isShowing() {
        return this.showing;
    }

    public final void setShowing(boolean showing) {
        this.showing = showing;
    }

    public final Set<String> getSuppressedIds() {
        return this.suppressedIds;
    }

    /**
     * Stores the caller's set itself, so later changes the caller makes to it are seen here.
     */
    public final void setSuppressedIds(Set<String> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        this.suppressedIds = set;
    }

    public final WeakReference<InAppCallback> getViewReference() {
        return this.viewReference;
    }

    public final void setViewReference(WeakReference<InAppCallback> weakReference) {
        Intrinsics.checkNotNullParameter(weakReference, "<set-?>");
        this.viewReference = weakReference;
    }

    public final InAppCallback getCurrentCallback() {
        return this.currentCallback;
    }

    public final void setCurrentCallback(InAppCallback crossModuleCallback) {
        this.currentCallback = crossModuleCallback;
    }

    public final TriggerCampaign getDisplayedCampaign() {
        return this.displayedCampaign;
    }

    public final void setDisplayedCampaign(TriggerCampaign campaign) {
        this.displayedCampaign = campaign;
    }

    public final Map<String, InAppAsset> getAssets() {
        return this.assets;
    }

    public final ScreenIdentity getScreenData() {
        return this.screenData;
    }

    public final void setScreenData(ScreenIdentity screenData) {
        // Null is rejected here, even though the field starts as null.
        Intrinsics.checkNotNullParameter(screenData, "screenData");
        this.screenData = screenData;
    }

    public final InAppConfig getInAppConfig() {
        return this.inAppConfig;
    }

    public final void setInAppConfig(InAppConfig inAppConfig) {
        this.inAppConfig = inAppConfig;
    }

    public final List<TriggerCampaign> getExpiredCampaigns() {
        return this.expiredCampaigns;
    }

    public final List<InAppElement> getElements() {
        return this.elements;
    }

    public final Map<NudgePosition, List<TriggerCampaign>> getCampaignsByPosition() {
        return this.campaignsByPosition;
    }

    public final List<TriggerCampaign> getNudgeCampaigns() {
        return this.nudgeCampaigns;
    }

    public final Map<String, Set<String>> getNudgeCampaignsByActivity() {
        return this.nudgeCampaignsByActivity;
    }

    public final List<NudgePosition> getPendingNudgeCalls() {
        // Returns the live synchronized list, so a caller iterating it must lock on it.
        final List pendingNudgeCalls = this.pendingNudgeCalls;
        Intrinsics.checkNotNullExpressionValue(pendingNudgeCalls, "pendingNudgeCalls");
        return pendingNudgeCalls;
    }

    public final void addPendingNudgeCall(NudgePosition position) {
        Intrinsics.checkNotNullParameter(position, "position");
        this.pendingNudgeCalls.add(position);
    }

    public final void clearPendingNudgeCalls() {
        this.pendingNudgeCalls.clear();
    }

    public final List<TestInAppEvent> getNortaVanEvents() {
        return this.nortaVanEvents;
    }

    public final void addNortaVanEvent(TestInAppEvent nortaVanEvent) {
        Intrinsics.checkNotNullParameter(nortaVanEvent, "nortaVanEvent");
        this.nortaVanEvents.add(nortaVanEvent);
    }

    public final void clearNortaVanEvents() {
        this.nortaVanEvents.clear();
    }

    /**
     * Futures stay in this map until a caller removes them; this class never cancels or removes an
     * entry.
     */
    public final Map<String, java.util.concurrent.ScheduledFuture<?>> getScheduledCampaigns() {
        return this.scheduledCampaigns;
    }
}
