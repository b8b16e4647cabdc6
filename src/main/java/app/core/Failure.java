/*
 * A Result subclass that holds optional payload data of any type, exposed as a public final field
 * and a getter.
 */
package app.core;

public final class Failure<T> extends Result {
    public final T data;

    public Failure(T data) {
        this.data = data;
    }

    /** Default-argument form: mask bit 1 leaves data null. */
    public Failure(T data, int mask, Object marker) {
        this((mask & 1) != 0 ? null : data);
    }

    public T getData() { return data; }
}
