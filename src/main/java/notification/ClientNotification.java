/*
 * Pairs a session step (ProcessingEvent) with the ScanResult so far; the fields are public and
 * final, so the getters only mirror them. The nested Builder keeps both values in public mutable
 * fields. Each call to build copies them into a new notification, so one Builder can produce
 * several, and a value never set stays null.
 */
package notification;

import app.result.ScanResult;
import enums.ProcessingEvent;

/**
 * A step of a liveness session told to the host app, with the result so far.
 */
public class ClientNotification {
    public final ProcessingEvent status;
    public final ScanResult result;

    public ClientNotification(ProcessingEvent status, ScanResult result) {
        this.status = status;
        this.result = result;
    }

    public ProcessingEvent getStatus() {
        return status;
    }

    public ScanResult getResult() {
        return result;
    }

    public static class Builder {
        public ProcessingEvent status;
        public ScanResult result;

        public Builder withEvent(ProcessingEvent status, ScanResult result) {
            this.status = status;
            this.result = result;
            return this;
        }

        public ClientNotification build() {
            return new ClientNotification(status, result);
        }
    }
}
