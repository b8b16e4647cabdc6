/*
 * Reads the device advertising id through Google Play Services and pairs it with the
 * limit-ad-tracking setting. Callers get null whenever the id is missing or empty or any exception
 * is thrown, so they must handle null. Each failure is logged with its own message.
 */
package advertising;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;
public final class AdvertisingIdHelper {

    public static final AdvertisingInfo fetchAdvertisingInfo(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            Intrinsics.checkNotNullExpressionValue(info, "getAdvertisingIdInfo(context)");
            final String advertisingId = info.getId();
            // A missing or empty id counts as no advertising info
            if (!(advertisingId == null || advertisingId.length() == 0)) {
                // The tracking flag is stored as 1 or 0 rather than a boolean.
                return new AdvertisingInfo(advertisingId, info.isLimitAdTrackingEnabled() ? 1 : 0);
            }
        } catch (GooglePlayServicesNotAvailableException exception) {
            Logger.Companion.log$default(Logger.Companion, 1, null, AdIdNotFoundMessage.INSTANCE, 2, null);
        } catch (GooglePlayServicesRepairableException exception) {
            Logger.Companion.log$default(Logger.Companion, 1, null, AdIdRepairingMessage.INSTANCE, 2, null);
        } catch (Exception exception) {
            Logger.Companion.log(1, exception, AdIdErrorMessage.INSTANCE);
        }
        // Reached after any caught failure and when the id is null or empty.
        return null;
    }


}
