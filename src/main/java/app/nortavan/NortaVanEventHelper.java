/*
 * Records in-app test events for SDK instances. Each public track method logs a message object,
 * builds a TestInAppEventData with a fixed event name and optional attributes, and passes it to
 * trackEventData. trackEventData hands the data to the NortaVanEventProcessor that ModuleRegistry
 * returns for the same instance, and that processor decides whether the event is stored, deferred
 * or dropped. The two campaign-bound methods first read the instance's InAppConfig from the module
 * cache and return silently when its campaign id does not match the one given. Apart from the
 * shared INSTANCE, the helper keeps no state.
 */
package app.nortavan;

import app.core.InstanceRegistry;

import app.inapp.ModuleRegistry;

import java.util.Locale;

import logging.Logger;

import app.core.SdkInstance;

import inapp.model.NudgePosition;

import app.inapp2.SessionTerminationType;

import testmodel.TestInAppEventAttributes;
import testmodel.TestInAppEventData;
import model.InAppConfig;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NortaVanEventHelper {
    public static final NortaVanEventHelper INSTANCE = new NortaVanEventHelper();

    /**
     * Sends the same ACTIVITY_LAUNCHED event to every registered instance; with no registered
     * instances the loop does nothing and nothing is logged.
     */
    public final void trackActivityLaunchEvent() {
        for (SdkInstance sdkInstance : InstanceRegistry.INSTANCE.getInstances().values()) {
            Logger.log$default(sdkInstance.logger, 0, null, ActivityLaunchedMessage.INSTANCE, 3, null);
            INSTANCE.trackEventData(sdkInstance, new TestInAppEventData("ACTIVITY_LAUNCHED", null, 2, null));
        }
    }

    /**
     * Log text for trackActivityLaunchEvent; it captures nothing, so one shared INSTANCE serves
     * every call.
     */
    public static final class ActivityLaunchedMessage extends Lambda<String> implements Function0<String> {
        public static final ActivityLaunchedMessage INSTANCE = new ActivityLaunchedMessage();

        public ActivityLaunchedMessage() {
            super(0);
        }

        @Override
        public final String invoke() {
            return "InApp_8.2.0_NortaVanEventHelper trackActivityLaunchEvent(): Activity Launched";
        }
    }

    /**
     * Tracks a DELIVERY_FAILURE event only for the campaign currently held in the instance's
     * in-app config. campaignId is not null-checked: Intrinsics.areEqual treats two nulls as
     * equal, so a null id matches a config whose campaign id is also null.
     */
    public final void trackDeliveryFunnelError(SdkInstance sdkInstance, String reason, String campaignId) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(reason, "reason");
        InAppConfig inAppConfig = ModuleRegistry.INSTANCE.getCache(sdkInstance).getInAppConfig();
        // With no config there is nothing to compare against, so the error is dropped without
        // logging.
        if (inAppConfig == null) {
            return;
        }
        String campaignId2 = inAppConfig.getCampaignId();
        if (!Intrinsics.areEqual(campaignId2, campaignId)) {
            return;
        }
        Logger.log$default(sdkInstance.logger, 0, null, new DeliveryFailureMessage(campaignId, reason), 3, null);
        // The reason string becomes the event's only attribute, under the key "reason".
        TestInAppEventAttributes attributes = new TestInAppEventAttributes();
        attributes.put("reason", reason);
        trackEventData(sdkInstance, new TestInAppEventData("DELIVERY_FAILURE", attributes));
    }

    /**
     * Holds the campaign id and reason that invoke joins into the log text.
     */
    public static final class DeliveryFailureMessage extends Lambda<String> implements Function0<String> {
        public final String campaignId;
        public final String reason;

        @Override
        public final String invoke() {
            StringBuilder sb = new StringBuilder("InApp_8.2.0_NortaVanEventHelper trackDeliveryFunnelError(): Track Delivery Funnel Event for CampaignId:");
            sb.append(this.campaignId);
            sb.append(" ,Reason: ");
            sb.append(this.reason);
            return sb.toString();
        }

        public DeliveryFailureMessage(String str, String str2) {
            super(0);
            this.campaignId = str;
            this.reason = str2;
        }
    }

    /**
     * Uses the same campaign match as trackDeliveryFunnelError, but campaignId must be non-null
     * here.
     */
    public final void trackInAppShownEvent(SdkInstance sdkInstance, String campaignId) {
        String campaignId2;
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        InAppConfig inAppConfig = ModuleRegistry.INSTANCE.getCache(sdkInstance).getInAppConfig();
        // A missing config maps to a null id, and because campaignId is non-null the areEqual
        // check below then fails and the method returns.
        if (inAppConfig == null) {
            campaignId2 = null;
        } else {
            campaignId2 = inAppConfig.getCampaignId();
        }
        if (!Intrinsics.areEqual(campaignId2, campaignId)) {
            return;
        }
        Logger.log$default(sdkInstance.logger, 0, null, new InAppShownMessage(campaignId), 3, null);
        trackEventData(sdkInstance, new TestInAppEventData("TEST_INAPP_SHOWN", null, 2, null));
    }

    public static final class InAppShownMessage extends Lambda<String> implements Function0<String> {
        public final String campaignId;

        @Override
        public final String invoke() {
            return "InApp_8.2.0_NortaVanEventHelper trackInAppShownEvent(): Track InApp Shown Event - " + this.campaignId;
        }

        public InAppShownMessage(String str) {
            super(0);
            this.campaignId = str;
        }
    }

    /**
     * Tracks session termination unconditionally; unlike the campaign methods, there is no config
     * or campaign check here.
     */
    public final void trackSessionTerminationEvent(SdkInstance sdkInstance, SessionTerminationType sessionTerminationType) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(sessionTerminationType, "sessionTerminationType");
        Logger.log$default(sdkInstance.logger, 0, null, new SessionTerminationMessage(sessionTerminationType), 3, null);
        TestInAppEventAttributes attributes = new TestInAppEventAttributes();
        // Locale.ROOT keeps the lower-casing independent of the device locale, so locale-specific
        // rules such as the Turkish dotless i cannot change the stored reason. For example, a
        // constant named FOO_BAR is stored as foo_bar.
        String lowerCase = sessionTerminationType.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        attributes.put("reason", lowerCase);
        trackEventData(sdkInstance, new TestInAppEventData("TEST_INAPP_SESSION_TERMINATED", attributes));
    }

    public static final class SessionTerminationMessage extends Lambda<String> implements Function0<String> {
        public final SessionTerminationType sessionTerminationType;

        @Override
        public final String invoke() {
            return "InApp_8.2.0_NortaVanEventHelper trackSessionTerminationEvent(): Session Termination Reason " + this.sessionTerminationType;
        }

        public SessionTerminationMessage(SessionTerminationType sessionTerminationType) {
            super(0);
            this.sessionTerminationType = sessionTerminationType;
        }
    }

    public final void trackShowInAppCalledEvent(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Logger.log$default(sdkInstance.logger, 0, null, ShowInAppCalledMessage.INSTANCE, 3, null);
        trackEventData(sdkInstance, new TestInAppEventData("SHOW_INAPP_TRIGGERED", null, 2, null));
    }

    public static final class ShowInAppCalledMessage extends Lambda<String> implements Function0<String> {
        public static final ShowInAppCalledMessage INSTANCE = new ShowInAppCalledMessage();

        public ShowInAppCalledMessage() {
            super(0);
        }

        @Override
        public final String invoke() {
            return "InApp_8.2.0_NortaVanEventHelper trackShowInAppCalledEvent(): ";
        }
    }

    public final void trackShowNudgeEvent(SdkInstance sdkInstance, NudgePosition inAppPosition) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(inAppPosition, "inAppPosition");
        Logger.log$default(sdkInstance.logger, 0, null, new ShowNudgeMessage(inAppPosition), 3, null);
        // Unlike the termination reason, the position is stored as the enum name with its case
        // unchanged.
        TestInAppEventAttributes attributes = new TestInAppEventAttributes();
        attributes.put("position", inAppPosition.name());
        trackEventData(sdkInstance, new TestInAppEventData("SHOW_NUDGE_TRIGGERED", attributes));
    }

    public static final class ShowNudgeMessage extends Lambda<String> implements Function0<String> {
        public final NudgePosition position;

        @Override
        public final String invoke() {
            return "InApp_8.2.0_NortaVanEventHelper trackShowNudgeEvent(): " + this.position;
        }

        public ShowNudgeMessage(NudgePosition inAppPosition) {
            super(0);
            this.position = inAppPosition;
        }
    }

    /**
     * Every track method ends here. It logs the data, looks up the instance's event processor in
     * ModuleRegistry on each call, and passes the data to trackNortaVanEvent; this method does no
     * filtering of its own.
     */
    public final void trackEventData(SdkInstance sdkInstance, TestInAppEventData nortaVanEventTrackingData) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(nortaVanEventTrackingData, "nortaVanEventTrackingData");
        Logger.log$default(sdkInstance.logger, 0, null, new NortaVanEventMessage(nortaVanEventTrackingData), 3, null);
        ModuleRegistry.INSTANCE.getNortaVanEventProcessor(sdkInstance).trackNortaVanEvent(nortaVanEventTrackingData);
    }

    /**
     * Log text made from the event data's string form when invoke runs.
     */
    public static final class NortaVanEventMessage extends Lambda<String> implements Function0<String> {
        public final TestInAppEventData data;

        @Override
        public final String invoke() {
            return "InApp_8.2.0_NortaVanEventHelper trackNortaVanEvent(): " + this.data;
        }

        public NortaVanEventMessage(TestInAppEventData nortaVanEventData) {
            super(0);
            this.data = nortaVanEventData;
        }
    }
}
