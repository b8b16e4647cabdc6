/*
 * A successful Result carrying a value of any type, readable by field or getter.
 */
package app.core;

public final class Success<T> extends Result {
    public final T data;

    public Success(T data) {
        this.data = data;
    }

    public T getData() { return data; }
}
