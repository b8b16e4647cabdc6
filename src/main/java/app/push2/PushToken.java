/*
 * Immutable pairing of a push token string with the provider that issued it. The constructor
 * rejects null for either value through Kotlin's null check.
 */
package app.push2;

import kotlin.jvm.internal.Intrinsics;

public final class PushToken {
    public final String pushToken;
    public final PushService
            service;

    public PushToken(String pushToken, PushService service) {
        Intrinsics.checkNotNull(pushToken, "pushToken");
        Intrinsics.checkNotNull(service, "service");
        this.pushToken = pushToken;
        this.service = service;
    }

    public final String getPushToken() {
        return this.pushToken;
    }

    public final PushService getService() {
        return this.service;
    }

    /**
     * For example, token abc from FCM prints as Token(pushToken='abc', service=FCM), including the
     * full raw token.
     */
    public String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Token(pushToken='");
        sb2.append(this.pushToken);
        sb2.append("', service=");
        sb2.append(this.service);
        sb2.append(')');
        return sb2.toString();
    }
}
