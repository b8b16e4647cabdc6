/*
 * Hands out the per-instance components; only the core controller is cached, one per instance id,
 * while an attribute provider is new on each call and routes back to that cached controller.
 */
package app.core

import android.content.Context

/** The per-instance components: core controller, attribute and sync providers, state. */
object SdkComponentProvider {
    private val controllers = HashMap<String, CoreController>()

    /**
     * Synchronized so two threads cannot create two controllers for one id; the application
     * context is stored, so the cached controller holds no activity.
     */
    @Synchronized
    fun getCoreController(context: Context, sdkInstance: SdkInstance): CoreController =
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { CoreController(context.applicationContext, sdkInstance) }

    fun getInstanceState(sdkInstance: SdkInstance): SdkInstanceState = DataTrackingUtils.getInstanceState(sdkInstance)

    fun getAttributeProvider(sdkInstance: SdkInstance): AttributeProvider = AttributeProvider(sdkInstance)

    fun getSyncProvider(context: Context, sdkInstance: SdkInstance): CoreController = getCoreController(context, sdkInstance)

    class AttributeProvider(private val sdkInstance: SdkInstance) {
        fun getAttributeHandler(): AttributeProvider = this

        fun trackAttribute(context: Context, attribute: Attribute, shouldIgnoreCache: Boolean) {
            getCoreController(context, sdkInstance).trackAttribute(attribute, shouldIgnoreCache)
        }
    }
}
