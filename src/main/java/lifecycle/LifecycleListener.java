/*
 * Two callbacks, onPause and onStart, for objects added through LifecycleCallbacks.
 */
package lifecycle;

public interface LifecycleListener {
   void onPause();

   void onStart();
}
