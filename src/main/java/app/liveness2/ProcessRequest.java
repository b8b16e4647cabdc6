/*
 * Mutable holder for one call's inputs; FrameResultWrapper reads its transactionTag and sessionId.
 */
package app.liveness2;

public final class ProcessRequest {
    public String apiKey;
    public byte[] frame;
    public String scenario;
    public String sessionId;
    public String transactionTag;
}
