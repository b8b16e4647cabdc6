/*
 * Runs one instance's event tracking and server syncs. trackEvent stores an enriched event and
 * passes it on to in-app handling. trackDataPoint appends to a JSON array kept as a string in the
 * instance's preferences; syncData posts that array to v1/report and clears it only after a
 * success. syncDevice posts the device info, the device attributes and the stored push token to
 * v1/device. Every call reaches the server through the one ApiManager this controller holds.
 */
package app.core

import android.content.Context
import app.campaign.EnrichedEvent
import app.network.RequestType
import app.network.SuccessResponse
import app.user.DevicePreferences
import app.user.PushTokens
import device.info.getDeviceAttributes
import device.info.getDeviceInfoPayload
import device.info.writeDataPointToStorage
import org.json.JSONArray
import org.json.JSONObject
import storage.DataPoint

/**
 * One instance's tracking: data points wait in the instance's preferences until syncData sends
 * them; the device (with its push token) is registered through syncDevice.
 */
class CoreController(private val context: Context, private val sdkInstance: SdkInstance) {
    val apiManager = ApiManager(sdkInstance)
    /**
     * Read on every access from the accessor that DataTrackingUtils caches for each instance id.
     */
    private val preferences get() = DataTrackingUtils.getDataAccessor(context, sdkInstance).preferences

    fun getUserDeletionStatus(): UserDeletionStatus =
        UserDeletionStatus(DataTrackingUtils.getInstanceState(sdkInstance).isUserDeletionInProgress())

    fun getSyncFlags(): SyncFlags = SyncFlags()

    fun getCachedAdvertisingId(): String? = preferences.getString(ADVERTISING_ID_KEY, null)

    fun getMiPushRegion(): String? = null

    fun isSdkEnabled(): Boolean = sdkInstance.coreConfig.featureConfig.isSdkEnabled()

    fun setLastSyncTime(time: Long) = preferences.putLong(LAST_SYNC_KEY, time)

    fun hasPendingMessages(): Boolean = pending().length() > 0

    fun trackEvent(eventName: String, properties: Properties) {
        val event = EnrichedEvent(eventName, properties.attributes)
        writeDataPointToStorage(context, event, sdkInstance)
        inapp.InAppManager.dispatchAction(context, event, sdkInstance)
    }

    /**
     * The attribute becomes an EVENT_ACTION_USER_ATTRIBUTE event whose single property is the
     * attribute's name and value.
     */
    fun trackAttribute(attribute: Attribute, shouldIgnoreCache: Boolean) =
        trackEvent("EVENT_ACTION_USER_ATTRIBUTE", Properties().addAttribute(attribute.name, attribute.value))

    @Synchronized
    fun trackDataPoint(data: DataPoint) {
        // Reads, appends and writes back. It holds the same lock as syncData, so an append on this
        // controller cannot land between syncData's read and its remove.
        preferences.putString(PENDING_KEY, pending().put(JSONObject().put("name", data.name).put("attributes", data.attributes)).toString())
    }

    /** Sends the pending data points; they are dropped once the server has them. */
    @Synchronized
    fun syncData(): Boolean {
        val events = pending()
        // Nothing pending counts as success, and no request is sent.
        if (events.length() == 0) return true
        val body = PayloadFactory.createBuilder(context, sdkInstance).build().put("events", events)
        // Any other response keeps the points for the next call. For example, three pending points
        // and a failed post still leave three points stored.
        if (apiManager.execute("v1/report", RequestType.POST, body) !is SuccessResponse) return false
        preferences.remove(PENDING_KEY)
        setLastSyncTime(TimeUtils.currentMillis())
        return true
    }

    /** Registers the device, with its push token, device data and attributes. */
    fun syncDevice(): Boolean {
        // An absent token becomes an empty string, so the device is still registered without one.
        val pushTokens = PushTokens(preferences.getString(PUSH_TOKEN_KEY, "") ?: "", "")
        val body = getDeviceInfoPayload(context, sdkInstance, DevicePreferences(false), pushTokens)
            .put("device_attributes", getDeviceAttributes(context, sdkInstance))
        return apiManager.execute("v1/device", RequestType.POST, body) is SuccessResponse
    }

    /**
     * An absent key yields "[]", which is an empty array.
     */
    private fun pending() = JSONArray(preferences.getString(PENDING_KEY, "[]"))

    class UserDeletionStatus(private val inProgress: Boolean) {
        fun isInProgress() = inProgress
    }

    class SyncFlags {
        fun isAdvertisingIdEnabled() = true
        fun isDeviceIdEnabled() = true
        fun isDrmIdEnabled() = true
    }

    companion object {
        /** Preference key (instance preferences) of the FCM token that the push module stores. */
        const val PUSH_TOKEN_KEY = "push_token"
        const val ADVERTISING_ID_KEY = "advertising_id"
        private const val PENDING_KEY = "pending_data_points"
        private const val LAST_SYNC_KEY = "last_sync_time"
    }
}
