package app.event.data;

import events.EventType;
import events.EventWrapper;
import inappdata.InAppData;
import wg.l_2;

/**
 * A special event containing
 * in-app specific data.
 */
@SuppressWarnings("unused")
public final class InAppEvent extends EventWrapper {

    public final InAppData inAppData;

    /**
     * Both arguments are passed to l_2.e, after the super constructor has already received
     * eventType.
     */
    public InAppEvent(EventType eventType, InAppData inAppData) {
        super(eventType);
        l_2.e(eventType, "eventType");
        l_2.e(inAppData, "inAppData");
        this.inAppData = inAppData;
    }

    public final InAppData getInAppData() {
        return inAppData;
    }
}
