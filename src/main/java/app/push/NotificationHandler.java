/*
 * Turns an incoming push payload into a posted Android notification for one SDK instance, and
 * relays dismiss and click events to the app's listener or to the SDK click handler.
 * handleNotification runs a chain of checks, and each failed check throws an IllegalStateException
 * that the method's own catch logs. It then parses the payload, builds the notification through
 * buildNotification, posts it and runs postNotificationProcessing. It may then post the
 * notification a second time, silently, with a rich template or a big picture. The listener taken
 * from InstanceRegistry's push cache can veto, replace or receive the notification at fixed
 * points. Campaign ids and the last notification tag kept in PushStorage drive duplicate checks
 * and the single-notification mode.
 */
package app.push;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.push.click.NotificationClickHandler;

import app.push.click.NotificationClickActivity;


import app.push2.NotificationData;

import kotlin.Unit;
import kotlin.text.StringsKt;

import logging.Logger;

import app.core.SdkInstance;




import y9.b_2;



import app.garbeto.NotificationTemplate;
import app.garbeto.TemplateData;

import app.core.CoreUtils;
import app.core.TimeUtils;



public final class NotificationHandler {

    public final SdkInstance sdkInstance;
    /**
     * Monitor for handleNotification, so payloads for this handler are processed one at a time;
     * InstanceRegistry hands out one handler per instance name, so this serializes display work
     * for that instance.
     */
    public final Object lock;
    public final String logTag;
    public final ConditionValidator notificationValidator;
    /**
     * Read from the push cache at construction and again before each display, so a listener set
     * after this handler was created is still used; buildNotification, postNotificationProcessing
     * and notifyNotificationReceived read this field rather than the cache.
     */
    public PushMessageListener pushListener;

    /**
     * Set by buildNotification when the listener supplied its own builder; handleNotification
     * reads it after the first post, resets it and stops, so templates and big pictures are never
     * applied to a listener-built notification.
     */
    public boolean appHandledNotification;

