/* Stand-in for the Samsung Pay SDK (not served by any registry): a card kept in the wallet. */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

public class Card {
    public enum Brand {
        VISA, MASTERCARD
    }

    private final String cardId;
    private final Bundle cardInfo;
    private final Brand brand;

    Card(String cardId, Bundle cardInfo, Brand brand) {
        this.cardId = cardId;
        this.cardInfo = cardInfo;
        this.brand = brand;
    }

    public String getCardId() {
        return cardId;
    }

    public Bundle getCardInfo() {
        return cardInfo;
    }

    /**
     * Always ACTIVE in this stub, where the SDK's card reports its actual state, such as
     * suspended.
     */
    public String getCardStatus() {
        return "ACTIVE";
    }

    public Brand getCardBrand() {
        return brand;
    }
}
