package app.event.data;

import events.EventType;
import events.EventWrapper;
import app.inapp.data.SelfHandledData;
import app.user.AccountMeta;
import kotlin.jvm.internal.Intrinsics;
/**
 * A special event containing account specific data.
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AccountEvent extends EventWrapper {

    public final AccountMeta accountMeta;
    public final SelfHandledData details;

    // details is the only argument not passed to Intrinsics.e, so it may be null.
    public AccountEvent(EventType eventType, AccountMeta accountMeta, SelfHandledData details) {
        super(eventType);
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
        this.accountMeta = accountMeta;
        this.details = details;
    }

    public final AccountMeta getAccountMeta() {
        return accountMeta;
    }

    public final SelfHandledData getDetails() {
        return details;
    }
}
