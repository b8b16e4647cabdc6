/*
 * Interface with no methods, implemented by SessionController.
 */
package app.liveness2;

public interface SessionApi {
}
