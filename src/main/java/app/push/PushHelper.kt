package app.push

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import app.core.PushDispatcher
import app.core.DataTrackingUtils
import app.core.InstanceRegistry as SdkInstanceManager
import logging.Logger.Companion as Logger
import app.core.SdkInstance
import app.push2.NotificationData
import app.core.CoreHelper
import app.core.Properties
import app.core.Job
import app.core.DeviceInfoUtils
import app.push.InstanceRegistry.INSTANCE as InstanceRegistry


class PushHelper {

    private val tag = "PushBase_8.0.2_PushHelper"

    /**
     * Creates a notification channel unless a channel with the same id already exists.
     */
    fun createChannel(
        context: Context,
        channelId: String,
        channelName: String,
        canVibrate: Boolean,
        silentChannel: Boolean
    ) {
        // Notification channels exist only from Android O (API 26), so below that this method does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // Creating a channel whose id already exists would overwrite its name and settings, so an
        // existing channel is left exactly as the user or an earlier call configured it.
        val alreadyCreated = NotificationUtils.isChannelCreated(context, channelId = channelId)
        if (alreadyCreated) {
            return
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationChannel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationChannel.enableVibration(canVibrate)
        if (silentChannel) {
            // Passing null for both the sound and the audio attributes makes the channel silent.
            // Otherwise the platform default sound stays.
            notificationChannel.setSound(null, null)
        }
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Creates channels required to send notifications to the device.
     *
     * @param context [Context]
     */
    fun createDefaultChannels(context: Context) {
        try {
            Logger.print { "$tag createMoEngageChannels() : " }
            createChannel(
                context,
                channelId = "moe_default_channel",
                channelName = "General",
                canVibrate = true,
                silentChannel = false
            )
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag createMoEngageChannels() : " }
        }
    }

    /**
     * Submits a task that processes the notification click.
     *
     * @param context
     * @param sdkInstance SDK Instance for which notification was clicked.
     * @param intent Intent received by the Click Activity.
     */
    fun logNotificationClick(context: Context, sdkInstance: SdkInstance, intent: Intent) {
        sdkInstance.logger.print { "$tag logNotificationClick() : Will process notification click" }
        // The click is processed on the instance's task handler rather than the calling thread.
        sdkInstance.getTaskHandler().submit(
            Job(
                "PUSH_BASE_LOG_NOTIFICATION_CLICK_TASK",
                false
            ) {
                ClickTaskHandler(sdkInstance).handleClick(context, intent)
            }
        )
    }

    /**
     * Checks and returns campaign specific details.
     *
     * @param context [Context]
     * @param sdkInstance SDK Instance whose storage is read.
     * @param campaignId id of the campaign.
     */
    fun getCampaignBundle(context: Context, sdkInstance: SdkInstance, campaignId: String): Bundle? {
        return InstanceRegistry.getStorage(context, sdkInstance).getCampaignPayload(campaignId)
    }

    /**
     * Returns list of [Bundle] associated with the push payload for the given
     * [SdkInstance] and [Context].
     *
     * @param context [Context]
     * @param sdkInstance SdkInstance for which push payload is to be fetched.
     */
    fun getStoredPayloads(context: Context, sdkInstance: SdkInstance): List<Bundle> {
        return InstanceRegistry.getStorage(context, sdkInstance).getCampaignPayloads()
    }

    /**
     * When a push message/background message is received by the SDK, this method hands it over
     * for processing.
     *
     * If no SDK instance matches the payload, the payload is ignored.
     *
     * @param context
     * @param pushPayload [Bundle] push payload received.
     */
    fun handlePushPayload(context: Context, pushPayload: Bundle) {
        // The dispatcher sees every payload first, before the instance lookup, so it is notified
        // even when no instance matches and the method returns early.
        PushDispatcher.handlePushPayload(pushPayload)
        DeviceInfoUtils.logBundle(tag, pushPayload)
        // A payload without an app id, or with an app id that has no registered instance, resolves
        // to null here and is dropped.
        val sdkInstance = getSdkInstanceFromPayload(pushPayload)
        if (sdkInstance == null) {
            Logger.print(1) { "$tag handlePushPayload() : MoEngage SDK is not initialised." }
            return
        }
        routePushPayload(context, sdkInstance, pushPayload)
    }

    /**
     * Converts the map payload into a [Bundle] and handles it.
     */
    fun handlePushPayload(context: Context, pushPayload: Map<String, String>) {
        try {
            // A failure in the conversion or in the handling is caught and logged here, so
            // exceptions never propagate to the push service callback.
            handlePushPayload(context, pushPayload = DeviceInfoUtils.mapToBundle(pushPayload))
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag handlePushPayload() : " }
        }
    }

    /**
     * Handles the push payload right away when called off the main thread and the instance is
     * initialised, otherwise submits a task to handle it.
     *
     * @param context [Context]
     * @param sdkInstance [SdkInstance]
     * @param pushPayload [Bundle] push payload received from Push Service.
     */
    private fun routePushPayload(context: Context, sdkInstance: SdkInstance, pushPayload: Bundle) {
        // Work is handled inline only when both conditions hold: the caller is off the main thread
        // and the instance reports initialised. On the main thread, or before initialisation, the
        // same handler call is deferred to the instance's task handler, so payload handling never
        // blocks the UI thread.
        val isCurrentThreadMainThread = (Looper.myLooper() == Looper.getMainLooper())
        if (isCurrentThreadMainThread.not() &&
            DataTrackingUtils.getInstanceState(sdkInstance = sdkInstance).isInitialized()
        ) {
            InstanceRegistry.getNotificationHandler(sdkInstance)
                .handleNotification(context, pushPayload)
            return
        }
        sdkInstance.getTaskHandler().submit(
            Job("PUSH_BASE_PUSH_WORKER_TASK", false) {
                InstanceRegistry.getNotificationHandler(sdkInstance)
                    .handleNotification(context, pushPayload)
            }
        )
    }

    /**
     * This method is used to handle any custom handling for notification cancelled.
     *
     * @param context  [Context]
     * @param extras   [Bundle]
     * @param sdkInstance [SdkInstance]
     */
    fun handleNotificationCancelled(context: Context, extras: Bundle, sdkInstance: SdkInstance) {
        sdkInstance.logger.print { "$tag handleNotificationCancelled() : " }
        NotificationUtils.onNotificationCancelled(context, sdkInstance, extras)
    }

    /**
     * Returns the instance of the SDK related to the push payload received.
     *
     * @param pushPayload [Bundle] push payload.
     */
    fun getSdkInstanceFromPayload(pushPayload: Bundle): SdkInstance? {
        val appId = CoreHelper.getAppIdFromPushPayload(pushPayload)
        if (appId == null) {
            return null
        }
        return SdkInstanceManager.getInstanceForAppId(appId)
    }

    /**
     * Navigate user to the notification settings
     *
     * @param context [Context] context in which the activity is started.
     */
    fun navigateToSettings(context: Context, trackAnalytics: Boolean = false) {
        try {
            // From Android O there is a dedicated per-app notification settings screen. Older
            // versions fall back to the app details screen, addressed by a package: URI.
            val intent: Intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    context.packageName
                )
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                    Uri.fromParts(
                        "package",
                        context.packageName, ""
                    )
                )
            }
            // Starting an activity from a non-Activity context, such as an application or service
            // context, requires FLAG_ACTIVITY_NEW_TASK. Without it startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // Tracking runs only after startActivity returns. If launching the settings screen
            // throws, the catch block skips tracking.
            if (trackAnalytics) {
                trackPushSelfHandledOptInAttempted(context, actionType = "settings_notification")
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag navigateToSettings() : " }
        }
    }

