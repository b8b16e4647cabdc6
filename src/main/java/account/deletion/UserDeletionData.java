/*
 * Immutable value pairing an account's metadata with a flag saying whether its deletion succeeded.
 * Equality, hashing and the text form all come from just these two fields, so two instances with
 * equal metadata and the same flag are interchangeable as map keys or set members.
 */
package account.deletion;

import app.user.AccountMeta;

import kotlin.jvm.internal.Intrinsics;

public final class UserDeletionData {

    public final AccountMeta accountMeta;

    public final boolean isSuccess;

    public UserDeletionData(AccountMeta accountMeta, boolean isSuccess) {
        // Null metadata is rejected here, which is why hashCode can dereference accountMeta
        // without a check.
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
        this.accountMeta = accountMeta;
        this.isSuccess = isSuccess;
    }

    public final AccountMeta getAccountMeta() {
        return this.accountMeta;
    }

    public final boolean isSuccess() {
        return this.isSuccess;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserDeletionData)) {
            return false;
        }
        UserDeletionData userDeletionData = (UserDeletionData) obj;
        if (!Intrinsics.areEqual(this.accountMeta, userDeletionData.accountMeta)) {
            return false;
        }
        return this.isSuccess == userDeletionData.isSuccess;
    }

    public int hashCode() {
        int hashCode = this.accountMeta.hashCode() * 31;
        boolean success = this.isSuccess;
        // successHash ends as 1 for true and 0 for false, since the branch runs only when success
        // is false, where the conditional yields 0; e.g. a metadata hash of 10 with success true
        // gives 10*31+1 = 311.
        int successHash = 1;
        if (!success) {
            successHash = success ? 1 : 0;
        }
        return hashCode + successHash;
    }

    public String toString() {
        return "UserDeletionData(accountMeta=" + this.accountMeta + ", isSuccess=" + this.isSuccess + ")";
    }
}
