/*
 * Mutable holder pairing a DocumentInfo with an ExtraData, filled through static setters and read
 * through getters.
 */
package app.result;

import document.DocumentInfo;
import extra.ExtraData;

public final class ResultPayload {
    public DocumentInfo info;

    public ExtraData extra;

    /**
     * The int is discarded; this delegates to the no-arg constructor, leaving both fields null.
     */
    public ResultPayload(int ignored) {
        this();
    }

    public ResultPayload() {
    }

    public static void setInfo(ResultPayload resultPayload, DocumentInfo resultPayloadInfo) {
        resultPayload.info = resultPayloadInfo;
    }

    public static void setExtra(ResultPayload resultPayload, ExtraData resultPayloadExtra) {
        resultPayload.extra = resultPayloadExtra;
    }

    public DocumentInfo getInfo() {
        return info;
    }

    public ExtraData getExtra() {
        return extra;
    }
}
