package app.network;

/** What a REST call gives: SuccessResponse or ErrorResponse. */
public interface Response {
}
