/*
 * Successful result carrying the response body as a non-null string, rejecting null at
 * construction.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessResponse implements Response {
    public final String data;

    public SuccessResponse(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
    }

    public final String getData() {
        return this.data;
    }
}
