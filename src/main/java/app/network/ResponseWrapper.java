/*
 * Holds a single non-null Response; the constructor rejects null and the field cannot be
 * reassigned afterwards.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseWrapper {
    public final Response response;

    public ResponseWrapper(Response response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.response = response;
    }

    public final Response getResponse() {
        return this.response;
    }
}
