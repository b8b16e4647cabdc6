/*
 * Creates or reuses the instance for an app id, then queues a background job that fetches the
 * server config and afterwards syncs the device. The synchronized initialise keeps registration
 * single per id, and syncConfig replaces the instance's RemoteConfig only on a successful,
 * parsable answer.
 */
package app.core;

import android.content.Context;
import app.network.RequestType;
import app.network.Response;
import app.network.SuccessResponse;
import org.json.JSONObject;

/** Initialises the marketing part for one app id (the app's start calls it). */
public final class SdkInitializer {
    /**
     * Builds the instance for the config's app id (the first one is the default instance) and
     * registers it; a later call (the app opened again) gets the registered instance. Each call
     * then takes the server's config and registers the device, in the background.
     */
    public static synchronized SdkInstance initialise(Context context, InitConfig initConfig) {
        Context appContext = context.getApplicationContext();
        // Looked up by the app id, so a repeat call for the same app reuses the registered
        // instance and its state.
        SdkInstance sdkInstance = InstanceRegistry.INSTANCE.getInstanceById(initConfig.getAppId());
        if (sdkInstance == null) {
            // A new instance starts with encryption off, tracking on and sync intervals of 3600,
            // 3600 and 900 seconds with periodic sync on, until a config sync replaces them; only
            // an instance created while no default exists is marked default.
            sdkInstance = new SdkInstance(
                    new InstanceMeta(initConfig.getAppId(), initConfig.getAppId(), InstanceRegistry.INSTANCE.getDefaultInstance() == null),
                    initConfig, new SdkConfig(new RemoteConfig(false, true, new RemoteConfig.SyncConfig(3600, 3600, 900, true))));
            InstanceRegistry.INSTANCE.addInstance(sdkInstance);
            DataTrackingUtils.INSTANCE.getInstanceState(sdkInstance).setInitialized(true);
            AppVisibility.register(appContext);
        }
        // A separate variable, because the lambda cannot capture sdkInstance, which is reassigned
        // above.
        SdkInstance instance = sdkInstance;
        CoreController controller = SdkComponentProvider.INSTANCE.getCoreController(appContext, instance);
        // The config sync runs before syncDevice inside one job, so the device request goes out
        // after any new config is in place.
        instance.getTaskHandler().execute(new Job("CORE_APP_OPEN", false, () -> {
            syncConfig(appContext, instance, controller);
            controller.syncDevice();
        }));
        return instance;
    }

    /** Takes the server's config for the instance; without an answer the current one stays. */
    static void syncConfig(Context context, SdkInstance sdkInstance, CoreController controller) {
        Response response = controller.getApiManager().execute("v1/sdk/config", RequestType.POST,
                PayloadFactory.createBuilder(context, sdkInstance).build());
        if (!(response instanceof SuccessResponse)) return;
        try {
            JSONObject config = new JSONObject(((SuccessResponse) response).getData());
            // Missing keys fall back to storage_encryption false, data_tracking true, intervals 0
            // and periodic_sync false; for example {"sync_interval":60} gives SyncConfig(60, 0, 0,
            // false) with tracking on.
            sdkInstance.getConfig().setRemoteConfig(new RemoteConfig(config.optBoolean("storage_encryption"),
                    config.optBoolean("data_tracking", true), new RemoteConfig.SyncConfig(config.optLong("sync_interval"),
                    config.optLong("background_sync_interval"), config.optLong("periodic_sync_interval"), config.optBoolean("periodic_sync"))));
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "Core_SdkInitializer syncConfig() : ");
        }
    }
}
