package lifecycle;

import listener.Listener;

/**
 * Registration point for listeners; add and remove take the same Listener type.
 */
public interface LifecycleCallbacks {
   void addListener(Listener listener);

   void removeListener(Listener listener);
}
