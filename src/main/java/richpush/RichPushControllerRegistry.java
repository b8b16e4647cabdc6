/*
 * Caches one RichPushController per SDK instance id in a static map, creating it on first request
 * with a second lookup under a class lock.
 */
package richpush;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.SdkInstance;

public final class RichPushControllerRegistry {
  // Controllers cached per SDK instance id.
  public static final Map<String, RichPushController> controllers;

  public static final RichPushControllerRegistry instance;

  public final RichPushController getController(SdkInstance sdkInstance) {
    RichPushController richPushController;
    if ((richPushController = controllers.get(
          sdkInstance.getInstanceMeta().getInstanceId())) == null) {
      // Locking on the RichPushController class object serialises creation for every instance id
      // at once.
      synchronized (RichPushController.class) {
        if ((richPushController = controllers.get(
              sdkInstance.getInstanceMeta().getInstanceId())) == null) {
          richPushController = new RichPushController(sdkInstance);
        }
        // The put runs inside the lock even when the second lookup finds an existing controller,
        // storing the same object again under its id.
        controllers.put(sdkInstance.getInstanceMeta().getInstanceId(), richPushController);
      } 
    } 
    return richPushController;
  }

  static {
    instance = new RichPushControllerRegistry();
    controllers = new LinkedHashMap<>();
  }

}
