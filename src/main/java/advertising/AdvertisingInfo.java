/*
 * Holds a non-null advertising id with the limit-ad-tracking flag as an int; AdvertisingIdHelper
 * builds one only after checking that the id is non-empty.
 */
package advertising;

import kotlin.jvm.internal.Intrinsics;

public final class AdvertisingInfo {

    public final String advertisingId;

    // 1 when the user limited ad tracking, otherwise 0
    public final int limitAdTracking;

    public AdvertisingInfo(String advertisingId, int limitAdTracking) {
        Intrinsics.checkNotNullParameter(advertisingId, "advertisingId");
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
    }

    public final String getAdvertisingId() {
        return this.advertisingId;
    }

    public final int getLimitAdTracking() {
        return this.limitAdTracking;
    }
}
