/*
 * Failure result holding an integer status code and a non-null message; RestClient.execute returns
 * one with status -100 and an empty message when the interceptor chain throws.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResponse implements Response {
    public final String errorMessage;
    public final int statusCode;

    public ErrorResponse(int statusCode, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }
}
