/*
 * Decides whether in-app campaigns may be shown on the current screen.
 * isCampaignEligibleForDisplay runs a fixed chain of checks on one campaign and returns the first
 * failing DeliveryResult, or SUCCESS if every check passes. getEligibleCampaignFromList drops
 * campaigns that are already scheduled and records the evaluation with the delivery logger. It
 * then walks the list in order through that chain and stops at the first SUCCESS. Every failure is
 * reported to the delivery logger, and campaigns after the winner are marked with a separate
 * reason. Nudge position and count limits come from the shared ActivityTracker singleton; delay,
 * expiry and frequency checks compare times from the GlobalState passed in.
 */
package app.inapp;

import android.content.Context;

import app.inapp.payload.GlobalState;

import app.inapp2.DeliveryResult;
import app.inapp2.OptInCategory;
import app.inapp2.ScreenOrientation;

import model.CampaignDetails;
import model.CampaignState;
import model.TriggerCampaign;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import logging.Logger;

import inapp.model.NudgePosition;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.core.SdkInstance;

import app.core.DeviceInfoUtils;
import app.core.TimeUtils;

public final class Evaluator {
    /**
     * Prefix for every log message; the anonymous log suppliers read it through getTag.
     */
    public final String tag;
    public final SdkInstance sdkInstance;

    /**
     * Keeps the SDK instance, whose logger, init config and per-instance registry entries every
     * check and log call uses.
     */
    public Evaluator(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "InApp_8.2.0_Evaluator";
    }

    /**
     * Returns false only for a global delay that has not yet elapsed; with isGlobalDelay false the
     * times are ignored and the result is always true. Example: lastTime 1000, delay 60, now 1050
     * gives 1060 >= 1050, so false; at now 1060 it is still false, and at 1061 it is true.
     */
    public final boolean isDelayPassed(long lastTime, long now, long delay, boolean isGlobalDelay) {
        return (isGlobalDelay && lastTime + delay >= now) ? false : true;
    }

