/* Stand-in for the Samsung Pay SDK (not served by any registry): the reply to getAllCards. */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;
import java.util.List;

public interface GetCardListener {
    void onSuccess(List<? extends Card> cards);

    void onFail(int errorCode, Bundle errorData);
}
