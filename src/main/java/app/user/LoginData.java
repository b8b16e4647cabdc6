/*
 * Subclass of BaseData that adds no fields; its toString is inherited, so it prints as
 * BaseData(...).
 */
package app.user;

import kotlin.jvm.internal.Intrinsics;

public final class LoginData extends BaseData {
    public LoginData(AccountMeta accountMeta) {
        super(accountMeta);
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
    }

}
