package app.event.data;

import events.EventType;
import events.EventWrapper;
import inappdata.AccountDetails;
import app.user.AccountMeta;
import kotlin.jvm.internal.Intrinsics;
/**
 * A special event containing account specific data.
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AccountEvent extends EventWrapper {

    public final AccountMeta accountMeta;
    public final AccountDetails details;

    // details is the only argument not passed to Intrinsics.e, so it may be null.
    public AccountEvent(EventType eventType, AccountMeta accountMeta, AccountDetails details) {
        super(eventType);
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
        this.accountMeta = accountMeta;
        this.details = details;
    }

    public final AccountMeta getAccountMeta() {
        return accountMeta;
    }

    public final AccountDetails getDetails() {
        return details;
    }
}
