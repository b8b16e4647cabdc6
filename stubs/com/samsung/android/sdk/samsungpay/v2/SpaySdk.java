/* Stand-in for the Samsung Pay SDK (not served by any registry): its status codes and service types. */
package com.samsung.android.sdk.samsungpay.v2;

public class SpaySdk {
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;
    public static final int ERROR_NONE = 0;

    /**
     * Only APP2APP is here; the SDK's ServiceType has other values as well, such as INAPP_PAYMENT.
     */
    public enum ServiceType {
        APP2APP
    }
}
