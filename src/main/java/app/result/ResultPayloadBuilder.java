/*
 * Fluent builder holding the latest ResultPayload; getPayload returns null until a with method has
 * run.
 */
package app.result;

import document.DocumentInfo;
import extra.ExtraData;

public final class ResultPayloadBuilder {
    public ResultPayload payload;

    public final ResultPayload getPayload() {
        return payload;
    }

    public final ResultPayloadBuilder withInfo(DocumentInfo info) {
        // Each with call starts a fresh payload, so withInfo(a).withExtra(b) yields extra b and
        // null info.
        payload = new ResultPayload(0);

        ResultPayload.setInfo(payload, info);

        return this;
    }

    public final ResultPayloadBuilder withExtra(ExtraData extra) {
        payload = new ResultPayload(0);

        ResultPayload.setExtra(payload, extra);

        return this;
    }
}
