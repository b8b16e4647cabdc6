/*
 * Bundles up to three optional callbacks, a FrameProcessor, a ResponseCallback and a
 * SessionCallback, exposed as primary, secondary and tertiary. Every shorter constructor delegates
 * to the three-argument one and passes null for each callback it omits.
 */
package callback;

import callback2.FrameProcessor;
import callback2.ResponseCallback;
import callback2.SessionCallback;

public class ListenerSet {
    public FrameProcessor primary;
    public ResponseCallback secondary;
    public SessionCallback tertiary;

    /**
     * No argument is checked, so any field may be null and callers should test a getter's result
     * before using it.
     */
    public ListenerSet(FrameProcessor frameProcessor, ResponseCallback responseCallback, SessionCallback sessionCallback) {
        this.primary = frameProcessor;
        this.secondary = responseCallback;
        this.tertiary = sessionCallback;
    }

    /**
     * Each overload keeps the argument order primary, secondary, tertiary, so a call fills the
     * matching fields and leaves the rest null.
     */
    public ListenerSet(FrameProcessor frameProcessor, ResponseCallback responseCallback) {
        this(frameProcessor, responseCallback, null);
    }

    public ListenerSet(FrameProcessor frameProcessor, SessionCallback sessionCallback) {
        this(frameProcessor, null, sessionCallback);
    }

    public ListenerSet(ResponseCallback responseCallback, SessionCallback sessionCallback) {
        this(null, responseCallback, sessionCallback);
    }

    public ListenerSet(FrameProcessor frameProcessor) {
        this(frameProcessor, null, null);
    }

    public ListenerSet(ResponseCallback responseCallback) {
        this(null, responseCallback, null);
    }

    public ListenerSet(SessionCallback sessionCallback) {
        this(null, null, sessionCallback);
    }

    public final FrameProcessor getPrimary() {
        return this.primary;
    }

    public final ResponseCallback getSecondary() {
        return this.secondary;
    }

    public final SessionCallback getTertiary() {
        return this.tertiary;
    }
}
