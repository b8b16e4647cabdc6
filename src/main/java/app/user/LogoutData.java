/*
 * Subclass of BaseData that adds no fields; it overrides toString only so that the output names
 * LogoutData instead of BaseData.
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutData extends BaseData {
    public LogoutData(AccountMeta accountMeta) {
        super(accountMeta);
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
    }

    public String toString() {
        return "LogoutData(accountMeta=" + getAccountMeta() + ")";
    }
}
