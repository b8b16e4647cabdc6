/*
 * Records whether notifications are enabled on the device as a device attribute for one SDK
 * instance, then stamps the instance's last sync time and, if asked, starts a data sync. The
 * second overload sets to false the flags selected by a bit mask and then delegates to the first.
 */
package app.permission2;

import android.content.Context;

import app.core.SdkComponentProvider;
import logging.Logger;
import app.core.Attribute;
import app.core.AttributeType;
import app.core.SdkInstance;
import app.core.DataSyncManager;
import app.core.DeviceInfoUtils;
import app.core.TimeUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
public final class PermissionTracker {
    public static final void trackNotificationPermissionState(Context context, SdkInstance sdkInstance, boolean shouldIgnoreCache, boolean shouldTriggerSync) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        final class IgnoreCacheMessage extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                StringBuilder sb = new StringBuilder("Core_PermissionTracker trackNotificationPermissionState() : shouldIgnoreCachedValue: ");
                sb.append(shouldIgnoreCache);
                sb.append(", shouldTriggerSync: ");
                sb.append(shouldTriggerSync);
                return sb.toString();
            }

            public IgnoreCacheMessage() {
                super(0);
            }
        }
        Logger.log$default(sdkInstance.logger, 0, null, new IgnoreCacheMessage(), 3, null);
        // The state is read fresh from the device on every call; nothing here compares it with an
        // earlier value.
        boolean isNotificationEnabled = DeviceInfoUtils.isNotificationEnabled(context);
        final class NotificationEnabledMessage extends Lambda<String> implements Function0<String> {
            @Override
            public final String invoke() {
                return "Core_PermissionTracker trackNotificationPermissionState() : isNotificationEnabled: " + isNotificationEnabled;
            }

            public NotificationEnabledMessage() {
                super(0);
            }
        }
        Logger.log$default(sdkInstance.logger, 0, null, new NotificationEnabledMessage(), 3, null);
        // The boolean state is tracked as a device-type attribute, and shouldIgnoreCache is passed
        // to the attribute handler unchanged.
        SdkComponentProvider.INSTANCE.getAttributeProvider(sdkInstance).getAttributeHandler().trackAttribute(context, new Attribute("moe_push_opted", isNotificationEnabled, AttributeType.DEVICE), shouldIgnoreCache);
        // The last sync time is set to now on every call, whether or not a sync is triggered
        // below.
        SdkComponentProvider.INSTANCE.getSyncProvider(context, sdkInstance).setLastSyncTime(TimeUtils.currentTimeMillis());
        // When requested, the sync is started for this instance only, identified by its instance
        // id.
        if (shouldTriggerSync) {
            Logger.log$default(sdkInstance.logger, 0, null, SyncTriggeredMessage.INSTANCE, 3, null);
            DataSyncManager.INSTANCE.syncData(context, sdkInstance.getInstanceMeta().getInstanceId());
        }
    }

    public static final class SyncTriggeredMessage extends Lambda<String> implements Function0<String> {
        public static final SyncTriggeredMessage INSTANCE = new SyncTriggeredMessage();

        public SyncTriggeredMessage() {
            super(0);
        }

        @Override
        public final String invoke() {
            return "Core_PermissionTracker trackNotificationPermissionState() : triggering data sync.";
        }
    }

    // Bits 4 and 8 of the mask reset the two flags to their default value of false.
    public static void trackNotificationPermissionState(Context context, SdkInstance sdkInstance, boolean shouldIgnoreCache, boolean shouldTriggerSync, int i, Object obj) {
        // Example: a mask of 12 sets both bits, so both flags become false whatever was passed; a
        // mask of 4 resets only shouldIgnoreCache and keeps the given shouldTriggerSync.
        if ((i & 4) != 0) {
            shouldIgnoreCache = false;
        }
        if ((i & 8) != 0) {
            shouldTriggerSync = false;
        }
        trackNotificationPermissionState(context, sdkInstance, shouldIgnoreCache, shouldTriggerSync);
    }
}
