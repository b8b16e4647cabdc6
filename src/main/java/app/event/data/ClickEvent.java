package app.event.data;

import events.EventType;
import events.EventWrapper;
import app.inapp.data.ClickData;
import kotlin.jvm.internal.Intrinsics;
/**
 * A special event containing click specific data.
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class ClickEvent extends EventWrapper {

    public final ClickData clickData;

    // Both arguments are passed to Intrinsics.e, after the super constructor has already received
    // eventType.
    public ClickEvent(EventType eventType, ClickData clickData) {
        super(eventType);
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(clickData, "clickData");
        this.clickData = clickData;
    }

    public final ClickData getClickData() {
        return clickData;
    }
}
