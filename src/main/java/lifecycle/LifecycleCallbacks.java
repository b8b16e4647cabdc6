/*
 * Lets a LifecycleListener be registered for callbacks and removed again.
 */
package lifecycle;


public interface LifecycleCallbacks {
   void addListener(LifecycleListener listener);

   void removeListener(LifecycleListener listener);
}