    public NotificationHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
        lock = new Object();
        logTag = "PushBase_8.0.2_NotificationHandler";
        notificationValidator = new ConditionValidator(sdkInstance);
        pushListener = InstanceRegistry.INSTANCE.getPushCache(sdkInstance).getPushListener();
    }

    /**
     * Public APIs for notification processing.
     */
    public final void handleNotification(Context context, Bundle payload) {
        synchronized (lock) {
            // Declared outside the try so the finally can remove the cached large-icon bitmap; it
            // stays null if parsing fails, and then nothing is removed.
            String campaignImageUrl = null;
            try {
                Logger.log$default(sdkInstance.logger, 0, null,
                        () -> logTag + " handleNotification() : Will process notification payload.", 3, null);

                // Each rejected check throws IllegalStateException, which the catch below only
                // logs, so throwing is how this method aborts with a logged reason.
                if (!PayloadValidator.Companion.getInstance().isMarketingPayload(payload)) {
                    throw new IllegalStateException("Not a MoEngage payload, will not process.");
                }
                if (!notificationValidator.canShowPushNotification(context)) {
                    throw new IllegalStateException("Cannot show notification in current SDK state.");
                }

                NotificationData notificationData = new NotificationDataParser(sdkInstance).parse(payload);
                campaignImageUrl = notificationData.getCampaignConfig().getLargeIconUrl();
                // Submitted before the silent and display checks, so server-driven config and
                // campaign processing still run when the payload is rejected further down.
                scheduleServerDrivenConfig(context, notificationData);
                if (new PushValidator().isSilentNotification(notificationData)) {
                    new SilentPushHandler(sdkInstance).handleSilentPush(context, true);
                    throw new IllegalStateException("Cannot show campaign, silent push");
                }
                if (!notificationValidator.hasMinimumDisplayCriteriaMet(notificationData)) {
                    throw new IllegalStateException("Cannot show notification, either payload is invalid or not enough meta data to show campaign.");
                }
                if (notificationValidator.isCampaignAlreadyShown(context, notificationData)) {
                    throw new IllegalStateException("Campaign already shown, cannot show campaign again.");
                }

                pushListener = InstanceRegistry.INSTANCE.getPushCache(sdkInstance).getPushListener();
                notifyNotificationReceived(context, notificationData);

                // A false return from f stops the flow before anything is stored or posted,
                // although the received callback has already been scheduled just above.
                if (!pushListener.f(context, payload)) {
                    throw new IllegalStateException("Application does not want to display the notification, ignoring.");
                }
                final boolean isReNotification = NotificationUtils.isReNotification(payload);
                Logger.log$default(sdkInstance.logger, 0, null,
                        () -> logTag + " handleNotification() : isReNotification: " + isReNotification, 3, null);
                // Only the first delivery stamps the received time, so a re-notification keeps the
                // time of the original delivery.
                if (!isReNotification) {
                    payload.putLong("MOE_MSG_RECEIVED_TIME", TimeUtils.currentTimeMillis());
                }
                // Inbox-only campaigns skip the drawer, but a re-notification of one falls through
                // and is shown normally.
                if (notificationData.getCampaignConfig().isInboxOnly() && !isReNotification) {
                    Logger.log$default(sdkInstance.logger, 0, null,
                            () -> logTag + " handleNotification() : Campaign should only be saved in inbox, will save and return.",
                            3, null);
                    processInboxOnlyCampaign(context, notificationData);
                    return;
                }

                // Runs before the new notification is posted, because it may cancel the previous
                // campaign's notification under the stored last tag.
                handleShowMultipleNotification(context, notificationData);
                // The same tag is used for the first post and for any silent re-post below.
                String inboxTag = NotificationUtils.getNotificationTag(notificationData.getCampaignId());

                // Passing false stores the inbox campaign id and, unless the payload is silent,
                // the last notification id.
                storeCampaignId(context, notificationData, false);
                Intent intent = getNotificationIntent(context, notificationData);
                NotificationBuilder notificationBuilder = new NotificationBuilder(context, sdkInstance, notificationData);
                NotificationCompat.Builder notificationBuilderArtifact =
                        buildNotification(context, notificationData, notificationBuilder, intent);
                Notification notification = notificationBuilderArtifact.build();
                pushListener.b(notification, context, payload);
                // Skips the first post only for a persistent campaign being re-notified:
                // persistent true and re-notification true gives false || false, while any other
                // pair posts.
                if (!notificationData.getCampaignConfig().isPersistent() || !isReNotification) {
                    NotificationUtils.postNotification(context, notification, inboxTag);
                }
                // Runs before the app-handled exit below, so inbox storage, campaign data and the
                // post-received callback also happen for listener-built notifications.
                postNotificationProcessing(context, notificationData);
                if (appHandledNotification) {
                    appHandledNotification = false;
                    return;
                }
                boolean isPostingRequired = false;
                // A template that needs updating forces a second post; for a re-notification whose
                // template needs no backup, the method returns after the first post and skips the
                // big picture as well.
                if (notificationValidator.isTemplateSupported(context, notificationData)) {
                    final NotificationTemplate template =
                            buildTemplate(context, notificationData, notificationBuilderArtifact, intent);
                    Logger.log$default(sdkInstance.logger, 0, null,
                            () -> logTag + " handleNotification() : Template State: " + template, 3, null);
                    isPostingRequired = notificationValidator.isTemplateUpdateRequired(template);
                    if (isReNotification && !template.isBackupRequired()) {
                        Logger.log$default(sdkInstance.logger, 0, null,
                                () -> logTag + " handleNotification() : Re-Rendering backup not required", 3, null);
                        return;
                    }
                }

                // mark posting required if the notification has a big image and its not already added.
                if (!isPostingRequired) {
                    // Reached only when the template path did not already require a re-post, so a
                    // big picture is never added on top of a template update.
                    String content = notificationData.getBigPictureUrl();
                    if (content != null && !StringsKt.isBlank(content)) {
                        // building notification since the payload has the image.
                        Logger.log$default(sdkInstance.logger, 0, null,
                                () -> logTag + " handleNotification() : Build image notification.", 3, null);
                        notificationBuilder.addBigPicture(notificationBuilderArtifact);
                        isPostingRequired = true;
                    }
                }

                if (!isPostingRequired) {
                    Logger.log$default(sdkInstance.logger, 0, null,
                            () -> logTag + " handleNotification() : re-posting not required.", 3, null);
                    return;
                }

                // setSilent(true) keeps the rebuilt notification from alerting the user a second
                // time when it is posted again under the same tag.
                notificationBuilderArtifact.setSilent(true);
                Notification updatedNotification = notificationBuilderArtifact.build();
                NotificationUtils.postNotification(context, updatedNotification, inboxTag);
            } catch (Throwable t) {
                // Logs any failure at level 1, including the deliberate aborts above; nothing is
                // rethrown to the caller.
                sdkInstance.logger.log(1, t, () -> logTag + " handleNotification() : ");
            } finally {
                if (campaignImageUrl != null) {
                    // Runs on every exit after parsing, including early returns and aborts, so the
                    // large-icon bitmap is removed from MemoryCache once this payload is handled.
                    new MemoryCache(sdkInstance).removeBitmap(campaignImageUrl);
                }
            }
        }
    }

    public final void notifyNotificationCleared(Context context, Bundle payload) {
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " notifyNotificationCleared() : Notifying notification Clear/dismiss", 3, null);
        // The listener is looked up from the cache at call time, not from the field, and h runs
        // off the calling thread.
        CoreUtils.runInBackground(() -> {
            InstanceRegistry.INSTANCE.getPushCache(sdkInstance).getPushListener().h(context, payload);
            return Unit.INSTANCE;
        });
    }

    public final void onNotificationClick(Activity activity, Bundle extras) {
        try {
            Logger.log$default(sdkInstance.logger, 0, null,
                    () -> logTag + " onNotificationClick() : Will process notification click.", 3, null);
            boolean applicationHandled = InstanceRegistry.INSTANCE.getPushCache(sdkInstance)
                    .getPushListener()
                    .i(activity, extras);
            // A true return from i ends processing here; otherwise NotificationClickHandler
            // handles the click, and failures on either path are only logged.
            if (applicationHandled) {
                Logger.log$default(sdkInstance.logger, 0, null,
                        () -> logTag + " onNotificationClick() : "
                                + "Application handled redirection, will not process further.",
                        3, null);
                return;
            }
            Logger.log$default(sdkInstance.logger, 0, null,
                    () -> logTag + " onNotificationClick() : SDK processing notification click", 3, null);
            new NotificationClickHandler(sdkInstance).handleClick(activity, extras);
        } catch (Throwable e) {
            sdkInstance.logger.log(1, e, () -> logTag + " onNotificationClick() : ");
        }
    }

    /**
     * Util Methods
     */
    // Processing feature settings
    public final void scheduleServerDrivenConfig(Context context, NotificationData payload) {
        // Queued on the instance's task handler, so this returns at once; processServerConfig on
        // the raw bundle runs before processCampaign on the parsed data.
        sdkInstance.getTaskHandler().submit(() -> {
            Logger.log$default(sdkInstance.logger, 0, null,
                    () -> logTag + " processServerDrivenConfig() : Processing server driven config", 3, null);
            ClickTaskHandler clickTaskHandler = new ClickTaskHandler(sdkInstance);
            clickTaskHandler.processServerConfig(context, payload.getPayload());
            clickTaskHandler.processCampaign(context, payload);
        });
    }

    public final Intent getNotificationIntent(Context context, NotificationData payload) {
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " getNotificationIntent() : Fetching notification intent.", 3, null);
        Intent intent = new Intent(context, NotificationClickActivity.class);
        // A time-based action makes intents from separate notifications differ under
        // Intent.filterEquals, which Android uses to match PendingIntents and which ignores
        // extras, so one notification's click does not reuse another's payload.
        intent.setAction("" + TimeUtils.currentTimeMillis());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle pushPayloadBundle = payload.getPayload();
        // Copies the full push payload onto the intent, so NotificationClickActivity gets every
        // key of the campaign.
        intent.putExtras(pushPayloadBundle);
        return intent;
    }

    public final NotificationCompat.Builder buildNotification(
            Context context,
            NotificationData payload,
            NotificationBuilder notificationBuilder,
            Intent intent
    ) {
        Logger.log$default(sdkInstance.logger, 0, null, () -> logTag + " buildNotification() : ", 3, null);
        boolean silentPayload = NotificationUtils.isSilentPayload(payload);
        // For a silent payload the listener is not asked and the SDK's own builder is always used.
        NotificationCompat.Builder notificationBuilderArtifact = silentPayload ? null : pushListener.g(context, payload);
        // A non-null builder from g replaces the SDK builder entirely, and the flag makes
        // handleNotification skip templates and big pictures later.
        if (notificationBuilderArtifact != null) {
            appHandledNotification = true;
        } else {
            notificationBuilderArtifact = notificationBuilder.build();
        }
        // Auto-dismiss and the click intent are applied to whichever builder was chosen, including
        // one supplied by the listener.
        notificationBuilder.addAutoDismiss(notificationBuilderArtifact);
        notificationBuilder.setPendingIntents(notificationBuilderArtifact, intent);
        if (!silentPayload) {
            payload.getPayload().putLong("moe_notification_posted_time", TimeUtils.currentTimeMillis());
        }
        // For a silent payload no time was written above, so this reads whatever the bundle
        // already holds, or 0 if the key is absent, since Bundle.getLong defaults to 0.
        notificationBuilderArtifact.setWhen(payload.getPayload().getLong("moe_notification_posted_time"));
        notificationBuilderArtifact.setSilent(silentPayload);
        return notificationBuilderArtifact;
    }

    public final NotificationTemplate buildTemplate(
            Context context,
            NotificationData payload,
            NotificationCompat.Builder notificationBuilderArtifact,
            Intent intent
    ) {
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " buildTemplate() : Will try to build rich notification.", 3, null);
        // The template comes from b_2.INSTANCE.a, given the payload, the already built builder and
        // the click intent bundled as TemplateData.
        final NotificationTemplate notificationTemplate = b_2.INSTANCE.a(
                context,
                new TemplateData(payload, notificationBuilderArtifact, intent),
                sdkInstance
        );
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " buildTemplate() : Template State: " + notificationTemplate, 3, null);
        if (notificationValidator.shouldMakeNotificationPersistent(payload, notificationTemplate)) {
            // Changes only notifications built from this builder afterwards, such as the silent
            // re-post in handleNotification; the first post was already built.
            notificationBuilderArtifact.setOngoing(true);
        }
        if (notificationValidator.isTemplateUpdateRequired(notificationTemplate)
                && !NotificationUtils.isSilentPayload(payload)) {
            CampaignHelper.updateTemplate(context, sdkInstance, payload);
        }
        return notificationTemplate;
    }

    public final void postNotificationProcessing(Context context, NotificationData payload) {
        Logger.log$default(sdkInstance.logger, 0, null, () -> logTag + " postNotificationProcessing() : ", 3, null);
        // Silent payloads skip inbox storage, campaign data and the post-received callback; only
        // the log lines run.
        if (!NotificationUtils.isSilentPayload(payload)) {
            Logger.log$default(sdkInstance.logger, 0, null,
                    () -> logTag + " postNotificationProcessing() : Will add campaign to inbox if needed", 3, null);
            // The inbox write is queued on the task handler, while campaign data is saved on the
            // calling thread before the callback is scheduled.
            sdkInstance.getTaskHandler().submit(() ->
                    NotificationUtils.storeInInbox(context, sdkInstance, payload));
            CampaignHelper.saveCampaignData(context, sdkInstance, payload.getPayload());
            Logger.log$default(sdkInstance.logger, 0, null,
                    () -> logTag + " postNotificationProcessing() : Passing onPostNotificationReceived() callback",
                    3, null);
            CoreUtils.runInBackground(() -> {
                pushListener.k(context, payload.getPayload());
                return Unit.INSTANCE;
            });
        }
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " postNotificationProcessing() : completed postNotificationProcessing()", 3, null);
    }

    public final void processInboxOnlyCampaign(Context context, NotificationData payload) {
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " processInboxOnlyCampaign() : Campaign need not be shown in notification drawer."
                        + " Will be saved in inbox.",
                3, null);
        CampaignHelper.saveCampaignData(context, sdkInstance, payload.getPayload());
        // Unlike postNotificationProcessing, the inbox write here runs on the calling thread.
        NotificationUtils.storeInInbox(context, sdkInstance, payload);
        // Passing true skips the inbox campaign id, so only the last notification id is stored,
        // and only for a non-silent payload.
        storeCampaignId(context, payload, true);
    }

    public final void notifyNotificationReceived(Context context, NotificationData payload) {
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " notifyNotificationReceived() : Notifying notification received if required.", 3, null);
        // Re-Notifications need not trigger the notification received callback.
        if (NotificationUtils.isReNotification(payload.getPayload())) {
            return;
        }
        // j runs in the background, so handleNotification does not wait for it before the veto
        // check.
        CoreUtils.runInBackground(() -> {
            pushListener.j(context, payload.getPayload());
            return Unit.INSTANCE;
        });
    }

    public final void storeCampaignId(Context context, NotificationData payload, boolean isInboxOnly) {
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " storeCampaignId() : Storing campaign id: " + payload.getCampaignId(), 3, null);
        PushStorage storage = InstanceRegistry.INSTANCE.getStorage(context, sdkInstance);
        // Silent payloads never overwrite the last notification id.
        if (!NotificationUtils.isSilentPayload(payload)) {
            storage.storeLastNotificationId(payload.getCampaignId());
        }
        if (!isInboxOnly) {
            storage.storeInboxCampaignId(payload.getCampaignId());
        }
    }

    public final void handleShowMultipleNotification(Context context, NotificationData payload) {
        // With show-multiple enabled, earlier campaigns stay in the drawer and nothing is
        // cancelled.
        if (payload.getCampaignConfig().isShowMultipleEnabled()) {
            return;
        }

        if (notificationValidator.shouldDismissPreviousCampaign(context, payload)) {
            Logger.log$default(sdkInstance.logger, 0, null,
                    () -> logTag + " handleShowMultipleNotification() : showMultipleNotification is disabled,"
                            + " cancelling notification update.",
                    3, null);
            removeExistingNotificationFromDrawerIfAny(context);
        }
    }

    public final void removeExistingNotificationFromDrawerIfAny(Context context) {
        Logger.log$default(sdkInstance.logger, 0, null,
                () -> logTag + " removeExistingNotificationFromDrawerIfAny() : ", 3, null);
        PushStorage pushStorage = InstanceRegistry.INSTANCE.getStorage(context, sdkInstance);
        String notificationTag = pushStorage.getLastNotificationTag();
        // A blank tag means there is no recorded notification, so nothing is cancelled and no
        // dismiss callback runs.
        if (StringsKt.isBlank(notificationTag)) {
            return;
        }

        // The cancel happens before the campaign data lookup, so it takes effect even when no last
        // campaign id or stored data is found below.
        NotificationUtils.cancelNotification(context, 17987, notificationTag);
        // Notification Dismiss callback for Rich Template.
        String lastCampaignId = pushStorage.getLastCampaignId();
        if (lastCampaignId == null) {
            return;
        }
        // A missing id or missing stored data ends here quietly; otherwise b_2.INSTANCE.g gets the
        // stored payload of the previous campaign.
        NotificationData dismissedCampaignData = pushStorage.getCampaignData(lastCampaignId);
        if (dismissedCampaignData == null) {
            return;
        }
        b_2.INSTANCE.g(
                context,
                dismissedCampaignData.getPayload(),
                sdkInstance
        );
    }
}
