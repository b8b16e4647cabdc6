/*
 * Turns in-app data carried in a push Bundle into a NortaVanData and acts on it. Parsing accepts
 * either a JSON object under "moe_inapp" or a legacy bare campaign id under "moe_inapp_cid".
 * shownInApp parses the payload, clears the tracker's showing flag, then branches on the version.
 * Version "1" test campaigns are scheduled on the controller's single-thread scheduled executor
 * after timeDelay seconds. Version "2" campaigns submit a session-start task built with the
 * attributes in "moe_cid_attr". Any exception during this is caught and logged, so a bad payload
 * never escapes the caller.
 */
package app.inapp;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.core.SdkInstance;

import nortavan.NortaVanData;

import app.core.DeviceInfoUtils;

public final class PushToInAppHandler {
    public final SdkInstance sdkInstance;
    /**
     * Prefix for every log message of this handler.
     */
    public final String tag;

    public PushToInAppHandler(SdkInstance sdkInstance) {

        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "InApp_8.2.0_PushToInAppHandler";
    }

    /**
     * The JSON form wins: when both keys are present, only "moe_inapp" is read. Returns null when
     * neither key is present or the chosen value is null. Malformed JSON throws JSONException,
     * which shownInApp catches.
     */
    public final NortaVanData getNortaVanDataFromPushPayload(Bundle pushPayload) throws JSONException {
        if (pushPayload.containsKey("moe_inapp")) {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return PushToInAppHandler.this.tag + " getNortaVanDataFromPushPayload() : New NortaVan Meta";
                }
            }, 3, null);
            String nortaVanPayload = pushPayload.getString("moe_inapp");
            if (nortaVanPayload == null) {
                return null;
            }
            JSONObject nortaVanJson = new JSONObject(nortaVanPayload);
            String campaignId = nortaVanJson.getString("cid");
            if (campaignId == null) {
                return null;
            }
            // Defaults for absent fields: not a test, version "1", delay 5. So a bare {"cid": ...}
            // object is treated as a non-test version 1 campaign and is not scheduled by
            // shownInApp.
            boolean isTest = nortaVanJson.optBoolean("isTest", false);
            String nortaVanVersion = nortaVanJson.optString("test_inapp_version", "1");
            return new NortaVanData(campaignId, isTest, nortaVanJson.optLong(
                    "timeDelay", 5L), nortaVanVersion);
        }
        if (!pushPayload.containsKey("moe_inapp_cid")) {
            return null;
        }
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
            @Override  // functions.Function0
            public final String invoke() {
                return PushToInAppHandler.this.tag + " getNortaVanDataFromPushPayload() : Legacy meta";
            }
        }, 3, null);
        String legacyCampaignId = pushPayload.getString("moe_inapp_cid");
        if (legacyCampaignId == null) {
            return null;
        }
        // Legacy payloads are always treated as version "1" test campaigns with a delay of 5, so
        // shownInApp always schedules them.
        return new NortaVanData(legacyCampaignId, true, 5L, "1");
    }

    /**
     * Runs on the scheduled executor thread and passes only the campaign id on; the other
     * NortaVanData fields are not used here.
     */
    private final void showNortaVanDelayed(Context context, NortaVanData nortaVanCampaignData) {
        InAppTasksKt.showNortaVan(context, this.sdkInstance, nortaVanCampaignData.getCampaignId());
    }

    public final void scheduleNortaVan(final Context context, final NortaVanData nortaVanData) {
        Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {

            @Override
            public final String invoke() {
                return PushToInAppHandler.this.tag + " showNortaVan(): Trying to Show NortaVan : " + nortaVanData;
            }
        }, 3, null);
        InAppController moduleController = ModuleRegistry.INSTANCE.getController(this.sdkInstance);
        // The executor is created on first use and replaced when it has been shut down, so
        // scheduling keeps working after a shutdown. The new executor is stored on the controller,
        // which the next call reuses.
        if (moduleController.getScheduledExecutor() == null) {
            moduleController.setScheduledExecutor(Executors.newScheduledThreadPool(1));
        } else {
            ExecutorService executor = moduleController.getScheduledExecutor();
            if (executor != null && executor.isShutdown()) {
                moduleController.setScheduledExecutor(Executors.newScheduledThreadPool(1));
            }
        }
        ScheduledExecutorService scheduledExecutor = moduleController.getScheduledExecutor();
        if (scheduledExecutor != null) {
            // The delay is taken as seconds. Example: a legacy payload shows after 5 seconds.
            scheduledExecutor.schedule(() -> showNortaVanDelayed(context, nortaVanData), nortaVanData.getTimeDelay(), TimeUnit.SECONDS);
        }
    }

    public final void shownInApp(final Context context, final Bundle pushPayload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pushPayload, "pushPayload");
        try {
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<String>() {
                @Override // functions.Function0
                public final String invoke() {
                    return PushToInAppHandler.this.tag + " shownInApp() : ";
                }
            }, 3, null);
            // The full push bundle is logged before parsing, so rejected payloads can still be
            // inspected in the logs.
            DeviceInfoUtils.logBundle(this.sdkInstance.logger, this.tag, pushPayload);
            final NortaVanData nortaVanDataP = getNortaVanDataFromPushPayload(pushPayload);
            // Payloads without in-app data return silently here.
            if (nortaVanDataP == null) {
                return;
            }
            Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                @Override  // functions.Function0
                public final String invoke() {
                    return PushToInAppHandler.this.tag + " shownInApp() : " + nortaVanDataP;
                }
            }, 3, null);
            // The showing flag is cleared before the version branch, including for payloads that
            // are neither scheduled nor dispatched below.
            ActivityTracker.INSTANCE.setShowingInApp(false);
            String nortaVanVersion = nortaVanDataP.getNortaVanVersion();
            // A version "1" campaign that is not a test does nothing, and versions other than "1"
            // and "2" are ignored.
            if (Intrinsics.areEqual(nortaVanVersion, "1")) {
                if (nortaVanDataP.isTest()) {
                    scheduleNortaVan(context, nortaVanDataP);
                }
            } else if (Intrinsics.areEqual(nortaVanVersion, "2")) {
                // Version "2" needs the "moe_cid_attr" attributes string; without it the payload
                // is dropped after logging.
                String campaignAttributes = pushPayload.getString("moe_cid_attr");
                if (campaignAttributes == null) {
                    Logger.logDefault(this.sdkInstance.logger, 0, null, new Function0<>() {
                        @Override  // functions.Function0
                        public final String invoke() {
                            return PushToInAppHandler.this.tag + " shownInApp(): Push Payload moe_cid_attr Attribute Not found ";
                        }
                    }, 3, null);
                    return;
                }
                JSONObject attributesJson = new JSONObject(campaignAttributes);
                // Parsing the attributes can throw JSONException; the catch below handles it
                // before any task is submitted.
                this.sdkInstance.getTaskHandler().execute(InAppTasksKt.getNortaVanSessionStartTask(context, this.sdkInstance, nortaVanDataP, attributesJson));
            }
        } catch (Throwable exception) {
            // Catching Throwable keeps push handling from failing the caller; the shared stateless
            // message supplier labels the logged error.
            sdkInstance.logger.log(1, exception, ShownInAppMessage.INSTANCE);
        }
    }
}
