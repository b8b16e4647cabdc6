/*
 * Stand-in for the Samsung Pay SDK (not served by any registry). The wallet on this device is
 * ready for an APP2APP partner; its information is computed from the device and the cards added.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import java.util.List;
import java.util.UUID;

public class SamsungPay extends SpaySdk {
    private final PartnerInfo partnerInfo;

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        this.partnerInfo = partnerInfo;
    }

    /**
     * Readiness comes from the partner data alone, unlike the SDK, which asks the Samsung Pay app
     * on the device; onFail is never called here.
     */
    public void getSamsungPayStatus(StatusListener listener) {
        String type = partnerInfo.getData().getString("PartnerServiceType");
        Bundle extra = new Bundle();
        boolean ready = ServiceType.APP2APP.toString().equals(type);
        if (!ready) extra.putInt("errorReason", -1);
        post(() -> listener.onSuccess(ready ? SPAY_READY : SPAY_NOT_READY, extra));
    }

    public void getWalletInfo(List<String> keys, StatusListener listener) {
        Bundle all = new Bundle();
        all.putString("walletDMId", UUID.nameUUIDFromBytes(("wallet:" + partnerInfo.getServiceId()).getBytes()).toString());
        all.putString("walletUserId", "user-" + CardManager.cardCount());
        all.putString("deviceId", UUID.nameUUIDFromBytes(("device:" + Build.FINGERPRINT).getBytes()).toString());
        Bundle asked = new Bundle();
        for (String key : keys) asked.putString(key, all.getString(key));
        post(() -> listener.onSuccess(ERROR_NONE, asked));
    }

    static void post(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }
}
