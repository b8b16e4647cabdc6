/*
 * Base type carrying a non-null AccountMeta, which LoginData and LogoutData inherit along with
 * getAccountMeta. It defines no equals, so instances compare by identity.
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;

public class BaseData {
    public final AccountMeta accountMeta;

    public BaseData(AccountMeta accountMeta) {
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
        this.accountMeta = accountMeta;
    }

    public final AccountMeta getAccountMeta() {
        return this.accountMeta;
    }

    public String toString() {
        return "BaseData(accountMeta=" + this.accountMeta + ")";
    }
}
