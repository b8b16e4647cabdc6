/*
 * Answers the yes-or-no questions that gate showing a push notification. They cover whether the
 * device state allows it, whether the payload and init config meet minimum display needs, whether
 * a campaign was already shown, and whether the previous one should be dismissed. They also cover
 * whether a rich template is supported, needs an update or should be persistent. Each check draws
 * on the SdkInstance given at construction, and the storage-backed ones fetch PushStorage from
 * InstanceRegistry on every call using the caller's Context. Apart from the log tag the methods
 * share no state, so they can be called in any order.
 */
package app.push;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import app.push2.NotificationData;

import app.core.SdkInstance;
import app.garbeto.NotificationTemplate;
import app.core.DeviceInfoUtils;
import y9.b_2;

public final class ConditionValidator {
    public final SdkInstance sdkInstance;
    public final String logTag;

    public ConditionValidator(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        // Fixed prefix for every log message from this class; the anonymous log lambdas read it
        // through the static getLogTag accessor.
        this.logTag = "PushBase_8.0.2_ConditionValidator";
    }

    public final boolean canShowPushNotification(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each message is built inside a Function0, so the string is assembled only if the logger
        // invokes it. The literals 0, null and 3 are passed unchanged to Logger.logDefault in
        // every call here.
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " canShowPushNotificationInCurrentState() : Check if notification can be shown in current state.";
            }
        }, 3, null);
        // The decision is delegated entirely to DeviceInfoUtils.canShowNotification; this method
        // only adds the log line.
        return DeviceInfoUtils.canShowNotification(context, this.sdkInstance);
    }

    public final boolean hasMinimumDisplayCriteriaMet(NotificationData payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " hasMinimumDisplayCriteriaMet() : Validating minimum display criteria, campaign-id: " + payload.getCampaignId();
            }
        }, 3, null);
        // Checks run in order and stop at the first failure: payload content first, then the
        // small-icon config from the init config. A bad payload is therefore reported even when
        // the config is also missing.
        PushValidator pushValidator = new PushValidator();
        if (!pushValidator.isPayloadValid(payload)) {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return getLogTag(ConditionValidator.this) + " hasMinimumDisplayCriteriaMet() : Not a valid payload.";
                }
            }, 3, null);
            return false;
        } else if (!pushValidator.hasValidDisplayConfig(this.sdkInstance.getInitConfig())) {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return getLogTag(ConditionValidator.this) + " hasMinimumDisplayCriteriaMet() : required meta to display push is missing";
                }
            }, 3, null);
            return false;
        } else {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return getLogTag(ConditionValidator.this) + " hasMinimumDisplayCriteriaMet() : Minimum display criteria met, campaign-id: " + payload.getCampaignId();
                }
            }, 3, null);
            return true;
        }
    }

    public final boolean isCampaignAlreadyShown(Context context, NotificationData payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " isCampaignAlreadyShown() : Checking if campaign is shown, campaign-id: " + payload.getCampaignId();
            }
        }, 3, null);
        PushStorage rep = InstanceRegistry.INSTANCE.getStorage(context, this.sdkInstance);
        // A re-notification skips the shown-before lookup, so the same campaign id can be
        // displayed again. For any other payload, a campaign id that storage reports as shown
        // makes this return true.
        if (!NotificationUtils.isReNotification(payload.getPayload()) && rep.isCampaignShown(payload.getCampaignId())) {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override
                public final String invoke() {
                    return getLogTag(ConditionValidator.this) + " isCampaignAlreadyShown() : Campaign already shown, ignoring. campaign-id: " + payload.getCampaignId();
                }
            }, 3, null);
            return true;
        }

        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " isCampaignAlreadyShown() : Campaign is not shown yet, will try to show, campaign-id: " + payload.getCampaignId();
            }
        }, 3, null);
        return false;
    }


    public final boolean isTemplateSupported(Context context, NotificationData payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "payload");
        boolean isSupported = false;
        // Only rich-push payloads can be supported; for any other payload isSupported stays false
        // and b_2 is never consulted. Both b_2.INSTANCE checks must then pass, and because of
        // short-circuiting d() is not called when c() returns false.
        if (payload.getAddOnFeatures().isRichPush()) {
            b_2 manager = b_2.INSTANCE;
            if (manager.c() && manager.d(context, payload, this.sdkInstance)) {
                isSupported = true;
            }
        }
        boolean result = isSupported;
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " isTemplateSupported() : isTemplateSupported? " + result;
            }
        }, 3, null);
        return isSupported;
    }

    public final boolean isTemplateUpdateRequired(NotificationTemplate state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // An update is needed when either the collapsed or the expanded view of the template
        // changed; if neither changed the result is false.
        boolean isRequired = state.isCollapsedStateUpdated() || state.isExpandedStateUpdated();
        boolean result = isRequired;
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " isTemplateUpdateRequired() : is template update required? " + result;
            }
        }, 3, null);
        return isRequired;
    }

    public final boolean shouldDismissPreviousCampaign(Context context, NotificationData payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " shouldDismissPreviousCampaign() : Checking if previous campaign should be dismissed, campaign-id: " + payload.getCampaignId();
            }
        }, 3, null);
        String lastCampaignId = InstanceRegistry.INSTANCE.getStorage(context, this.sdkInstance).getLastShownCampaignId();
        // A null last-shown id is compared as an empty string. The result is true whenever the
        // stored and incoming ids differ (last "A", incoming "B" gives true) and false only on an
        // exact match.
        boolean shouldDismiss = !Intrinsics.areEqual(lastCampaignId == null ? "" : lastCampaignId, payload.getCampaignId());
        boolean result = shouldDismiss;
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " shouldDismissPreviousCampaign() : should previous campaign be dismissed? " + result;
            }
        }, 3, null);
        return shouldDismiss;
    }

    public final boolean shouldMakeNotificationPersistent(NotificationData payload, NotificationTemplate state) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(state, "state");
        // All three conditions must hold. The payload must ask for persistence, the template must
        // need an update, and either the expanded view changed or the device runs below API 31
        // (VERSION_CODES.S). For example, a persistent payload whose collapsed view alone changed
        // gives false on API 33 but true on API 30.
        boolean shouldMakePersistent = payload.getAddOnFeatures().isPersistent() && this.isTemplateUpdateRequired(state) && (state.isExpandedStateUpdated() || Build.VERSION.SDK_INT < Build.VERSION_CODES.S);
        boolean result = shouldMakePersistent;
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
            @Override
            public final String invoke() {
                return getLogTag(ConditionValidator.this) + " shouldMakeNotificationPersistent() : should make notification persistent? " + result;
            }
        }, 3, null);
        return shouldMakePersistent;
    }

    /**
     * Static accessor that the anonymous log lambdas use to read logTag from the enclosing
     * instance.
     */
    public static final String getLogTag(ConditionValidator validator) {
        return validator.logTag;
    }
}
