/*
 * Stand-in for the Samsung Pay SDK (not served by any registry). It keeps the cards added to the
 * wallet on this device: the card number's last four digits come from the provisioning payload,
 * the brand from the tokenization provider ("VI" or "MC").
 */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CardManager {
    public static final int ERROR_INVALID_PARAMETER = -3;
    private static final List<Card> CARDS = new ArrayList<>();

    /**
     * Context and partner info are ignored, unlike the SDK, which uses them to reach the wallet.
     */
    public CardManager(Context context, PartnerInfo partnerInfo) {}

    public static synchronized int cardCount() {
        return CARDS.size();
    }

    public void addCard(AddCardInfo info, AddCardListener listener) {
        String payload = info.data.getString("provisionPayload", "");
        String digits = payload.replaceAll("[^0-9]", "");
        Card.Brand brand = "VI".equals(info.tokenizationProvider) ? Card.Brand.VISA
                : "MC".equals(info.tokenizationProvider) ? Card.Brand.MASTERCARD : null;
        if (digits.length() < 4 || brand == null) {
            post(() -> listener.onFail(ERROR_INVALID_PARAMETER, new Bundle()));
            return;
        }
        Bundle cardInfo = new Bundle();
        cardInfo.putString("last4Fpan", digits.substring(digits.length() - 4));
        String token = String.valueOf(Math.abs((long) payload.hashCode()));
        cardInfo.putString("last4Dpan", token.substring(Math.max(0, token.length() - 4)));
        Card card = new Card(UUID.nameUUIDFromBytes(payload.getBytes()).toString(), cardInfo, brand);
        synchronized (CardManager.class) {
            CARDS.add(card);
        }
        post(() -> listener.onSuccess(0, card));
    }

    /**
     * The filter is ignored, and every card added in this process is returned, where the SDK
     * applies the filter to the wallet's cards.
     */
    public void getAllCards(Bundle filter, GetCardListener listener) {
        List<Card> cards;
        synchronized (CardManager.class) {
            cards = new ArrayList<>(CARDS);
        }
        post(() -> listener.onSuccess(cards));
    }

    private static void post(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }
}
