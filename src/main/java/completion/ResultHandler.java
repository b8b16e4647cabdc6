/*
 * Generic two-way callback: a typed result on success, or an error message on failure.
 */
package completion;

/**
 * Receives the outcome of a face database call.
 */
public interface ResultHandler<T> {
    void onSuccess(T result);

    void onFailure(String error);
}
