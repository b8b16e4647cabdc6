/*
 * A process-wide map from instance id to SdkInstance, guarded by the object's lock. Lookups by
 * name or by default flag scan the map in insertion order and return the first match.
 */
package app.core

/** The initialised marketing instances, by instance id (the app id). */
object InstanceRegistry {
    private val instances = LinkedHashMap<String, SdkInstance>()

    @Synchronized
    fun addInstance(sdkInstance: SdkInstance) {
        // Adding an existing id again replaces its instance but keeps its original position in the
        // order.
        instances[sdkInstance.instanceMeta.instanceId] = sdkInstance
    }

    @Synchronized
    fun getInstanceById(instanceId: String): SdkInstance? = instances[instanceId]

    fun getSdkInstance(instanceId: String): SdkInstance? = getInstanceById(instanceId)

    fun getInstanceForAppId(appId: String): SdkInstance? = getInstanceById(appId)

    @Synchronized
    fun getInstanceByName(name: String): SdkInstance? = instances.values.firstOrNull { it.instanceMeta.instanceName == name }

    @Synchronized
    fun getDefaultInstance(): SdkInstance? = instances.values.firstOrNull { it.instanceMeta.isDefaultInstance }

    /**
     * Returns a copy, so callers can iterate without holding the lock.
     */
    @Synchronized
    fun getAllInstances(): Map<String, SdkInstance> = LinkedHashMap(instances)

    fun getInstances(): Map<String, SdkInstance> = getAllInstances()
}
