/*
 * HTTP header map built from a ProcessRequest: its transactionTag goes in as X-CLIENT-KEY,
 * alongside an octet-stream content type.
 */
package app.liveness2;

import java.util.HashMap;

public final class RequestHeaders extends HashMap<String, String> {
    public RequestHeaders(ProcessRequest processRequest) {
        super();
        this.put("X-CLIENT-KEY", processRequest.transactionTag);
        this.put("Content-Type", "application/octet-stream");
    }
}
