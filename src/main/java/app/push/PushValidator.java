/*
 * Stateless checks on push data. A payload is valid only when its campaign id, title and message
 * are all non-blank, and the display config is valid only when the small icon is not -1. A payload
 * counts as silent when its notification type equals "gcm_silentNotification".
 */
package app.push;

import app.core.InitConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.push2.NotificationData;

public final class PushValidator {
    public final boolean isPayloadValid(NotificationData payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        return !StringsKt.isBlank(payload.getCampaignId()) && !StringsKt.isBlank(payload.getText().getTitle()) && !StringsKt.isBlank(payload.getText().getMessage());
    }

    public final boolean hasValidDisplayConfig(InitConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        return config.getPushConfig().getMeta().getSmallIcon() != -1;
    }

    public final boolean isSilentNotification(NotificationData payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        return Intrinsics.areEqual("gcm_silentNotification", payload.getNotificationType());
    }
}
