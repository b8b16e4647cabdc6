/* Stand-in for Google identity's UserAddress (play-services-identity, not served here): the fields the wallet sets. */
package com.google.android.gms.identity.intents.model;

/**
 * Unlike the library's UserAddress, this stub has no getters such as getAddress1() or getName(),
 * and it is not Parcelable.
 */
public final class UserAddress {
    private String address1;
    private String name;
    private String countryCode;
    private String phoneNumber;
    private String locality;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return name + ", " + address1 + ", " + locality + ", " + countryCode + ", " + phoneNumber;
    }

    public static final class Builder {
        private final UserAddress address = new UserAddress();

        public Builder setAddress1(String value) { address.address1 = value; return this; }
        public Builder setName(String value) { address.name = value; return this; }
        public Builder setCountryCode(String value) { address.countryCode = value; return this; }
        public Builder setPhoneNumber(String value) { address.phoneNumber = value; return this; }
        public Builder setLocality(String value) { address.locality = value; return this; }

        public UserAddress build() {
            return address;
        }
    }
}