    /**
     * Exact, case-sensitive set lookup of the activity name; any hit blocks the in-app and is
     * logged.
     */
    public final boolean canShowInAppOnActivity(final String activityName, final Set<String> blockedActivityList) {
        Intrinsics.checkNotNullParameter(activityName, "activityName");
        Intrinsics.checkNotNullParameter(blockedActivityList, "blockedActivityList");
        if (blockedActivityList.contains(activityName)) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {

                @Override
                public final String invoke() {
                    return Evaluator.getTag(Evaluator.this) + " canShowInAppOnActivity() : InApp blocked on screen: " + activityName;
                }
            }, 2, null);
            return false;
        }
        return true;
    }

    /**
     * Static accessor used by the anonymous log suppliers to reach the tag of the enclosing
     * Evaluator.
     */
    public static final String getTag(Evaluator evaluator) {
        return evaluator.tag;
    }

    /**
     * A null ScreenIdentity, or one with a null activity name and orientation -1, matches every
     * screen. Otherwise both the activity name and the orientation must equal the given values.
     * Example: ("Home", -1) against ("Home", 1) fails because -1 != 1.
     */
    public final boolean matchesScreen(ScreenIdentity screenDetails, String activityName, int orientation) {
        return screenDetails == null || !((screenDetails.getActivityName() != null || screenDetails.getOrientation() != -1) && (!Intrinsics.areEqual(screenDetails.getActivityName(), activityName) || screenDetails.getOrientation() != orientation));
    }

    /**
     * Checks run in a fixed order and the first failure returns at once, so a campaign failing
     * several rules reports only the earliest one: nudge limits, push opt-in, orientation, blocked
     * screen, global delay, expiry, screen name, context, max count, then per-campaign delay.
     * Contexts may be null; that only matters when the campaign defines contexts.
     */
    public final DeliveryResult isCampaignEligibleForDisplay(TriggerCampaign inAppCampaign, Set<String> contexts, final String currentActivityName, final GlobalState globalState, final int orientation, boolean isNotificationPermissionGranted) {

        Intrinsics.checkNotNullParameter(inAppCampaign, "inAppCampaign");
        Intrinsics.checkNotNullParameter(currentActivityName, "currentActivityName");
        Intrinsics.checkNotNullParameter(globalState, "globalState");
        // Meta and state are held in final locals so the anonymous log suppliers below can read
        // them.
        final CampaignDetails meta = inAppCampaign.getCampaignMeta();
        final CampaignState state = inAppCampaign.getCampaignState();
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Evaluating: " + meta.campaignId + "\n Campaign meta: " + meta + " \n State: " + state;
            }
        }, 3, null);
        // Nudge checks apply only to NON_INTRUSIVE campaigns that have a position; any other
        // campaign skips straight to the opt-in check.
        if (Intrinsics.areEqual(meta.inAppType, "NON_INTRUSIVE")) {
            if (meta.position != null) {
                ActivityTracker activityTracker = ActivityTracker.INSTANCE;
                // The ActivityTracker holds per-activity counts of nudges on screen; once the
                // limit is reached no further nudge can be placed, whatever position it asks for.
                if (activityTracker.isMaxNudgesLimitReached(currentActivityName)) {
                    Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                        @Override  // functions.Function0
                        public final String invoke() {
                            return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: Max nudges display limit has reached.";
                        }
                    }, 3, null);
                    return DeliveryResult.MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED;
                }
                Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                    @Override  // functions.Function0
                    public final String invoke() {
                        return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Max nudges display on screen check passed";
                    }
                }, 3, null);
                NudgePosition position = meta.position;
                Intrinsics.checkNotNullExpressionValue(position, "meta.position");
                // Even below the count limit, two nudges may not share the same position on the
                // same activity.
                if (activityTracker.isNudgePositionOccupied(position, currentActivityName)) {
                    Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                        @Override  // functions.Function0
                        public final String invoke() {
                            return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: Another nudge is already shown in position: " + meta.position + ".";
                        }
                    }, 3, null);
                    return DeliveryResult.NUDGE_POSITION_UNAVAILABLE;
                }
                Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                    @Override  // functions.Function0
                    public final String invoke() {

                        return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Position availability check passed for position: " + meta.position;
                    }
                }, 3, null);
            }
        }

        // A push opt-in campaign has nothing to do once notification permission is granted. This
        // returns CAMPAIGN_PURPOSE_SERVED, which the list walk logs separately before tracking it
        // as a failure.
        if (meta.subType == OptInCategory.PUSH_OPT_IN && isNotificationPermissionGranted) {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {

                    String message = Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: The App already has Notification permission.";
                    return message;
                }
            }, 3, null);
            return DeliveryResult.CAMPAIGN_PURPOSE_SERVED;
        }
        Set<ScreenOrientation> supportedOrientations = meta.supportedOrientations;
        Intrinsics.checkNotNullExpressionValue(supportedOrientations, "meta.supportedOrientations");
        // The orientation value comes from the caller; getEligibleCampaignFromList reads it from
        // the Context for each campaign.
        if (!InAppUtils.isSupportedOrientation(orientation, supportedOrientations)) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {

                    String message = Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " current screen orientation: " + orientation + " supported orientations : " + meta.supportedOrientations + " reason: in-app is not supported on current orientation.";
                    return message;
                }
            }, 2, null);
            return DeliveryResult.ORIENTATION_NOT_SUPPORTED;
        }
        // The blocked list is read from the init config at every call, so config changes take
        // effect on the next evaluation.
        if (!canShowInAppOnActivity(currentActivityName, this.sdkInstance.getInitConfig().inApp.getBlockedActivities())) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: in-app blocked on screen.";
                }
            }, 2, null);
            return DeliveryResult.BLOCKED_ON_SCREEN;
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : InApp Blocked on screen check passed.";
            }
        }, 3, null);
        // The global delay fails only while lastShown + globalDelay is strictly greater than now,
        // and a campaign flagged ignoreGlobalDelay skips it. Example: lastShown 1000, globalDelay
        // 900, now 1500 gives 1900 > 1500, so GLOBAL_DELAY; at now 1900 it passes.
        if (globalState.getLastInAppShownTime() + globalState.getGlobalDelay() > globalState.getCurrentDeviceTime() && !meta.deliveryControl.frequencyCapping.ignoreGlobalDelay) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: global delay failure";
                }
            }, 2, null);
            return DeliveryResult.GLOBAL_DELAY;
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Global minimum delay check passed.";
            }
        }, 3, null);
        // Strict comparison: a campaign whose expiry time equals the current device time still
        // passes.
        if (meta.expiryTime < globalState.getCurrentDeviceTime()) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: campaign expired";
                }
            }, 2, null);
            return DeliveryResult.EXPIRY;
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Campaign expiry check passed.";
            }
        }, 3, null);
        // A null screen name means the campaign may show on any activity; otherwise it must equal
        // the current activity name exactly.
        String screenName = meta.displayControl.rules.screenName;
        if (screenName != null && !Intrinsics.areEqual(screenName, currentActivityName)) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: cannot show in-app on this screen";
                }
            }, 2, null);
            return DeliveryResult.INVALID_SCREEN;
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Show only in screen check has passed";
            }
        }, 3, null);
        Set<String> campaignContexts = meta.displayControl.rules.contexts;
        // A null or empty campaign context set always passes. When the campaign lists contexts,
        // the caller must pass a non-null set sharing at least one entry. Example: campaign {a,
        // b}, current {b, c} passes; current {c} gives INVALID_CONTEXT. A null current set returns
        // INVALID_CONTEXT without a log line.
        if (campaignContexts != null && !campaignContexts.isEmpty()) {
            if (contexts == null) {
                return DeliveryResult.INVALID_CONTEXT;
            }
            if (Collections.disjoint(contexts, meta.displayControl.rules.contexts)) {
                Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                    @Override  // functions.Function0
                    public final String invoke() {
                        return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: invalid current context";
                    }
                }, 2, null);
                return DeliveryResult.INVALID_CONTEXT;
            }
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {

                String message = Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay(): Context check has passed.";
                return message;
            }
        }, 3, null);
        // A maxCount of 0 or below disables the cap. Example: maxCount 3 with shownCount 3 gives
        // MAX_COUNT, and shownCount 2 passes.
        if (meta.deliveryControl.frequencyCapping.maxCount > 0 && state.getShownCount() >= meta.deliveryControl.frequencyCapping.maxCount) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + "reason: already shown max times";
                }
            }, 2, null);
            return DeliveryResult.MAX_COUNT;
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay(): Max count check passed.";
            }
        }, 3, null);
        // Same-campaign spacing uses a strict comparison. Example: lastShow 2000, minimumDelay
        // 500, now 2400 gives 2500 > 2400, so CAMPAIGN_DELAY; at now 2500 it passes.
        if (state.getLastShowTime() + meta.deliveryControl.frequencyCapping.minimumDelay > globalState.getCurrentDeviceTime()) {
            Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay() : Cannot show campaign: " + meta.campaignId + " reason: minimum delay between same campaign";
                }
            }, 2, null);
            return DeliveryResult.CAMPAIGN_DELAY;
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " isCampaignEligibleForDisplay(): Minimum delay between same campaign check passed.";
            }
        }, 3, null);
        return DeliveryResult.SUCCESS;
    }

    /**
     * Returns the first campaign in list order that passes isCampaignEligibleForDisplay, so list
     * order acts as priority. Campaigns already scheduled for delayed display are excluded first.
     * Returns null when there is no current activity or when nothing qualifies.
     */
    public final TriggerCampaign getEligibleCampaignFromList(List<TriggerCampaign> campaignList, GlobalState globalState, Set<String> contexts, Context context) {
        Intrinsics.checkNotNullParameter(campaignList, "campaignList");
        Intrinsics.checkNotNullParameter(globalState, "globalState");
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return Evaluator.getTag(Evaluator.this) + " getEligibleCampaignFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=" + ModuleRegistry.INSTANCE.getCache(Evaluator.this.sdkInstance).getScheduledCampaigns().keySet();
            }
        }, 3, null);
        // Scheduled campaigns are matched by campaign id against the cache and left out of both
        // evaluation and failure tracking.
        ArrayList<TriggerCampaign> eligibleCampaignList = new ArrayList<>();
        for (TriggerCampaign next : campaignList) {
            if (!ModuleRegistry.INSTANCE.getCache(this.sdkInstance).getScheduledCampaigns().containsKey(next.getCampaignMeta().campaignId)) {
                eligibleCampaignList.add(next);
            }
        }
        DeliveryLogger repository = ModuleRegistry.INSTANCE.getDeliveryLogger(this.sdkInstance);
        // Evaluation is recorded before the activity check, so it is logged even when processing
        // stops for a missing activity.
        repository.trackEvaluation(eligibleCampaignList);
        // A mutable holder is needed because the anonymous log supplier at the end reads the
        // result, and captured locals must be effectively final.
        ObjectRef eligibleCampaign = new ObjectRef();
        final String currentActivityName = ActivityTracker.INSTANCE.getCurrentActivityName();
        // Without a current activity no screen-based check can run; every filtered campaign is
        // reported as activity-missing and null is returned.
        if (currentActivityName == null) {
            Logger.logDefault(this.sdkInstance.logger, 1, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {

                    String message = Evaluator.getTag(Evaluator.this) + " getEligibleCampaignFromList() : Activity name is null cannot process campaigns";
                    return message;
                }
            }, 2, null);
            EvaluationUtils.logActivityMissing(eligibleCampaignList, this.sdkInstance);
            return null;
        }
        int index = 0;
        while (index < eligibleCampaignList.size()) {
            final TriggerCampaign campaign = eligibleCampaignList.get(index);
            // Orientation and notification permission are queried again for each campaign, not
            // once for the loop.
            final DeliveryResult status = isCampaignEligibleForDisplay(campaign, contexts, currentActivityName, globalState, InAppUtils.getScreenOrientation(context), DeviceInfoUtils.isNotificationPermissionGranted(context));
            if (status == DeliveryResult.SUCCESS) {
                Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                    @Override  // functions.Function0
                    public final String invoke() {
                        return Evaluator.getTag(Evaluator.this) + " getEligibleCampaignFromList() : Suitable campaign found: " + campaign.getCampaignMeta().campaignId;
                    }
                }, 3, null);
                eligibleCampaign.element = campaign;
                // Breaking leaves index pointing at the winner, which the marking loop below
                // relies on.
                break;
            } else if (status == DeliveryResult.CAMPAIGN_PURPOSE_SERVED) {
                Logger.logDefault(this.sdkInstance.logger, 3, null, new Function0<>() {
                    @Override  // functions.Function0
                    public final String invoke() {
                        return Evaluator.getTag(Evaluator.this) + " getEligibleCampaignFromList() : Cannot show campaign: " + campaign.getCampaignMeta().campaignId + " reason: " + status.name();
                    }
                }, 2, null);
                repository.trackFailure(campaign, DeliveryResult.CAMPAIGN_PURPOSE_SERVED);
            } else {
                // Every non-success result, including CAMPAIGN_PURPOSE_SERVED in the branch above,
                // is tracked against the campaign with its status.
                repository.trackFailure(campaign, status);
            }
            index++;
        }
        if (eligibleCampaign.element != null) {
            // One timestamp is shared by all later campaigns. Example: with 5 campaigns and a
            // winner at index 1, indexes 2, 3 and 4 are marked PRT_HIGH_PRT_CMP_AVL. If nothing
            // won, index equals the list size and nothing is marked here.
            String nowInString = TimeUtils.currentTimeString();
            // Mark the remaining campaigns that were not evaluated.
            for (int laterIndex = index + 1; laterIndex < eligibleCampaignList.size(); laterIndex++) {
                repository.trackFailureWithReason(eligibleCampaignList.get(laterIndex), "PRT_HIGH_PRT_CMP_AVL", nowInString);
            }
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {

                String message = Evaluator.getTag(Evaluator.this) + " getEligibleCampaignFromList() : Eligible campaign: " + ((Object) eligibleCampaign.element);
                return message;
            }
        }, 3, null);
        // Null when every campaign failed or the filtered list was empty.
        return (TriggerCampaign) eligibleCampaign.element;
    }
}
