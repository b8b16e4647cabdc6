/*
 * Filters and stores in-app test events for one SDK instance. trackNortaVanEvent runs each event
 * through an ordered series of checks against that instance's in-app cache and session handler. A
 * missing config drops the event. A termination in progress, or a missing displayed campaign for a
 * trigger-type event, defers it to an in-memory list. A campaign-type mismatch or an expired
 * session drops it. Otherwise storeDataPoint writes a timestamped TestInAppEvent with session info
 * into the in-app cache. flushCache later replays deferred events through the same checks. The
 * deferred list is a synchronized list, and trackNortaVanEvent is synchronized on the processor,
 * so concurrent callers go through the checks one at a time.
 */
package app.nortavan;

import app.inapp.mapper.InAppCache;

import model.TriggerCampaign;

import app.inapp.ActivityTracker;
import app.inapp.ModuleRegistry;
import inapp.SessionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import logging.Logger;

import app.core.SdkInstance;

import model.TestInAppEvent;
import testmodel.TestInAppEventData;
import testmodel.TestInAppSessionAttributes;

import app.core.TimeUtils;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NortaVanEventProcessor {
    /**
     * Events deferred by trackNortaVanEvent, kept in arrival order until flushCache drains and
     * re-checks them. Duplicates stay as separate entries.
     */
    public final List<TestInAppEventData> cache;
    public final SdkInstance sdkInstance;
    /**
     * Event names that need a displayed campaign before they can be judged; with no displayed
     * campaign they are deferred rather than passed to shouldTrackEvent. These are the same four
     * names that shouldTrackEvent checks by name.
     */
    public final Set<String> triggerEvents;
    /**
     * Prefix for every log message from this processor.
     */
    public final String tag;

    public NortaVanEventProcessor(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "InApp_8.2.0_NortaVanEventProcessor";
        this.cache = Collections.synchronizedList(new ArrayList<>());
        this.triggerEvents = SetsKt.setOf(new String[]{"TRIGGER_TEST_INAPP_EVENT_TRIGGERED", "SHOW_NUDGE_TRIGGERED", "SHOW_SELF_HANDLED_TRIGGERED", "SHOW_INAPP_TRIGGERED"});
    }

    /**
     * Snapshot of the session context attached to each stored event: the current activity name (or
     * an empty string when there is none) and the cache's suppressed ids at the moment of the
     * call.
     */
    public final TestInAppSessionAttributes buildInfo() {
        String str = ActivityTracker.INSTANCE.getCurrentActivityName();
        if (str == null) {
            str = "";
        }
        return new TestInAppSessionAttributes(str, ModuleRegistry.INSTANCE.getCache(sdkInstance).getSuppressedIds());
    }

    /**
     * The events are copied before clearing, because trackNortaVanEvent may add them back to the
     * cache. Iterating the live list would then see its own re-added entries.
     */
    public final void flushCache() {
        List<TestInAppEventData> cachedEvents = cache;
        Intrinsics.checkNotNullExpressionValue(cachedEvents, "nortaVanEventTrackingDataCache");
        List events = CollectionsKt.toList(cachedEvents);
        cache.clear();
        // Each replayed event passes every check again. If the termination is still running or the
        // campaign is still missing, it goes back into the list; if the config is now gone, it is
        // dropped rather than deferred.
        for (TestInAppEventData event : (List<TestInAppEventData>) events) {
            Intrinsics.checkNotNullExpressionValue(event, "event");
            trackNortaVanEvent(event);
        }
    }

    /**
     * Decides from the event name and the displayed campaign whether the event fits that campaign.
     * Names other than the four below always return true, even with a null trigger; for example,
     * an ACTIVITY_LAUNCHED event passes whatever campaign is shown.
     */
    public final boolean shouldTrackEvent(TestInAppEventData nortaVanEventData, TriggerCampaign trigger) {
        Logger logger = sdkInstance.logger;
        final class EvaluateEventMessage extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                StringBuilder sb = new StringBuilder();
                sb.append(NortaVanEventProcessor.this.tag);
                sb.append(" shouldTrackNortaVanEvent(): Evaluating NortaVan Event : ");
                sb.append(nortaVanEventData);
                return sb.toString();
            }

            public EvaluateEventMessage() {
                super(0);
            }
        }
        Logger.log$default(logger, 0, null, new EvaluateEventMessage(), 3, null);
        // Show events count only for general campaigns of the matching type, trigger events only for smart campaigns.
        String name = nortaVanEventData.getName();
        // Each hash branch is confirmed by name.equals, so a different string with a colliding
        // hash falls through to return true.
        int hashCode = name.hashCode();
        if (hashCode != -816359118) {
            if (hashCode != -567835471) {
                if (hashCode != -228424669) {
                    if (hashCode == 1708558409 && name.equals("TRIGGER_TEST_INAPP_EVENT_TRIGGERED")) {
                        String campaignType = null;
                        if (trigger != null) {
                            campaignType = trigger.getCampaignType();
                        }
                        // A null trigger gives a null type, so this returns false when no campaign
                        // is displayed.
                        return Intrinsics.areEqual(campaignType, "smart");
                    }
                } else if (name.equals("SHOW_SELF_HANDLED_TRIGGERED") && (!Intrinsics.areEqual(trigger == null ? null : trigger.getCampaignType(), "general") || !Intrinsics.areEqual(trigger.getMeta().inAppType, "SELF_HANDLED"))) {
                    // Self-handled events need a general campaign whose meta type is SELF_HANDLED.
                    // When trigger is null the first comparison already fails, so getMeta is never
                    // called on null.
                    return false;
                }
            } else if (name.equals("SHOW_NUDGE_TRIGGERED") && (!Intrinsics.areEqual(trigger == null ? null : trigger.getCampaignType(), "general") || !Intrinsics.areEqual(trigger.getMeta().inAppType, "NON_INTRUSIVE"))) {
                // Nudge events need a general campaign of the NON_INTRUSIVE type, with the same
                // null short-circuit.
                return false;
            }
        } else if (name.equals("SHOW_INAPP_TRIGGERED") && (!Intrinsics.areEqual(trigger == null ? null : trigger.getCampaignType(), "general") || (!Intrinsics.areEqual(trigger.getMeta().inAppType, "POP_UP") && !Intrinsics.areEqual(trigger.getMeta().inAppType, "FULL_SCREEN")))) {
            // Show events accept a general campaign of type POP_UP or FULL_SCREEN; any other type,
            // or a non-general campaign, rejects them.
            return false;
        }
        return true;
    }

    /**
     * Turns the event data into a stored TestInAppEvent with its name, attribute values, a fresh
     * buildInfo snapshot and the current time, and appends it through the cache's
     * addNortaVanEvent.
     */
    public final void storeDataPoint(TestInAppEventData event, InAppCache inAppCache) {
        final class StoreDataPointMessage extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                StringBuilder sb = new StringBuilder();
                sb.append(NortaVanEventProcessor.this.tag);
                sb.append(" storeDataPoint() : Track Test InApp Event -  ");
                sb.append(event);
                return sb.toString();
            }

            public StoreDataPointMessage() {
                super(0);
            }
        }
        Logger.log$default(sdkInstance.logger, 0, null, new StoreDataPointMessage(), 3, null);
        inAppCache.addNortaVanEvent(new TestInAppEvent(event.getName(), event.getAttributes().getValues(), buildInfo(), TimeUtils.currentTime()));
    }

    /**
     * The checks run in a fixed order, and the first one that applies ends the call. A termination
     * in progress therefore defers even events that would later fail the campaign check. Example:
     * SHOW_NUDGE_TRIGGERED with no displayed campaign is deferred, but with a displayed general
     * POP_UP campaign it is rejected by shouldTrackEvent and not kept.
     */
    public final synchronized void trackNortaVanEvent(TestInAppEventData nortaVanEventTrackingData) {
        Intrinsics.checkNotNullParameter(nortaVanEventTrackingData, "nortaVanEventTrackingData");
        try {
            final class TrackStartMessage extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    StringBuilder sb = new StringBuilder();
                    sb.append(NortaVanEventProcessor.this.tag);
                    sb.append(" trackNortaVanEvent(): Trying to Track Test InApp Event: ");
                    sb.append(nortaVanEventTrackingData);
                    return sb.toString();
                }

                public TrackStartMessage() {
                    super(0);
                }
            }
            Logger.log$default(sdkInstance.logger, 0, null, new TrackStartMessage(), 3, null);
            SessionHandler sessionHandler = ModuleRegistry.INSTANCE.getSessionHandler(sdkInstance);
            InAppCache inAppCache = ModuleRegistry.INSTANCE.getCache(sdkInstance);
            // Without an in-app config there is no test session, so the event is discarded rather
            // than deferred and never reaches the list flushCache replays.
            if (inAppCache.getInAppConfig() == null) {
                final class SessionNotFoundMessage extends Lambda<String> implements Function0<String> {
                    @Override
                    public final String invoke() {
                        return NortaVanEventProcessor.this.tag + " trackNortaVanEvent(): Test InApp Session Not found, returning";
                    }

                    public SessionNotFoundMessage() {
                        super(0);
                    }
                }
                Logger.log$default(sdkInstance.logger, 0, null, new SessionNotFoundMessage(), 3, null);
                return;
            }
            // While termination is in progress, every event is deferred, whatever its name or
            // campaign.
            if (sessionHandler.isTerminationInProgress()) {
                final class TerminationInProgressMessage extends Lambda<String> implements Function0<String> {
                    @Override
                    public final String invoke() {
                        return NortaVanEventProcessor.this.tag + " trackNortaVanEvent(): Session Termination in Progress, Adding Event to Cache";
                    }

                    public TerminationInProgressMessage() {
                        super(0);
                    }
                }
                Logger.log$default(sdkInstance.logger, 0, null, new TerminationInProgressMessage(), 3, null);
                cache.add(nortaVanEventTrackingData);
                return;
            }
            TriggerCampaign displayedCampaign = inAppCache.getDisplayedCampaign();
            // Only the four trigger names are deferred for lack of a displayed campaign; any other
            // name continues with a null campaign, which shouldTrackEvent accepts.
            if (displayedCampaign == null && triggerEvents.contains(nortaVanEventTrackingData.getName())) {
                final class MetaNotFoundMessage extends Lambda<String> implements Function0<String> {
                    @Override
                    public final String invoke() {
                        return NortaVanEventProcessor.this.tag + " trackNortaVanEvent(): NortaVanCampaign Meta Not found, adding it to cache";
                    }

                    public MetaNotFoundMessage() {
                        super(0);
                    }
                }
                Logger.log$default(sdkInstance.logger, 0, null, new MetaNotFoundMessage(), 3, null);
                cache.add(nortaVanEventTrackingData);
                return;
            }
            if (!shouldTrackEvent(nortaVanEventTrackingData, displayedCampaign)) {
                final class CampaignTypeRejectMessage extends Lambda<String> implements Function0<String> {
                    @Override
                    public final String invoke() {
                        return NortaVanEventProcessor.this.tag + " trackNortaVanEvent(): NortaVanEvent cannot be tracked for campaign type";
                    }

                    public CampaignTypeRejectMessage() {
                        super(0);
                    }
                }
                Logger.log$default(sdkInstance.logger, 0, null, new CampaignTypeRejectMessage(), 3, null);
                return;
            }
            // Expiry is checked after the campaign filter. An expired session drops the event
            // without deferring it.
            if (sessionHandler.isSessionExpired(inAppCache.getInAppConfig())) {
                final class SessionExpiredMessage extends Lambda<String> implements Function0<String> {
                    @Override
                    public final String invoke() {
                        return NortaVanEventProcessor.this.tag + " trackNortaVanEvent(): NortaVan Session is Expired, Returning. ";
                    }

                    public SessionExpiredMessage() {
                        super(0);
                    }
                }
                Logger.log$default(sdkInstance.logger, 0, null, new SessionExpiredMessage(), 3, null);
                return;
            }
            // Reached only when every check has passed; this is the only path that writes to the
            // in-app cache.
            storeDataPoint(nortaVanEventTrackingData, inAppCache);
            final class TrackedSuccessMessage extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    StringBuilder sb = new StringBuilder();
                    sb.append(NortaVanEventProcessor.this.tag);
                    sb.append(" trackNortaVanEvent(): Test InApp Event Successfully Tracked, ");
                    sb.append(nortaVanEventTrackingData);
                    sb.append(' ');
                    return sb.toString();
                }

                public TrackedSuccessMessage() {
                    super(0);
                }
            }
            Logger.log$default(sdkInstance.logger, 0, null, new TrackedSuccessMessage(), 3, null);
        } catch (Throwable throwable) {
            final class TrackErrorMessage extends Lambda<String> implements Function0<String> {
                @Override
                public final String invoke() {
                    return NortaVanEventProcessor.this.tag + " trackNortaVanEvent(): ";
                }

                public TrackErrorMessage() {
                    super(0);
                }
            }
            sdkInstance.logger.log(1, throwable, new TrackErrorMessage());
        }
    }
}
