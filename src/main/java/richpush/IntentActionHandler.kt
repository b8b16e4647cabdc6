/*
 * Handles the progress-update and timer-expiry notification actions by moving the work off the
 * caller's thread in two hops. handleAction submits to the shared ThreadHelper executor. There
 * runAction first passes the payload to PushDispatcher, then resolves the SdkInstance from the
 * payload and queues a task on that instance's task handler. That task's executeAction picks a
 * branch by intentAction. Both branches reload the stored campaign bundle by gcm_campaign_id, then
 * either send it through push handling again or dismiss notifications through
 * NotificationDismisser.
 */
package richpush

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.service.notification.StatusBarNotification

import app.core.PushDispatcher
import app.core.ThreadHelper

import app.push.NotificationUtils as PushEventHandler
import app.push.PushHelper

import app.core.Job as Task

import logging.Logger.Companion as Logger2

import app.core.SdkInstance

internal class IntentActionHandler(
    context: Context,
    intentAction: String,
    payload: Bundle
) {
    private val logTag = "RichPush_5.0.1_IntentActionHandler"
    private val context = context
    private val intentAction = intentAction
    private val payload = payload


    /**
     * Reads the tag from the payload it is given, which the timer branch passes as the stored
     * campaign bundle. A blank tag means nothing is dismissed.
     */
    private fun dismissNotification(context: Context, payload: Bundle, templateName: String, sdkInstance: SdkInstance) {
        val notificationTag = PushEventHandler.getNotificationTag(payload)
        sdkInstance.logger.log {
            "$logTag dismissNotification() : notificationTag: $notificationTag," +
                    " templateName: $templateName"
        }

        if (notificationTag.isBlank()) return

        NotificationDismisser.dismiss(
            context,
            payload,
            templateName,
            notificationTag,
            sdkInstance
        )
    }

    fun handleAction() {
        try {
            ThreadHelper.INSTANCE.executor.submit {
                runAction(this)
            }
        } catch (e: Throwable) {
            Logger2.print(1, e) {
                "$logTag handleAction() : "
            }
        }
    }

    private fun getCampaignPayload(
        gcmCampaignId: String?,
        context: Context,
        sdkInstance: SdkInstance,
    ): Bundle? {

        // A missing campaign id skips the lookup. A null bundle from PushHelper is also returned
        // as null, and both callers then stop.
        if (gcmCampaignId == null) {
            return null
        }

        val bundle = PushHelper.getInstance()
            .getCampaignBundle(context, sdkInstance, gcmCampaignId)

        return bundle
    }


    private fun handleProgressUpdateAction(context: Context, sdkInstance: SdkInstance, originalPayloadBundle: Bundle) {
        sdkInstance.logger.log {
            "$logTag handleProgressUpdateAction() : will update progress value in the notification"
        }

        val campaignId = originalPayloadBundle.getString("gcm_campaign_id")
        val campaignPayload = getCampaignPayload(campaignId, context, sdkInstance) ?: return

        val notificationTag = PushEventHandler.getNotificationTag(originalPayloadBundle)
        sdkInstance.logger.log {
            "$logTag handleProgressUpdateAction(): Notification Tag: $notificationTag"
        }

        if (notificationTag.isBlank()) return

        // check if notification is present in the notification tray with the given tag.
        var activeNotification: StatusBarNotification? = null
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.forEach {
            if (activeNotification == null && it.tag == notificationTag) {
                activeNotification = it
                return@forEach
            }
        }
        // No matching notification in the tray is treated as dismissed. The progress notification
        // is then dismissed using the original payload instead of being posted again.
        if (activeNotification == null) {
            sdkInstance.logger.log {
                "$logTag handleProgressUpdateAction() : Notification Tag: $notificationTag " +
                        "is in dismissed state, cancelling the progress update."
            }
            NotificationDismisser.dismissProgressNotification(context, originalPayloadBundle, sdkInstance)
            return
        }

        // The stored campaign bundle, not the intent's payload, is flagged with moe_re_notify and
        // fed back through PushHelper's push handling.
        campaignPayload.putBoolean("moe_re_notify", true)
        PushHelper.getInstance().handlePushPayload(context, campaignPayload)
    }

    private fun handleTimerExpiryAction(context: Context, sdkInstance: SdkInstance, originalPayloadBundle: Bundle) {
        sdkInstance.logger.log {
            "$logTag handleTimerExpiryAction() : "
        }
        // Both displayName and a stored campaign bundle must exist, or nothing is dismissed.
        // displayName is passed on as the template name.
        val displayname = originalPayloadBundle.getString("displayName")
            ?: return
        val campaignId = originalPayloadBundle.getString("gcm_campaign_id")
        val campaignPayload = getCampaignPayload(campaignId, context, sdkInstance)
            ?: return
        NotificationDismisser.dismissProgressNotification(context, originalPayloadBundle, sdkInstance)
        dismissNotification(context, campaignPayload, displayname, sdkInstance)
    }

    companion object {
        private fun runAction(handler: IntentActionHandler) {
            PushDispatcher.handlePushPayload(handler.payload)

            val sdkInstance = PushHelper.getInstance().getSdkInstanceFromPayload(handler.payload) ?: return
            // If no SdkInstance matches the payload, the PushDispatcher call above has still run
            // but no action is executed. Otherwise the action runs on the instance's task handler
            // under a fixed task name.
            sdkInstance.taskHandler.submitTask(Task("MOE_RICH_PUSH_INTENT_ACTION_TASK", false) {
                executeAction(sdkInstance, handler)
            })
        }

        private fun executeAction(sdkInstance: SdkInstance, handler: IntentActionHandler) {
            sdkInstance.logger.log {
                "${handler.logTag} handleAction(): will process ${handler.intentAction}"
            }

            val context = handler.context
            val payload = handler.payload

            // Any other action string matches no branch, so it is only logged.
            when (handler.intentAction) {
                "action_progress_update" -> handler.handleProgressUpdateAction(context, sdkInstance, payload)

                "action_timer_on_expiry" -> handler.handleTimerExpiryAction(context, sdkInstance, payload)
            }
        }
    }
}
