/* Stand-in for Google's TapAndPay status codes (see TapAndPay.java): the codes the stand-in answers. */
package com.google.android.gms.tapandpay;

/**
 * Holds only two status codes, where the library's class defines more of them.
 */
public final class TapAndPayStatusCodes {
    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;
    public static final int TAP_AND_PAY_TOKEN_NOT_FOUND = 15003;

    private TapAndPayStatusCodes() {}
}