    /**
     * Launches the permission handler to request push permission from the user.
     *
     * @param context [Context] context in which the activity is started.
     * @param trackAnalytics whether the request attempt is tracked.
     */
    fun requestNotificationPermission(context: Context, trackAnalytics: Boolean) {
        requestNotificationPermission(context, trackAnalytics, mapOf("flow" to "self"))
    }

    /**
     * Launches the permission handler to request push permission from the user.
     *
     * Only possible on Android 13 and above.
     *
     * @param context [Context] context in which the activity is started.
     * @param trackAnalytics whether the request attempt is tracked.
     * @param payload extras passed to the permission activity.
     */
    fun requestNotificationPermission(context: Context, trackAnalytics: Boolean, payload: Map<String, String>) {
        // The runtime notification permission exists only from Android 13 (TIRAMISU). Below that
        // the request is only logged, and neither the count nor analytics is touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // An already-granted permission returns before the activity launch, the count update
            // and tracking, so none of them happen.
            if (DeviceInfoUtils.isNotificationPermissionGranted(context)) {
                Logger.print { "$tag requestNotificationPermission() : notification permission already granted." }
                return
            }
            Intent(context, PermissionActivity::class.java).also { intent ->
                payload.forEach { (key, value) ->
                    intent.putExtra(key, value)
                }
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
            // The count is written for every registered instance before the analytics event is
            // tracked, so the tracked request_count reads the value stored here. The value passed
            // is always 1, not an increment.
            updatePushPermissionRequestCount(context, 1)
            if (trackAnalytics) {
                trackPushSelfHandledOptInAttempted(context, actionType = "opt_in_pop_up")
            }
        } else {
            Logger.print { "$tag requestPushPermission() : Cannot request permission on devices below Android 13" }
        }
    }

