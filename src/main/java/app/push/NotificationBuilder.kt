/*
 * Turns a push payload into a NotificationCompat.Builder, taking the icons, color and large-icon
 * setting from the SDK's init config. The title, message and summary are resolved once, when the
 * object is constructed, into textContent, which both build() and addBigPicture() read. build()
 * first switches to a fallback channel if the requested one is not present. It then applies the
 * text, icons, color, a BigTextStyle and the action buttons, and returns the builder for
 * setPendingIntents(), addAutoDismiss() and addBigPicture(). Because addBigPicture() calls
 * setStyle(), calling it after build() replaces the big-text style with the picture style.
 */
package app.push

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.text.HtmlCompat


import androidx.core.app.NotificationCompat
import app.push2.TextContent
import org.json.JSONArray
import org.json.JSONObject
import app.push2.NotificationData
import app.core.SdkInstance
import app.core.DeviceInfoUtils
import app.core.TimeUtils

internal class NotificationBuilder(
    private val context: Context,
    private val sdkInstance: SdkInstance,
    private val notificationPayload: NotificationData
) {

    private val tag = "PushBase_8.0.2_NotificationBuilder"
    /**
     * Initialized during construction, after notificationPayload is assigned, so every method
     * reads the same text and any HTML is parsed only once per instance.
     */
    private val textContent = createTextContent()

    fun build(): NotificationCompat.Builder {
        // Must run before the Builder is created, because it may rewrite
        // notificationPayload.channelId, which the constructor call below reads.
        ensureDefaultChannel()
        val builder = NotificationCompat.Builder(
            context,
            notificationPayload.channelId
        )
        builder.setContentTitle(textContent.title).setContentText(textContent.message)
        if (!textContent.summary.isBlank()) {
            builder.setSubText(textContent.summary)
        }
        setSmallIcon(builder)
        setLargeIcon(builder)
        val notificationColor = sdkInstance.initConfig.push.meta.notificationColor
        // A value of -1 means no color is configured; any other value is used as a color resource
        // id.
        if (notificationColor != -1) {
            builder.setColor(context.resources.getColor(notificationColor))
        }
        // The expanded view repeats the title and shows the full message, and the summary line is
        // added only when it is not blank.
        NotificationCompat.BigTextStyle().setBigContentTitle(textContent.title).bigText(textContent.message).run {
            if (!textContent.summary.isBlank()) {
                setSummaryText(textContent.summary)
            }
            builder.setStyle(this)
        }
        addActionButtons(builder)
        return builder
    }

    fun addAutoDismiss(notificationBuilder: NotificationCompat.Builder) {
        // A value of -1 means no auto-dismiss was requested, so the builder is left as it is.
        if (notificationPayload.addOnFeatures.autoDismissTime == -1L) {
            return
        }
        sdkInstance.logger.debug { "${tag} addAutoDismissIfAny() : Dismiss time: ${notificationPayload.addOnFeatures.autoDismissTime}" }
        // dismiss time is given in seconds, converted to milliseconds here
        val autoDismissTime: Long = notificationPayload.addOnFeatures.autoDismissTime * 1000
        // Before API 26 a notification has no built-in timeout, so a broadcast to AutoDismissReceiver
        // is scheduled with an RTC_WAKEUP alarm and the notification is cleared from there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val clearPIntent = DeviceInfoUtils.getPendingIntentBroadcast(
                context,
                DeviceInfoUtils.getUniqueNumber(),
                getAutoDismissIntent()
            )
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                .set(AlarmManager.RTC_WAKEUP, autoDismissTime, clearPIntent)
        } else {
            // setTimeoutAfter takes a duration, so the current time is subtracted, which treats
            // the converted value as an absolute time. For example, a payload value of
            // 1,700,000,060 becomes 1,700,000,060,000 ms, and with the current time at
            // 1,700,000,000,000 the timeout is 60,000 ms.
            notificationBuilder.setTimeoutAfter(autoDismissTime - TimeUtils.currentMillis())
        }
    }

    private fun createTextContent(): TextContent {
        // Rich pushes and payloads flagged as having HTML content have their title, message and
        // summary parsed with FROM_HTML_MODE_COMPACT, while other payloads keep the plain strings.
        return if (notificationPayload.addOnFeatures.isRichPush || notificationPayload.addOnFeatures.hasHtmlContent) {
            TextContent(
                HtmlCompat.fromHtml(notificationPayload.text.title, HtmlCompat.FROM_HTML_MODE_COMPACT),
                HtmlCompat.fromHtml(notificationPayload.text.message, HtmlCompat.FROM_HTML_MODE_COMPACT),
                notificationPayload.text.summary?.run {
                    // A null summary becomes an empty string through the elvis operator, and a
                    // blank one does too without being parsed, so the later isBlank() checks treat
                    // both cases the same way.
                    if (isBlank()) "" else HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
                } ?: ""
            )
        } else {
            TextContent(
                notificationPayload.text.title,
                notificationPayload.text.message,
                notificationPayload.text.summary
            )
        }
    }

    private fun setLargeIcon(builder: NotificationCompat.Builder) {
        if (!sdkInstance.initConfig.push.meta.isLargeIconDisplayEnabled) {
            return
        }
        // Wrapped in a try so that a failed download or decode is only logged, and the
        // notification goes out without a large icon.
        try {
            var imageBitmap: Bitmap? = null
            if (!notificationPayload.addOnFeatures.largeIconUrl.isBlank()) {
                // Rich pushes let ImageHelper keep the bitmap in memory, and all other payloads
                // pass CacheStrategy.NONE.
                val cacheStrategy = if (notificationPayload.addOnFeatures.isRichPush) CacheStrategy.MEMORY else CacheStrategy.NONE
                imageBitmap = ImageHelper(sdkInstance)
                    .getBitmap(notificationPayload.addOnFeatures.largeIconUrl, cacheStrategy)
            }
            // Falls back to the configured large-icon resource when no URL was given or the
            // download returned null; -1 means no resource is configured.
            if (imageBitmap == null && sdkInstance.initConfig.push.meta.largeIcon != -1) {
                imageBitmap = BitmapFactory
                    .decodeResource(context.resources, sdkInstance.initConfig.push.meta.largeIcon, null)
            }
            imageBitmap?.run { builder.setLargeIcon(imageBitmap) }
        } catch (t: Throwable) {
            sdkInstance.logger.error(1, t) { "$tag setNotificationLargeIcon(): Setting Large Icon Failed." }
        }
    }

    fun setPendingIntents(builder: NotificationCompat.Builder, actionIntent: Intent) {
        Intent(context, NotificationClearedService::class.java).apply {
            putExtras(notificationPayload.payload)
            // The delete intent carries the whole payload as extras, so NotificationClearedService
            // receives it when the notification is dismissed.
            action = "ACTION_NOTIFICATION_CLEARED"
        }.let { deleteIntent ->
            val clearPIntent =
                DeviceInfoUtils.getPendingIntentService(
                    context,
                    DeviceInfoUtils.getUniqueNumber() or 501,
                    deleteIntent
                )
            // The delete intent's request code ORs the unique number with 501, which forces those
            // bits on, while the content intent below uses the plain unique number.
            builder.setDeleteIntent(clearPIntent)
            builder.setContentIntent(
                DeviceInfoUtils.getPendingIntentActivity(
                    context,
                    DeviceInfoUtils.getUniqueNumber(),
                    actionIntent
                )
            )
        }
    }

    private fun setSmallIcon(builder: NotificationCompat.Builder) {
        val iconRes = sdkInstance.initConfig.push.meta.smallIcon
        // With -1, meaning no small icon is configured, nothing is set here.
        if (iconRes != -1) {
            builder.setSmallIcon(iconRes)
        }
    }

    private fun addActionButtons(builder: NotificationCompat.Builder) {
        if (notificationPayload.actionButtons.isEmpty()) {
            return
        }

        // The try wraps the whole loop, so an exception on one button stops the rest, while any
        // buttons already added remain.
        try {
            sdkInstance.logger.debug { "${tag} addActionButtonToNotification() : Adding action buttons" }
            notificationPayload.actionButtons.forEach { actionButton ->
                actionButton.action?.run {
                    // An action named remindLater routes to the remind-later intent and every
                    // other name uses the generic action intent. Buttons whose action is null are
                    // skipped by the ?.run call.
                    val intent = if ("remindLater" == this.getString("name")) {
                        NotificationUtils.getRemindLaterIntent(context, notificationPayload.payload)
                    } else {
                        NotificationUtils.getActionIntent(context, notificationPayload.payload)
                    }
                    intent.putExtra("moe_action_id", actionButton.actionId)
                    // The action id and the wrapped JSON travel as extras, and the JSON is sent as
                    // a string.
                    intent.putExtra("moe_action", wrapActionInJson(actionButton.action).toString())
                    val pendingIntent = DeviceInfoUtils.getPendingIntentActivity(
                        context,
                        DeviceInfoUtils.getUniqueNumber(),
                        intent
                    )
                    // An icon of 0 adds the button without an icon, so only the title is shown.
                    builder.addAction(
                        NotificationCompat.Action(
                            0,
                            actionButton.title,
                            pendingIntent
                        )
                    )
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.error(1, t) { "${tag} addActionButtonToNotification() : " }
        }
    }

    /**
     * Wraps the given action in a JSON object under an "actions" array.
     */
    private fun wrapActionInJson(actionButton: JSONObject): JSONObject =
        JSONArray().let { jsonArray ->
            jsonArray.put(actionButton)
            // For an action {"name":"remindLater"}, this returns
            // {"actions":[{"name":"remindLater"}]}.
            JSONObject().also { it.put("actions", jsonArray) }
        }

    fun addBigPicture(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        if (notificationPayload.imageUrl == null) {
            return builder
        }
        // With no image URL or a failed download, the builder is returned unchanged and keeps the
        // BigTextStyle set in build().
        var imageUrl: Bitmap? = DeviceInfoUtils.downloadImageBitmap(notificationPayload.imageUrl) ?: return builder

        // On API 30 and below the bitmap is scaled first, and a null result from scaling also
        // returns the builder unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            imageUrl = NotificationUtils.scaleBitmap(context, imageUrl) ?: return builder
        }
        NotificationCompat.BigPictureStyle()
            .bigPicture(imageUrl)
            .run {
                setBigContentTitle(textContent.title)
                // From API 24 the summary line shows the message. Earlier versions show the
                // summary instead, falling back to the message when the summary is blank.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    setSummaryText(textContent.message)
                else textContent.summary.let { subText ->
                    if (subText.isBlank())
                        setSummaryText(textContent.message)
                    else setSummaryText(subText)
                }
                builder.setStyle(this)
            }
        return builder
    }

    private fun ensureDefaultChannel() {
        if (NotificationUtils.isNotificationChannelPresent(context, notificationPayload.channelId)) {
            return
        }
        // Overwrites the payload's channelId in place, so every later read of notificationPayload
        // sees the fallback channel too.
        notificationPayload.channelId = "moe_default_channel"
    }

    private fun getAutoDismissIntent(): Intent {
        return Intent(context, AutoDismissReceiver::class.java).apply {
            // The campaign id and the action string are the only data this broadcast intent
            // carries.
            putExtra("gcm_campaign_id", notificationPayload.campaignId)
            action = "MOE_ACTION_NOTIFICATION_AUTO_DISMISS"
        }
    }
}
