/*
 * Immutable result of one HTTP call: the response body, an error or null, and the status code,
 * which is 0 when no status was received.
 */
package app.liveness2;

public final class ApiResponse {
    public final String body;
    public final CoreException error;
    public final int statusCode;

    public ApiResponse(String body, CoreException error) {
        this.body = body;
        this.error = error;
        this.statusCode = 0;
    }

    public ApiResponse(String body, CoreException error, int statusCode) {
        this.body = body;
        this.error = error;
        this.statusCode = statusCode;
    }
}