    /**
     * Checks the notification status of the user.
     *
     * Creates channel that can display notifications.
     */
    fun setUpNotificationChannels(context: Context) {
        try {
            // Below Android 13 channels are created without checking permission. From Android 13
            // they are created only once permission is granted, so a later grant needs another
            // call here to create them.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                createDefaultChannels(context)
            } else if (DeviceInfoUtils.isNotificationPermissionGranted(context)) {
                createDefaultChannels(context = context)
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag setUpNotificationChannels() : " }
        }
    }

    /**
     * Tracks the MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED event for every instance.
     *
     * @param context [Context]
     */
    private fun trackPushSelfHandledOptInAttempted(context: Context, actionType: String) {
        try {
            Logger.print { "$tag trackPushSelfHandledOptInAttempted(): " }
            // One event per registered instance, each carrying that instance's own stored request
            // count. With no registered instances nothing is tracked.
            SdkInstanceManager.getAllInstances().values.forEach { sdkInstance ->
                val storedRequestCount =
                    InstanceRegistry.getStorage(context, sdkInstance).getPushPermissionRequestCount()
                DataTrackingUtils.trackEvent(
                    context,
                    sdkInstance,
                    "MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED",
                    Properties().addAttribute("os_version", Build.VERSION.RELEASE).addAttribute(
                        "action_type",
                        actionType
                    ).addAttribute("request_count", storedRequestCount)
                )
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag trackPushSelfHandledOptInAttempted() : " }
        }
    }

    /**
     * Updates the stored notification permission request count of every instance.
     *
     * @param context [Context]
     * @param requestCount value passed to the storage of each instance.
     */
    fun updatePushPermissionRequestCount(context: Context, requestCount: Int) {
        try {
            // Every registered instance's storage receives the same value. A failure on one
            // instance ends the loop through the catch, so later instances are not updated.
            SdkInstanceManager.getAllInstances().entries.forEach { entry ->
                val sdkInstance = entry.value
                InstanceRegistry.getStorage(context, sdkInstance).updatePushPermissionRequestCount(requestCount)
            }
        } catch (throwable: Throwable) {
            Logger.print(1, throwable) { "$tag updatePushPermissionRequestCount() : " }
        }
    }

    /**
     * Passes the campaign payload and delay to the instance storage and returns its result.
     */
    fun getCampaignDelay(context: Context, sdkInstance: SdkInstance, campaignPayload: NotificationData, delay: Long): Long {
        return InstanceRegistry.getStorage(context, sdkInstance).getCampaignDelay(campaignPayload, delay)
    }

    companion object {

        private var instance: PushHelper? = null

        /**
         * Returns the thread safe singleton instance of [PushHelper].
         */
        fun getInstance(): PushHelper {
            // Double-checked lock: the outer read skips the monitor once an instance exists, and
            // the inner read stops two threads that both saw null from each creating a PushHelper.
            // The field is not marked volatile, so the outer read gives no visibility guarantee
            // beyond what the lock provides.
            return instance ?: synchronized(PushHelper::class.java) {
                instance ?: PushHelper().also { instance = it }
            }
        }
    }
}
