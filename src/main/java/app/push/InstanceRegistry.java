/*
 * Keeps one push storage, one push cache and one notification handler per SDK instance, keyed by
 * the instance name from its meta data, so callers naming the same instance share the same
 * objects. Each getter first reads its own map. On a miss it takes the InstanceRegistry class
 * lock, reads again and creates the object only if it is still absent. Two threads that miss at
 * once therefore end up with the same object. Objects are built lazily on the first request for a
 * name.
 */
package app.push;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.core.SdkInstance;




import storage.DataAccessor;

import app.core.CoreUtils;

public final class InstanceRegistry {

    public static final InstanceRegistry INSTANCE = new InstanceRegistry();

    public static final Map<String, PushStorage> storageCache = new LinkedHashMap<>();

    public static final Map<String, PushCache> pushCache = new LinkedHashMap<>();

    public static final Map<String, NotificationHandler> handlerCache = new LinkedHashMap<>();

    public final PushCache getPushCache(SdkInstance sdkInstance) {
        Map<String, PushCache> cache = InstanceRegistry.pushCache;
        PushCache result = cache.get(sdkInstance.getInstanceMeta().getInstanceName());
        if (result == null) {
            synchronized (InstanceRegistry.class) {
                result = cache.get(sdkInstance.getInstanceMeta().getInstanceName());
                if (result == null) {
                    result = new PushCache();
                }
                // The put runs on both branches, so a value found on the re-check is written back
                // under the same key and the map is left as it was.
                cache.put(sdkInstance.getInstanceMeta().getInstanceName(), result);
            }
        }
        return result;
    }

    public final NotificationHandler getNotificationHandler(SdkInstance sdkInstance) {
        Map<String, NotificationHandler> cache = InstanceRegistry.handlerCache;
        NotificationHandler handler = cache.get(sdkInstance.getInstanceMeta().getInstanceName());
        if (handler == null) {
            synchronized (InstanceRegistry.class) {
                handler = cache.get(sdkInstance.getInstanceMeta().getInstanceName());
                if (handler == null) {
                    // The NotificationHandler constructor calls getPushCache, which takes this
                    // same class lock again; Java monitors are reentrant, so the nested lock does
                    // not block.
                    handler = new NotificationHandler(sdkInstance);
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceName(), handler);
            }
        }
        return handler;
    }

    public final PushStorage getStorage(Context context, SdkInstance sdkInstance) {
        Map<String, PushStorage> cache = InstanceRegistry.storageCache;
        PushStorage storage = cache.get(sdkInstance.getInstanceMeta().getInstanceName());
        if (storage == null) {
            synchronized (InstanceRegistry.class) {
                storage = cache.get(sdkInstance.getInstanceMeta().getInstanceName());
                if (storage == null) {
                    // Only the context of the first call for a name is used to build the storage;
                    // later calls return the cached object and ignore their context.
                    storage = new PushStorage(
                            new DataAccessor(CoreUtils.deviceAddUtils(context), sdkInstance),
                            sdkInstance
                    );
                }
                cache.put(sdkInstance.getInstanceMeta().getInstanceName(), storage);
            }
        }
        return storage;
    }
}
