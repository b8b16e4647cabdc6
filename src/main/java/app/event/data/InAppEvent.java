package app.event.data;

import events.EventType;
import events.EventWrapper;
import app.inapp.data.InAppData;
import kotlin.jvm.internal.Intrinsics;
/**
 * A special event containing
 * in-app specific data.
 */
@SuppressWarnings("unused")
public final class InAppEvent extends EventWrapper {

    public final InAppData inAppData;

    /**
     * Both arguments are passed to Intrinsics.e, after the super constructor has already received
     * eventType.
     */
    public InAppEvent(EventType eventType, InAppData inAppData) {
        super(eventType);
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(inAppData, "inAppData");
        this.inAppData = inAppData;
    }

    public final InAppData getInAppData() {
        return inAppData;
    }
}
