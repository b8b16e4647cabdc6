package app.event;

import app.user.AccountMeta;
import events.EventWrapper;
import java.util.ArrayList;
import java.util.List;

/** Hands the events of the marketing part to the plugin bridge; events wait until a handler is set. */
public final class EventTracker {
    /** The plugin bridge that receives the events. */
    public interface EventHandler {
        void onEvent(AccountMeta accountMeta, EventWrapper event);
    }

    private static final List<Object[]> pending = new ArrayList<>();
    private static EventHandler handler;

    private EventTracker() {
    }

    public static synchronized void setEventHandler(EventHandler eventHandler) {
        handler = eventHandler;
        for (Object[] event : pending) handler.onEvent((AccountMeta) event[0], (EventWrapper) event[1]);
        pending.clear();
    }

    public static synchronized void trackEvent(AccountMeta accountMeta, EventWrapper event) {
        if (handler == null) pending.add(new Object[]{accountMeta, event});
        else handler.onEvent(accountMeta, event);
    }
}
