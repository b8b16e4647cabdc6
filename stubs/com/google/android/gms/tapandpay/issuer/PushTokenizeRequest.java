/* Stand-in for Google's TapAndPay push-tokenize request (see TapAndPay.java): the fields the app sets. */
package com.google.android.gms.tapandpay.issuer;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class PushTokenizeRequest {
    private byte[] opaquePaymentCard;
    private int network;
    private int tokenServiceProvider;
    private String displayName;
    private String lastDigits;
    private UserAddress userAddress;

    public byte[] getOpaquePaymentCard() {
        return opaquePaymentCard;
    }

    public int getNetwork() {
        return network;
    }

    @Override
    public String toString() {
        return "PushTokenizeRequest{network=" + network + ", tsp=" + tokenServiceProvider + ", displayName="
                + displayName + ", lastDigits=" + lastDigits + ", address=" + userAddress + "}";
    }

    public static final class Builder {
        private final PushTokenizeRequest request = new PushTokenizeRequest();

        public Builder setOpaquePaymentCard(byte[] card) { request.opaquePaymentCard = card; return this; }
        public Builder setNetwork(int network) { request.network = network; return this; }
        public Builder setTokenServiceProvider(int tsp) { request.tokenServiceProvider = tsp; return this; }
        public Builder setDisplayName(String name) { request.displayName = name; return this; }
        public Builder setLastDigits(String digits) { request.lastDigits = digits; return this; }
        public Builder setUserAddress(UserAddress address) { request.userAddress = address; return this; }

        public PushTokenizeRequest build() {
            return request;
        }
    }
}
