/*
 * Loads one in-app handler by reflection and forwards SDK, data and activity lifecycle events to
 * it. The object's init block runs loadInAppHandler once, so handler is either an InAppHandlerImpl
 * instance cast to BitmapCachePolicy or null if that creation or cast throws. Each forwarding
 * method uses a safe call, so with no handler every call does nothing and getInAppV2Message
 * returns null. Only handlePushPayload and dispatchAction also require the instance's in-app and
 * app flags.
 */
package inapp

import android.app.Activity
import android.content.Context
import android.os.Bundle



import storage.DbAdapter

import logging.Logger

import app.campaign.EnrichedEvent
import model.CoreCodeResult
import model.InAppV2Meta
import app.core.SdkInstance

import org.json.JSONException

internal object InAppManager {

    /**
     * Null until loadInAppHandler succeeds, and it stays null unless a later call to
     * loadInAppHandler succeeds.
     */
    private var handler: BitmapCachePolicy? = null

    init {
        loadInAppHandler()
    }

    /**
     * Passes the Push Payload to the InApp handler, only if
     * InApp is enabled for the given instance of the SDK.
     */
    fun handlePushPayload(context: Context, pushPayload: Bundle, sdkInstance: SdkInstance) {
        if (isInAppEnabled(sdkInstance)) {
            handler?.handlePushPayload(context, sdkInstance, pushPayload)
        }
    }

    /**
     * Forwarded without the isInAppEnabled check, like every call except push payloads and
     * actions, so it runs whenever a handler is loaded.
     */
    fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: SdkInstance,
        encryptedSdkInstance: SdkInstance,
        unencryptedDbAdapter: DbAdapter,
        encryptedDbAdapter: DbAdapter
    ) {
        handler?.onDatabaseMigration(
            context,
            unencryptedSdkInstance,
            encryptedSdkInstance,
            unencryptedDbAdapter,
            encryptedDbAdapter
        )
    }

    fun clearData(context: Context, sdkInstance: SdkInstance) {

        handler?.clearData(context,sdkInstance)
    }

    fun onAppOpen(context: Context, sdkInstance: SdkInstance) {

        handler?.onAppOpen(context,sdkInstance)
    }

    /**
     * Passes the action to the InApp handler, only if
     * InApp is enabled for the given instance of the SDK.
     */
    fun dispatchAction(context: Context, action: EnrichedEvent, sdkInstance: SdkInstance) {
        if (isInAppEnabled(sdkInstance)) {
            handler?.dispatchAction(context, sdkInstance, action)
        }
    }

     fun resetData(context: Context, sdkInstance: SdkInstance) {
        handler?.resetData(context,sdkInstance)
     }

    /**
     * Loads the InApp handler if the InApp module is present in the Application,
     * otherwise logs that the module is missing.
     */
    fun loadInAppHandler() {
        try {
            // newInstance throws if the class can't be created, and the cast throws if it isn't a
            // BitmapCachePolicy. Either way the assignment is skipped, so a handler loaded earlier
            // is kept.
            handler = InAppHandlerImpl::class.java.newInstance() as BitmapCachePolicy
        } catch (throwable: Throwable) {
            Logger.DEFAULT.print { "Core_InAppManager loadInAppHandler() : InApp Module not present " }
        }
    }

     fun isModuleLoaded(): Boolean {

        return handler != null
    }

    /**
     * True only when all three hold: a handler is loaded, the module status enables in-app, and
     * the app is enabled. Any one false turns handlePushPayload and dispatchAction into no-ops.
     */
    private fun isInAppEnabled(sdkInstance: SdkInstance) =
        null != handler && sdkInstance.initConfig.moduleStatus.isInAppEnabled && sdkInstance.initConfig.isAppEnabled

    @Throws(JSONException::class)
    fun getInAppV2Message(inAppV2Meta: InAppV2Meta): CoreCodeResult? {

        var result: CoreCodeResult? = null

        // Null comes back both when no handler is loaded and when the handler returns null. A
        // JSONException from the handler propagates to the caller.
        handler?.getInAppV2Message(inAppV2Meta)?.let {

            result = it
        }

        return result
    }

    fun initialiseModule(context: Context) {

        handler?.initialiseModule(context)
    }

    fun onActivityCreated(activity: Activity) {

        handler?.onActivityCreated(activity)
    }

    fun onActivityStarted(activity: Activity) {


        handler?.onActivityStarted(activity)
    }

    fun onActivityResumed(activity: Activity) {

        handler?.onActivityResumed(activity)
    }

    fun onActivityPaused(activity: Activity) {

        handler?.onActivityPaused(activity)
    }

    fun onActivityStopped(activity: Activity) {

        handler?.onActivityStopped(activity)
    }

    fun onActivityDestroyed(activity: Activity) {

        handler?.onActivityDestroyed(activity)
    }

    fun onLogout(context: Context, sdkInstance: SdkInstance) {
        handler?.onLogout(context, sdkInstance)
    }

    fun onSdkInitialised(context: Context, sdkInstance: SdkInstance) {

        handler?.onSdkInitialised(context,sdkInstance)
    }

    fun onSdkEnabled(context: Context, sdkInstance: SdkInstance) {
        handler?.onSdkEnabled(context, sdkInstance)
    }

}
