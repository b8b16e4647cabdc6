/*
 * Shared helpers for posting, cancelling and reading push notifications. postNotification and
 * cancelNotification both go through the system NotificationManager with an id and a campaign-id
 * tag. A post and a later cancel or re-post for the same campaign therefore address the same
 * notification. Re-notifications are recognised by the moe_re_notify flag in the payload, and
 * inbox storage and cancellation go through the instance's registry objects.
 */
package app.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import app.core.SdkInstance
import app.push.click.NotificationClickActivity
import app.push.click.NotificationClickHandler
import app.push2.NotificationData
import app.push2.PushService
import app.push2.PushToken
import inapp.callback.ResultCallback
import org.json.JSONArray
import org.json.JSONObject

/**
 * Notification helpers of the push code. Every notification is posted under id 17987 with the
 * campaign id as its tag.
 */
object NotificationUtils {

    /**
     * A missing flag counts as false, so only payloads marked by a re-post are re-notifications.
     */
    @JvmStatic
    fun isReNotification(payload: Bundle): Boolean = payload.getBoolean("moe_re_notify", false)

    /** A re-notification (progress tick, re-render) is posted without alerting again. */
    @JvmStatic
    fun isSilentPayload(payload: NotificationData): Boolean = isReNotification(payload.payload)

    @JvmStatic
    fun getNotificationTag(campaignId: String): String = campaignId

    /**
     * A payload without gcm_campaign_id gives the empty tag. All such notifications then share one
     * tag with id 17987 and replace one another.
     */
    @JvmStatic
    fun getNotificationTag(payload: Bundle): String = payload.getString("gcm_campaign_id") ?: ""

    @JvmStatic
    fun postNotification(context: Context, notification: Notification, tag: String) {
        notificationManager(context).notify(tag, 17987, notification)
    }

    @JvmStatic
    fun cancelNotification(context: Context, id: Int, tag: String) {
        // Callers pass the id, and the system cancels only the notification with both this tag and
        // this id.
        notificationManager(context).cancel(tag, id)
    }

    @JvmStatic
    fun storeInInbox(context: Context, sdkInstance: SdkInstance, payload: NotificationData) {
        // Saves the payload and records the campaign id in the inbox list, which holds each id
        // only once.
        val storage = InstanceRegistry.INSTANCE.getStorage(context, sdkInstance)
        storage.saveCampaign(payload.payload)
        storage.storeInboxCampaignId(payload.campaignId)
    }

    /** The intent of an action button: the click activity with the payload. */
    @JvmStatic
    fun getActionIntent(context: Context, payload: Bundle): Intent =
        Intent(context, NotificationClickActivity::class.java)
            .setAction("" + System.nanoTime())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtras(payload)

    /** Remind-later buttons open the click activity too; their RemindLaterAction re-posts later. */
    @JvmStatic
    fun getRemindLaterIntent(context: Context, payload: Bundle): Intent = getActionIntent(context, payload)

    /** Scales the image down to the screen width, keeping its ratio. */
    @JvmStatic
    fun scaleBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val width = context.resources.displayMetrics.widthPixels
        // Only images wider than the screen are scaled; narrower or equal ones come back as the
        // same object.
        if (bitmap.width <= width || bitmap.width == 0) return bitmap
        // The height keeps the ratio using integer division. For example, a 2160x1440 image on a
        // 1080-pixel-wide screen becomes 1080x720.
        return Bitmap.createScaledBitmap(bitmap, width, bitmap.height * width / bitmap.width, true)
    }

    /**
     * Before Android O there are no channels, so any non-null id counts as present. A null id is
     * never present.
     */
    @JvmStatic
    fun isNotificationChannelPresent(context: Context, channelId: String?): Boolean =
        channelId != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            notificationManager(context).getNotificationChannel(channelId) != null)

    @JvmStatic
    fun isChannelCreated(context: Context, channelId: String): Boolean = isNotificationChannelPresent(context, channelId)

    @JvmStatic
    fun onNotificationCancelled(context: Context, sdkInstance: SdkInstance, payload: Bundle) {
        // The instance's notification handler is told about the clear before the next call runs.
        InstanceRegistry.INSTANCE.getNotificationHandler(sdkInstance).notifyNotificationCleared(context, payload)
        y9.b_2.g(context, payload, sdkInstance)
    }

    @JvmStatic
    fun notifyTokenAvailable(token: String, service: PushService, listeners: Set<ResultCallback>) {
        // Each listener gets its own PushToken built from the same token and service; an empty set
        // does nothing.
        listeners.forEach { it.onResult(PushToken(token, service)) }
    }

    /** Seconds before a failed token request is tried again. */
    @JvmStatic
    fun getTokenRetryInterval(sdkInstances: Map<String, SdkInstance>): Long = 20L

    @JvmStatic
    fun processClickPayload(context: Context, sdkInstance: SdkInstance, payload: Bundle, isClick: Boolean) {
        NotificationClickHandler(sdkInstance).processInAppPayload(context, payload)
    }

    /** The actions of a click: "moe_action" holds {"actions":[…]}. */
    @JvmStatic
    fun getActions(payload: Bundle): JSONArray =
        JSONObject(payload.getString("moe_action") ?: "{}").optJSONArray("actions") ?: JSONArray()

    /**
     * The manager is fetched from the given context on every call rather than cached.
     */
    private fun notificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}
