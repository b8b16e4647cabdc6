/*
 * Creates a new SessionController for each detector that asks for one.
 */
package app.liveness2;

public abstract class CoreFactory {
  public static SessionController createCore() {
    return new SessionController();
  }
}
