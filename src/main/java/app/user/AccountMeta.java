/*
 * Holds a non-null app id; toString wraps the id in single quotes, e.g. AccountMeta(appId='x').
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;

public final class AccountMeta {
    public final String appId;

    public AccountMeta(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
    }

    public final String getAppId() {
        return this.appId;
    }

    public String toString() {
        return "AccountMeta(appId='" + this.appId + "')";
    }
}
