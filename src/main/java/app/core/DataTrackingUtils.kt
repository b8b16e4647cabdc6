/*
 * Keeps one SdkInstanceState and one DataAccessor per instance id in companion-level maps, each
 * created on first request. Tracking calls are routed to the instance's CoreController. The push
 * entry points either queue device registration on the instance's task handler or fan an in-app
 * payload out to every registered handler.
 */
package app.core

import android.content.Context
import android.os.Bundle
import app.push2.PushService
import storage.DataAccessor
import device.info.canSyncData

/** Per-instance data tracking: storage, state, events and the sync switches. */
class DataTrackingUtils {
    companion object {
        @JvmField
        val INSTANCE = this

        private val states = HashMap<String, SdkInstanceState>()
        private val accessors = HashMap<String, DataAccessor>()

        /**
         * Both caches share the companion's lock, so concurrent first requests for one id still
         * produce a single object.
         */
        @Synchronized
        fun getInstanceState(sdkInstance: SdkInstance): SdkInstanceState =
            states.getOrPut(sdkInstance.instanceMeta.instanceId) { SdkInstanceState() }

        /**
         * Stores the application context, so a cached accessor holds no Activity.
         */
        @Synchronized
        fun getDataAccessor(context: Context, sdkInstance: SdkInstance): DataAccessor =
            accessors.getOrPut(sdkInstance.instanceMeta.instanceId) { DataAccessor(context.applicationContext, sdkInstance) }

        /** Storage and API calls are allowed once the instance is initialised and the SDK is enabled. */
        fun isDataTrackingAllowed(context: Context, sdkInstance: SdkInstance): Boolean =
            getInstanceState(sdkInstance).isInitialized() && sdkInstance.coreConfig.featureConfig.isSdkEnabled()

        fun isSyncEnabled(context: Context, sdkInstance: SdkInstance): Boolean = canSyncData(context, sdkInstance)

        fun getSyncState(context: Context, sdkInstance: SdkInstance): CoreController =
            SdkComponentProvider.getCoreController(context, sdkInstance)

        fun trackEvent(context: Context, sdkInstance: SdkInstance, eventName: String, properties: Properties) {
            SdkComponentProvider.getCoreController(context, sdkInstance).trackEvent(eventName, properties)
        }

        /** A new push token: the device is registered again with it. */
        fun onPushTokenUpdated(context: Context, sdkInstance: SdkInstance, service: PushService) {
            sdkInstance.taskHandler.execute(Runnable { SdkComponentProvider.getCoreController(context, sdkInstance).syncDevice() })
        }

        /** An in-app payload that came with a push goes to the modules that handle it. */
        fun handleInAppPayload(context: Context, sdkInstance: SdkInstance, payload: Bundle) {
            inAppPayloadHandlers.forEach { it(context, sdkInstance, payload) }
        }

        /**
         * The list is copy-on-write, so adding a handler during a dispatch neither throws nor
         * changes that dispatch. Handlers run in the order they were added.
         */
        @JvmField
        val inAppPayloadHandlers = java.util.concurrent.CopyOnWriteArrayList<(Context, SdkInstance, Bundle) -> Unit>()
    }
}
