package app.event.data;

import events.EventType;
import events.EventWrapper;
import inappdata.ClickData;
import wg.l_2;

/**
 * A special event containing click specific data.
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ClickEvent extends EventWrapper {

    public final ClickData clickData;

    // Both arguments are passed to l_2.e, after the super constructor has already received
    // eventType.
    public ClickEvent(EventType eventType, ClickData clickData) {
        super(eventType);
        l_2.e(eventType, "eventType");
        l_2.e(clickData, "clickData");
        this.clickData = clickData;
    }

    public final ClickData getClickData() {
        return clickData;
    }
}
