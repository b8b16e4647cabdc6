package y9

import android.content.Context
import android.os.Bundle
import app.core.SdkInstance as a0_2
import app.garbeto.NotificationHandler as a_2
import app.garbeto.NotificationTemplate as c_2
import app.garbeto.TemplateData
import app.push2.NotificationData
import logging.Logger
import richpush.RichNotificationHandlerImpl

object b_2 {

    @JvmField
    var b: a_2? = null

    init {
        // Runs once on first access to this object, so every method sees the load result.
        e()
    }

    fun e() {
        try {
            // Loads the handler by reflection so this object works without the rich notification
            // module; any failure, including a missing class or a failed cast, leaves b null.
            b = RichNotificationHandlerImpl::class.java.newInstance() as a_2
        } catch (e: Throwable) {
            Logger.Companion.log(3, null) { HandlerNotFoundMessage }
        }
    }

    /**
     * True only when the handler loaded; every other method falls back to a no-op or default when
     * b is null.
     */
    fun c() = b != null

    /**
     * Determines whether a rich push notification campaign can be shown based on the notification
     * payload. If handler was not initialized, simply returns `false`.
     *
     * @return `true` if the notification can be shown; `false` otherwise
     */
    fun d(
        context: Context,
        notificationPayload: NotificationData,
        sdkInstance: a0_2
    ) = b?.isTemplateSupported(context, notificationPayload, sdkInstance) ?: false

    /**
     * Process the notification payload and build the notification template.
     *
     * @param context Application context
     * @param metaData Meta data associated with the notification
     */
    fun a(context: Context, metaData: TemplateData, sdkInstance: a0_2): c_2 {
        // Without a handler, returns a default c_2 instead of null.
        return b?.buildTemplate(context, metaData, sdkInstance) ?: c_2()
    }

    /**
     * Clears all rich notifications and cancels timer alarms.
     *
     * @param context Application context
     */
    fun b(context: Context, sdkInstance: a0_2) {
        b?.clearNotificationsAndCancelAlarms(context, sdkInstance)
    }

    /**
     * Called when the push notification is swiped away or dismissed by the user.
     *
     * @param context Application context
     * @param payload The payload associated with the notification
     */
    fun g(context: Context, payload: Bundle, sdkInstance: a0_2) {
        b?.onNotificationDismissed(context, payload, sdkInstance)
    }

    /**
     * Called on logout event.
     */
    fun f(context: Context, sdkInstance: a0_2) {
        b?.onLogout(context, sdkInstance)
    }

    // region Logger

    private const val HandlerNotFoundMessage =
        "PushBase_8.0.2_GarbeToManager loadHandler() : GarbeTo module not found."

    // endregion
}
