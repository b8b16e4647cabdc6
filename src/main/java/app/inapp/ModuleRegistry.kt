/*
 * Process-wide registry that lazily makes one controller, cache, delivery logger, repository,
 * session handler and event processor per SDK instance id, then returns the same object on later
 * calls. Each map has its own lock, so creation is atomic per kind and two threads never get
 * different objects for one instance. Several getters are aliases for another getter: getTracker
 * and getStatsModule return the delivery logger, and getInAppModule and getListenerModule return
 * the controller.
 */
package app.inapp

import android.content.Context
import app.inapp.mapper.InAppCache
import app.inapp.mapper.InAppRepository
import app.nortavan.NortaVanEventProcessor
import inapp.SessionHandler
import app.core.SdkInstance

/** The in-app module's objects, one set per SDK instance (keyed by instance id). */
object ModuleRegistry {
    private val controllers = mutableMapOf<String, InAppController>()
    private val caches = mutableMapOf<String, InAppCache>()
    private val deliveryLoggers = mutableMapOf<String, DeliveryLogger>()
    private val repositories = mutableMapOf<String, InAppRepository>()
    private val sessionHandlers = mutableMapOf<String, SessionHandler>()
    private val eventProcessors = mutableMapOf<String, NortaVanEventProcessor>()

    @JvmStatic
    fun getController(sdkInstance: SdkInstance): InAppController = synchronized(controllers) {
        // getOrPut runs inside the lock, so the first call for an instance id creates the
        // controller and every later call with that id returns it.
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance) }
    }

    fun getInAppModule(sdkInstance: SdkInstance): InAppController = getController(sdkInstance)

    fun getListenerModule(sdkInstance: SdkInstance): InAppController = getController(sdkInstance)

    fun getCache(sdkInstance: SdkInstance): InAppCache = synchronized(caches) {
        caches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppCache() }
    }

    fun getDeliveryLogger(sdkInstance: SdkInstance): DeliveryLogger = synchronized(deliveryLoggers) {
        deliveryLoggers.getOrPut(sdkInstance.instanceMeta.instanceId) { DeliveryLogger(sdkInstance) }
    }

    fun getTracker(sdkInstance: SdkInstance): DeliveryLogger = getDeliveryLogger(sdkInstance)

    fun getStatsModule(sdkInstance: SdkInstance): DeliveryLogger = getDeliveryLogger(sdkInstance)

    fun getRepository(context: Context, sdkInstance: SdkInstance): InAppRepository = synchronized(repositories) {
        // The repository keeps the application context, so the context passed by the first caller
        // is not held.
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppRepository(context.applicationContext, sdkInstance) }
    }

    /** The repository made earlier for this instance (the module creates it when the SDK starts). */
    fun getRepository(sdkInstance: SdkInstance): InAppRepository = synchronized(repositories) {
        // getValue throws NoSuchElementException when no repository exists for the id, and it
        // never creates one, so the overload that takes a context must have run first.
        repositories.getValue(sdkInstance.instanceMeta.instanceId)
    }

    fun getSessionHandler(sdkInstance: SdkInstance): SessionHandler = synchronized(sessionHandlers) {
        sessionHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) { SessionHandler(sdkInstance) }
    }

    fun getSessionModule(sdkInstance: SdkInstance): SessionHandler = getSessionHandler(sdkInstance)

    fun getCampaignModule(sdkInstance: SdkInstance): SessionHandler = getSessionHandler(sdkInstance)

    fun getNortaVanEventProcessor(sdkInstance: SdkInstance): NortaVanEventProcessor = synchronized(eventProcessors) {
        eventProcessors.getOrPut(sdkInstance.instanceMeta.instanceId) { NortaVanEventProcessor(sdkInstance) }
    }
}
