/*
 * HTTP methods a request can use; build forbids a body only on GET.
 */
package app.network;

public enum RequestType {
    GET,
    POST,
    PUT,
    DELETE;

    public static final RequestType[] all() {
        return new RequestType[]{GET, POST, PUT, DELETE};
    }
}
