/*
 * Keeps in-app campaigns consistent across activity configuration changes by remembering the last
 * activity and orientation seen and which campaigns are on screen. saveLastInAppShownData records
 * each shown campaign in ConfigCache, either as the single general entry or appended to the nudge
 * list. When onConfigurationChanged fires, the stored name and orientation are compared with the
 * current activity's. On an orientation change, nudges and the general campaign are dismissed when
 * asked, and a re-render is triggered; only afterwards is the stored activity data refreshed.
 * showInAppOnConfigurationChange then rebuilds the general campaign's view if the orientation
 * allows it, and otherwise drops it from the cache.
 */
package app.inapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cache.ConfigCache;

import app.inapp.payload.CampaignPayload;
import app.inapp.payload.HtmlCampaignPayload;
import app.inapp.payload.NativeCampaignPayload;

import app.core.InstanceRegistry;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import meta.ConfigChangeMeta;
import meta.InAppConfigMeta;
import meta.NonIntrusiveInAppConfigMeta;
import meta.NudgeInAppConfigMeta;

import app.core.SdkInstance;

public final class ConfigurationChangeHandler {
    /**
     * Static entry point to the one shared handler returned by getInstance.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Shared handler, null until the first getInstance call, which both reads and assigns it.
     */
    public static ConfigurationChangeHandler instance;
    /**
     * Last recorded activity class name and orientation. isOrientationChanged compares against it
     * and updateActivityData overwrites it, so while a change is being handled it still describes
     * the state before that change.
     */
    public final ConfigChangeMeta configChangeMeta = new ConfigChangeMeta();
    /**
     * Prefix put on every log message this class emits.
     */
    public final String tag = "InApp_8.2.0_ConfigurationChangeHandler";

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Double-checked creation. The unlocked read skips locking once the instance exists, and
         * the second read inside the class lock stops two threads that both saw null from creating
         * two handlers.
         */
        public final ConfigurationChangeHandler getInstance() {
            ConfigurationChangeHandler instance2 = ConfigurationChangeHandler.instance;
            if (instance2 == null) {
                synchronized (ConfigurationChangeHandler.class) {
                    instance2 = ConfigurationChangeHandler.instance;
                    if (instance2 == null) {
                        instance2 = new ConfigurationChangeHandler();
                    }
                    ConfigurationChangeHandler.instance = instance2;
                }
            }
            return instance2;
        }
    }

    /**
     * With the name null, isOrientationChanged returns false for any activity until
     * updateActivityData records one again, because a class name is never null.
     */
    public final void resetMeta() {
        this.configChangeMeta.setActivityName((String) null);
        this.configChangeMeta.setActivityOrientation(-1);
    }

    /**
     * Drops only the general entry; the nudge list is left as it is.
     */
    public final void clearGeneralInAppFromConfigCache() {
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> tag + " clearGeneralInAppFromConfigCache(): Removing General InApp From Config Cache", 3, null);
        ConfigCache.INSTANCE.setGeneralMeta((InAppConfigMeta) null);
    }

    /**
     * Resets both parts of the cache, the general entry and every nudge entry; the recorded
     * activity name and orientation are not touched.
     */
    public final void clearCache() {
        ConfigCache cache = ConfigCache.INSTANCE;
        cache.setGeneralMeta((InAppConfigMeta) null);
        cache.getNudgeMetas().clear();
    }

    /**
     * When the flag is set, asks each nudge's own SDK instance's view handler to dismiss it, then
     * empties the nudge list; with the flag false nothing is dismissed or cleared.
     */
    public final void dismissNudgeCampaigns(Activity activity, boolean shouldDismissInApp) {
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> tag + " dismissNudgeCampaigns() : Dismissing Nudge InApp campaigns & Clearing Cache, shouldDismissInApp: " + shouldDismissInApp + " ", 3, null);
        if (shouldDismissInApp) {
            for (InAppConfigMeta inAppConfigMeta : ConfigCache.INSTANCE.getNudgeMetas()) {
                SdkInstance sdkInstance = InstanceRegistry.INSTANCE.getSdkInstance(inAppConfigMeta.getInstanceId());
                // An unknown instance id ends the whole method here, so later nudges are not
                // dismissed and the list is not cleared.
                if (sdkInstance == null) {
                    return;
                }
                Logger.log$default(sdkInstance.logger, 0, null, () -> tag + " dismissNudgeCampaigns() : " + inAppConfigMeta, 3, null);
                ModuleRegistry.INSTANCE.getController(sdkInstance).getViewHandler().dismissOnConfigurationChange(activity, inAppConfigMeta);
            }
            // Clearing after the loop rather than inside it keeps the list unmodified while it is
            // being iterated.
            ConfigCache.INSTANCE.getNudgeMetas().clear();
        }
    }

    /**
     * Does nothing unless isOrientationChanged holds. Nudges are handled first. The general
     * campaign is then dismissed only when the flag is set, but it is re-rendered either way,
     * provided a general entry exists and its instance id still resolves.
     */
    public final void handleInAppsOnOrientationChange(Activity activity, boolean shouldDismissInApp) {
        Logger logger = Logger.Companion;
        Logger.Companion.print$default(logger, 0, null, () -> tag + " handleInAppsOnOrientationChange() : Dismiss & Re-render InApp if required", 3, null);
        if (isOrientationChanged(activity)) {
            Logger.Companion.print$default(logger, 0, null, () -> tag + " handleInAppsOnOrientationChange() : Orientation of Activity is changed", 3, null);
            dismissNudgeCampaigns(activity, shouldDismissInApp);
            InAppConfigMeta inAppConfigMeta = ConfigCache.INSTANCE.getGeneralMeta();
            if (inAppConfigMeta == null) {
                return;
            }
            SdkInstance sdkInstance = InstanceRegistry.INSTANCE.getSdkInstance(inAppConfigMeta.getInstanceId());
            if (sdkInstance == null) {
                return;
            }
            if (shouldDismissInApp) {
                ModuleRegistry.INSTANCE.getController(sdkInstance).getViewHandler().dismissOnConfigurationChange(activity, inAppConfigMeta);
            }
            InAppTasksKt.reRenderInApp(activity, sdkInstance);
        }
    }

    /**
     * True only when the activity is the same class as last recorded and its orientation differs.
     * Example: with stored [A, 1], activity A now reporting 2 gives true, A reporting 1 gives
     * false, and any other class gives false whatever its orientation.
     */
    public final boolean isOrientationChanged(Activity activity) {
        return Intrinsics.areEqual(activity.getClass().getName(), this.configChangeMeta.getActivityName()) && this.configChangeMeta.getActivityOrientation() != activity.getResources().getConfiguration().orientation;
    }

    /**
     * Works on the tracked current activity and does nothing if there is none.
     */
    public final void onConfigurationChanged(boolean shouldDismissInApp) {
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> tag + " onConfigurationChanged() : " + shouldDismissInApp + " ", 3, null);
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Must run before updateActivityData, because once the new orientation is stored,
        // isOrientationChanged can no longer see the change.
        handleInAppsOnOrientationChange(activity, shouldDismissInApp);
        updateActivityData(activity);
    }

    /**
     * Removes the first nudge entry whose campaign id equals the given meta's. Later entries with
     * the same id stay, and no match leaves the list untouched; errors are logged, not thrown.
     */
    public final void clearNudgeInAppConfigCache(InAppConfigMeta inAppConfigMeta) {
        Object obj;
        Intrinsics.checkNotNullParameter(inAppConfigMeta, "inAppConfigMeta");
        try {
            Logger logger = Logger.Companion;
            Logger.Companion.print$default(logger, 0, null, () -> tag + " clearNudgeInAppConfigCache(): Removing InApp, " + inAppConfigMeta.getCampaignId(), 3, null);
            Iterator<InAppConfigMeta> it = ConfigCache.INSTANCE.getNudgeMetas().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(((InAppConfigMeta) obj).getCampaignId(), inAppConfigMeta.getCampaignId())) {
                    break;
                }
            }
            InAppConfigMeta cachedMeta = (InAppConfigMeta) obj;
            if (cachedMeta == null) {
                return;
            }
            // Removing the element found above rather than the argument works whether or not the
            // two are the same object.
            ConfigCache.INSTANCE.getNudgeMetas().remove(cachedMeta);
        } catch (Throwable throwable) {
            Logger.Companion.print(1, throwable, () -> tag + " clearNudgeInAppConfigCache():");
        }
    }

    /**
     * Turns a shown campaign's payload into a cache entry. Native payloads with template type
     * NON_INTRUSIVE become NonIntrusiveInAppConfigMeta, other native payloads plain
     * InAppConfigMeta, and HTML payloads a NudgeInAppConfigMeta wrapping the payload. Any other
     * payload type throws ClassCastException, and on any failure the cache is fully reset by
     * clearCache.
     */
    public final void saveLastInAppShownData(CampaignPayload campaignPayload, SdkInstance sdkInstance) {
        InAppConfigMeta inAppConfigMeta;
        Intrinsics.checkNotNullParameter(campaignPayload, "campaignPayload");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        try {
            Logger.log$default(sdkInstance.logger, 0, null, () -> tag + " saveLastInAppShownData() : Saving last in-app shown data: " + campaignPayload.getCampaignId() + " " + campaignPayload.getInAppType().name(), 3, null);
            if (campaignPayload instanceof NativeCampaignPayload) {
                if (Intrinsics.areEqual(((NativeCampaignPayload) campaignPayload).getTemplateType(), "NON_INTRUSIVE")) {
                    inAppConfigMeta = new NonIntrusiveInAppConfigMeta(sdkInstance.getInstanceMeta().getInstanceId(), ((NativeCampaignPayload) campaignPayload).getCampaignId(), InAppUtils.getSupportedOrientations(campaignPayload), ((NativeCampaignPayload) campaignPayload).getCampaignName(), ((NativeCampaignPayload) campaignPayload).getPosition(), ((NativeCampaignPayload) campaignPayload).getInAppType(), ((NativeCampaignPayload) campaignPayload).getTemplateType(), ((NativeCampaignPayload) campaignPayload).getCampaignContext(), ((NativeCampaignPayload) campaignPayload).getCampaignSubType(), ((NativeCampaignPayload) campaignPayload).getAlignment());
                } else {
                    inAppConfigMeta = new InAppConfigMeta(sdkInstance.getInstanceMeta().getInstanceId(), ((NativeCampaignPayload) campaignPayload).getCampaignId(), InAppUtils.getSupportedOrientations(campaignPayload), ((NativeCampaignPayload) campaignPayload).getCampaignName(), ((NativeCampaignPayload) campaignPayload).getInAppType(), ((NativeCampaignPayload) campaignPayload).getTemplateType(), ((NativeCampaignPayload) campaignPayload).getCampaignContext(), ((NativeCampaignPayload) campaignPayload).getCampaignSubType(), ((NativeCampaignPayload) campaignPayload).getAlignment());
                }
            } else if (campaignPayload instanceof HtmlCampaignPayload) {
                inAppConfigMeta = new NudgeInAppConfigMeta(sdkInstance.getInstanceMeta().getInstanceId(), campaignPayload);
            } else {
                throw new ClassCastException("Can't convert provided CampaignPayload to InAppConfigMeta");
            }
            // NonIntrusive entries accumulate in the nudge list; anything else replaces the single
            // general entry, so only the most recent such campaign is kept.
            if (inAppConfigMeta instanceof NonIntrusiveInAppConfigMeta) {
                ConfigCache.INSTANCE.getNudgeMetas().add(inAppConfigMeta);
            } else {
                ConfigCache.INSTANCE.setGeneralMeta(inAppConfigMeta);
            }
        } catch (Throwable throwable) {
            sdkInstance.logger.log(1, throwable, () -> tag + " saveLastInAppShownData() : resetting");
            clearCache();
        }
    }

    /**
     * Re-shows the general campaign after a configuration change. The campaign is first registered
     * for this activity's class name, then checked against the orientation stored in
     * configChangeMeta rather than one read from the activity.
     */
    public final void showInAppOnConfigurationChange(Activity activity, SdkInstance sdkInstance) {
        CampaignPayload campaignPayload;
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Logger.log$default(sdkInstance.logger, 0, null, () -> tag + " showInAppOnConfigurationChange() : Will try to show in-app, " + ConfigCache.INSTANCE.getGeneralMeta(), 3, null);
        try {
            InAppConfigMeta inAppConfigMeta = ConfigCache.INSTANCE.getGeneralMeta();
            if (inAppConfigMeta == null) {
                return;
            }
            ViewHandler viewHandler = ModuleRegistry.INSTANCE.getController(sdkInstance).getViewHandler();
            String name = activity.getClass().getName();
            Intrinsics.checkNotNullExpressionValue(name, "activity.javaClass.name");
            viewHandler.registerCampaignForActivity(name, inAppConfigMeta.getCampaignId());
            // Unsupported orientation: the tracker's showing flag is cleared and the general entry
            // is dropped from the cache.
            if (!InAppUtils.canShowInAppInOrientation(this.configChangeMeta.getActivityOrientation(), inAppConfigMeta.getSupportedOrientations())) {
                Logger.log$default(sdkInstance.logger, 0, null, () -> tag + " showInAppOnConfigurationChange() : " + inAppConfigMeta.getCampaignId() + " is not supported in current orientation.", 3, null);
                ActivityTracker.INSTANCE.setShowingInApp(false);
                clearGeneralInAppFromConfigCache();
                return;
            } else if (inAppConfigMeta instanceof NudgeInAppConfigMeta) {
                campaignPayload = ((NudgeInAppConfigMeta) inAppConfigMeta).getCampaignPayload();
                ViewHandler viewHandler2 = ModuleRegistry.INSTANCE.getController(sdkInstance).getViewHandler();
                Context applicationContext = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
                View view = viewHandler2.buildInApp(campaignPayload, InAppUtils.getDisplayMeta(applicationContext));
                // The view is attached only if it was built and the activity is still the tracked
                // current one by class name; otherwise the entry is discarded as in the
                // unsupported-orientation case.
                if (view != null && Intrinsics.areEqual(activity.getClass().getName(), ActivityTracker.INSTANCE.getCurrentActivityName())) {
                    ModuleRegistry.INSTANCE.getController(sdkInstance).getViewHandler().addInAppToViewHierarchy(activity, view, ((NudgeInAppConfigMeta) inAppConfigMeta).getCampaignPayload(), true);
                } else {
                    ActivityTracker.INSTANCE.setShowingInApp(false);
                    clearGeneralInAppFromConfigCache();
                }
            }
        } catch (Throwable throwable) {
            // Unlike the save and update paths, a failure here is only logged and the cache is
            // kept.
            sdkInstance.logger.log(1, throwable, () -> tag + " showInAppOnConfigurationChange() : ");
        }
    }

    /**
     * Records the activity's class name and current orientation. An error resets the cache, and
     * configChangeMeta keeps whatever was set before the error.
     */
    public final void updateActivityData(Activity activity) {
        try {
            String name = activity.getClass().getName();
            // The name is written only when it differs, while the orientation below is written
            // every time.
            if (!Intrinsics.areEqual(name, this.configChangeMeta.getActivityName())) {
                this.configChangeMeta.setActivityName(name);
            }
            this.configChangeMeta.setActivityOrientation(activity.getResources().getConfiguration().orientation);
            Logger logger = Logger.Companion;
            Logger.Companion.print$default(logger, 0, null, () -> tag + " updateActivityData() : configChangeMeta: configChangeMeta:[" + this.configChangeMeta.getActivityName() + ", " + this.configChangeMeta.getActivityOrientation() + "]", 3, null);
        } catch (Throwable throwable) {
            Logger.Companion.print(1, throwable, () -> tag + " updateActivityData() : exception encountered, resetting data");
            clearCache();
        }
    }
}
