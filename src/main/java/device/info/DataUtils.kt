/*
 * Builds JSON payloads and answers sync and validation questions that span one or more SDK
 * instances. The device payload builders read Build fields, display metrics and advertising info.
 * Each optional identifier they add is gated on the core controller's sync flags.
 * getDeviceInfoPayload also calls getDeviceId, whose SHA-256 result is stored in and read back
 * from SdkRegistry. The interval and flag helpers walk a map of SdkInstance values, taking the
 * largest interval or requiring every instance to agree. writeDataPointToStorage checks tracking
 * permission and user-deletion state before passing a DataPoint to the core controller, and the
 * remaining helpers classify attribute values and array types.
 */
package device.info

import android.content.Context
import android.location.Location
import android.media.MediaDrm
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.user.LocationData
import app.core.SdkRegistry
import advertising.AdvertisingIdHelper
import logging.Logger.Companion as Logger
import app.core.Attribute
import app.core.AttributeType
import app.user.DevicePreferences
import app.user.PushTokens
import app.core.SdkInstance
import app.campaign.EnrichedEvent

import app.core.DeviceInfoUtils
import app.core.PayloadBuilder
import app.core.PayloadFactory
import app.core.DataTrackingUtils
import app.core.SdkComponentProvider
import org.json.JSONObject
import java.security.MessageDigest
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import kotlin.math.max
import app.user.UserIdentifiers
import storage.DataPoint

/**
 * Each identifier is added only when it is non-null and non-blank, so an object with neither
 * yields an empty JSONObject rather than keys with empty values.
 */
fun identifiersToJson(identifiers: UserIdentifiers): JSONObject {
    val json = JSONObject()
    if (!identifiers.getUserId().isNullOrBlank()) {
        json.put("moe_user_id", identifiers.getUserId())
    }
    if (!identifiers.getSegmentId().isNullOrBlank()) {
        json.put("segment_id", identifiers.getSegmentId())
    }
    return json
}

/**
 * Writes "e_t_p" as false only when isTokenPushEnabled() returns true; otherwise the object stays
 * empty.
 */
fun preferencesToJson(preferences: DevicePreferences): JSONObject {
    val json = JSONObject()
    if (preferences.isTokenPushEnabled()) {
        json.put("e_t_p", false)
    }
    return json
}

/**
 * Returns the maximum time interval at which background data should be synced.
 */
fun getBackgroundSyncInterval(sdkInstances: Map<String, SdkInstance>, syncType: String): Long {
    // default
    var interval = 0L
    // Keeps the largest interval across instances, starting from 0, so an empty map returns 0. The
    // syncType picks the field: the periodic background-mode string reads backgroundSyncInterval
    // and any other value reads syncInterval. Example: two instances with 900 and 1800 give 1800.
    for (sdkInstance in sdkInstances.values) {
        interval = max(interval, if (syncType == "SYNC_TYPE_BACKGROUND_MODE_PERIODIC_SYNC") {
            sdkInstance.remoteConfig.syncConfig.backgroundSyncInterval
        } else {
            sdkInstance.remoteConfig.syncConfig.syncInterval
        })
    }
    Logger.log { "Core_DataUtils getBackgroundSyncInterval() : Sync Interval: $interval" }
    return interval
}

/**
 * Returns the device id to be used for device identification.
 *
 * This method returns null if execution fails.
 *
 * Steps Followed :
 * 1. return the device id if cache has non blank value
 * 2. fetch the Widevine DRM device unique id
 *  2.1 generate SHA-256 hash of the drm id
 * 3. return null/device id
 *
 * @return device Id i.e. SHA-256 hash of drm device id
 */
fun getDeviceId(): String? {
    // check if present in the cache
    SdkRegistry.INSTANCE.getCurrentAppId().let {
        // A non-blank value already held by SdkRegistry is returned at once, skipping the MediaDrm
        // work; the hash computed below is stored there, so later calls end here.
        if (!it.isNullOrBlank()) {
            return it
        }
    }

    // device id not in the cache
    val widevineUuid = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
    var mediaDrm : MediaDrm? = null
    try {
        // Constructing MediaDrm or reading the property can throw; any Throwable goes to the
        // catch, and the function then returns null.
        mediaDrm = MediaDrm(widevineUuid)
        val widevineId = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        val digest = MessageDigest.getInstance("SHA-256").also { it.update(widevineId) }.digest()
        // Each digest byte becomes two lowercase hex digits, so the 32-byte SHA-256 digest yields
        // a 64-character string.
        val hashedId = digest.joinToString("") { "%02x".format(it) }
        // add in cache to be used for subsequent requests
        SdkRegistry.INSTANCE.setCurrentAppId(hashedId)
        Logger.log { "Core_DataUtils getDeviceId() : $hashedId" }
        return hashedId
    } catch (e: Throwable) {
        Logger.log(
                1,
                e
        ) { "Core_DataUtils getDeviceId() : " }
    } finally {
        // The finally block frees the MediaDrm whether or not hashing succeeded, using close()
        // from API 28 (P) onward and release() below it. mediaDrm is still null if the constructor
        // threw, so the safe calls do nothing then. Errors here are only logged, so they do not
        // replace the value already being returned.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm?.close()
            } else {
                mediaDrm?.release()
            }
        } catch (e: Throwable) {
            Logger.log(1, e) { "Core_DataUtils getDeviceId() : " }
        }
    }
    return null
}

/**
 * If device info is disabled in the core config, or user deletion is in progress, the builder is
 * returned empty. Otherwise OS, hardware and display fields are always added. Carrier, advertising
 * and device-id fields are added only when their own flag allows it and the value is present.
 */
fun getDeviceAttributes(context: Context, sdkInstance: SdkInstance): JSONObject {
    val devicePayload = PayloadBuilder()

    val coreController = SdkComponentProvider.getCoreController(context, sdkInstance)

    if (sdkInstance.coreConfig.deviceInfoConfig.isEnabled()) {
        // Returning here keeps device data out of the payload while user deletion is in progress,
        // the same condition canSyncData refuses on.
        if (coreController.getUserDeletionStatus().isInProgress()) {
            return devicePayload.build()
        }


        devicePayload
            .putString("OS_VERSION", Build.VERSION.RELEASE)
            .putInt("OS_API_LEVEL", Build.VERSION.SDK_INT)
            .putString("DEVICE", Build.DEVICE)
            .putString("MODEL", Build.MODEL)
            .putString("PRODUCT", Build.PRODUCT)
            .putString("MANUFACTURER", Build.MANUFACTURER)

        if (sdkInstance.coreConfig.deviceInfoConfig.isCarrierEnabled()) {
            val carrier = DeviceInfoUtils.getCarrier(context)
            if (!carrier.isNullOrBlank()) {
                devicePayload.putString("CARRIER", carrier)
            }
        }

        // Fills a fresh DisplayMetrics from the default display; the context must return a
        // WindowManager for the WINDOW_SERVICE cast to succeed.
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.getMetrics(displayMetrics)

        devicePayload.putInt("DENSITYDPI", displayMetrics.densityDpi)
            .putInt("WIDTH", displayMetrics.widthPixels)
            .putInt("HEIGHT", displayMetrics.heightPixels)

        val syncFlags = coreController.getSyncFlags()

        if (syncFlags
                .isAdvertisingIdEnabled()
        ) {
            // When fetchAdvertisingInfo returns null, neither MOE_GAID nor MOE_ISLAT is written;
            // both come from the same result.
            AdvertisingIdHelper.fetchAdvertisingInfo(context)?.let {
                devicePayload.putString("MOE_GAID", it.advertisingId)
                    .putInt("MOE_ISLAT", it.limitAdTracking)
            }
        }

        // This device id comes from DeviceIdProvider, not from getDeviceId in this file, and is
        // written only when non-blank.
        if (syncFlags.isDeviceIdEnabled()) {
            DeviceIdProvider.getDeviceId(context)?.let {
                if (it.isNotBlank()) {
                    devicePayload.putString("DEVICE_ID", it)
                }
            }
        }
    }



    return devicePayload.build()
}

/**
 * Returns the maximum sync interval at which periodic data should be synced.
 */
fun getPeriodicSyncInterval(sdkInstances: Map<String, SdkInstance>): Long {
    // default
    var interval = 0L
    // Per instance, takes the larger of the local and remote periodic intervals, then the maximum
    // across instances. Example: local 900 and remote 3600 on one instance, and 1200 and 600 on
    // another, give 3600. An empty map returns 0.
    for (sdkInstance in sdkInstances.values) {
        interval = max(
                interval, max(
                sdkInstance.coreConfig.featureConfig.getPeriodicSyncInterval(),
                sdkInstance.remoteConfig.syncConfig.periodicSyncInterval
        )
        )
    }
    Logger.log { "Core_DataUtils getPeriodicSyncInterval() : Sync Interval: $interval" }
    return interval
}

fun getDeviceInfoPayload(
    context: Context,
    sdkInstance: SdkInstance,
    devicePreferences: DevicePreferences,
    pushTokens: PushTokens
): JSONObject {

    // Starts from the builder PayloadFactory creates for this context and instance, rather than
    // from an empty PayloadBuilder as getDeviceAttributes does.
    val payloadBuilder = PayloadFactory.createBuilder(context, sdkInstance)

    val coreController = SdkComponentProvider.getCoreController(context, sdkInstance)

    payloadBuilder.putString("device_tz", TimeZone.getDefault().id)

    if (pushTokens.getPushId().isNotBlank()) {
        payloadBuilder.putString("push_id", pushTokens.getPushId())
    }
    if (pushTokens.getMiPushId().isNotBlank()) {
        payloadBuilder.putString("mi_push_id", pushTokens.getMiPushId())
    }

    val syncFlags = coreController.getSyncFlags()

    // Both device identifiers are skipped when isTokenPushEnabled() is true, whatever the sync
    // flags say; that is the same case in which preferencesToJson writes "e_t_p".
    if (!devicePreferences.isTokenPushEnabled()) {

        if (syncFlags.isDeviceIdEnabled()) {
            DeviceIdProvider.getDeviceId(context)?.let {
                if (it.isNotBlank()) {
                    payloadBuilder.putString("android_id", it)
                }
            }
        }

        if (syncFlags.isAdvertisingIdEnabled()) {
            // The cached advertising id is preferred, and a live fetch happens only when the cache
            // is null or blank. orEmpty turns a failed fetch into an empty string, so the blank
            // check below drops the key.
            var gaid = coreController.getCachedAdvertisingId()
            if (gaid.isNullOrBlank()) {
                gaid = AdvertisingIdHelper.fetchAdvertisingInfo(context)?.advertisingId.orEmpty()
            }
            if (gaid.isNotBlank()) {
                payloadBuilder.putString("moe_gaid", gaid)
            }
        }
    }

    // os_ver is the API level as a string, for example "33", while getDeviceAttributes sends both
    // the release name and an integer level.
    payloadBuilder.putString("os_ver", Build.VERSION.SDK_INT.toString())
    payloadBuilder.putString("model", Build.MODEL)
    payloadBuilder.putString(
        "app_version_name",
        SdkRegistry.INSTANCE.getInstanceState(context).appVersionName
    )

    DeviceInfoUtils.getNetworkType(context)?.also {
        if (it.isNotBlank()) {
            payloadBuilder.putString("networkType", it)
        }
    }

    // mi_push_region is added whenever the controller returns non-null, without the blank check
    // the other optional fields get.
    coreController.getMiPushRegion()?.also {
        payloadBuilder.putString("mi_push_region", it)
    }

    // getDeviceId may return null, in which case "moe_drm_id" is left out rather than sent empty.
    if (syncFlags.isDrmIdEnabled()) {
        getDeviceId()?.let { payloadBuilder.putString("moe_drm_id", it) }
    }

    payloadBuilder.putString("manufacturer", DeviceInfoUtils.getManufacturer())

    return payloadBuilder.build()
}

fun attributeToJson(attribute: Attribute): JSONObject {
    return JSONObject().put(attribute.name, attribute.value)
}

/**
 * Classifies a value by its runtime type. Date maps to TIMESTAMP and either location type maps to
 * LOCATION. Everything else, including strings, numbers and arrays, maps to GENERAL.
 */
fun getAttributeType(attribute: Any): AttributeType {
    return when (attribute) {
        is Date -> {
            AttributeType.TIMESTAMP
        }

        is Location, is LocationData -> {
            AttributeType.LOCATION
        }

        else -> {
            AttributeType.GENERAL
        }
    }
}

/**
 * Starts true and ANDs in each instance's isSdkEnabled, stopping at the first false; an empty map
 * therefore returns true.
 */
fun isSdkEnabledForAll(sdkInstances: Map<String, SdkInstance>): Boolean {
    var result = true
    for (sdkInstance in sdkInstances.values) {
        result = result && sdkInstance.coreConfig.featureConfig.isSdkEnabled()
        if (!result) {
            break
        }
    }
    return result
}

fun canSyncData(context: Context, sdkInstance: SdkInstance): Boolean {
    val coreController = SdkComponentProvider.getCoreController(context, sdkInstance)
    // All four conditions must hold, and && evaluates them left to right, so each later check runs
    // only when the earlier ones passed.
    return sdkInstance.remoteConfig.isDataTrackingEnabled()
            && coreController.isSdkEnabled()
            && coreController.getUserDeletionStatus().isInProgress().not()
            && DataTrackingUtils.isDataTrackingAllowed(context, sdkInstance)
}

fun isPeriodicSyncEnabled(
    sdkInstances: Map<String, SdkInstance>
): Boolean {
    var enabled = true
    // Both the local feature flag and the remote sync flag must be true on every instance, and the
    // loop stops at the first instance that fails; an empty map returns true.
    for (sdkInstance in sdkInstances.values) {
        enabled = enabled
                && sdkInstance.coreConfig.featureConfig.isPeriodicSyncEnabled()
                && sdkInstance.remoteConfig.syncConfig.isPeriodicSyncEnabled()
        if (enabled.not()) {
            break
        }
    }
    return enabled
}

fun writeDataPointToStorage(
    context: Context,
    event: EnrichedEvent,
    sdkInstance: SdkInstance
) {
    // Two guards run before any write: data tracking must be allowed, and no user deletion may be
    // in progress. Each early exit is logged through the instance's own logger.
    if (!DataTrackingUtils.isDataTrackingAllowed(context, sdkInstance)) {
        sdkInstance.logger.log { "Core_DataUtils writeDataPointToStorage(): isStorageAndAPICallEnabled: false" }
        return
    }
    if (SdkComponentProvider.getInstanceState(sdkInstance).isUserDeletionInProgress()) {
        sdkInstance.logger.log { "Core_DataUtils writeDataPointToStorage(): User Deletion is in progress, Cannot Write Data Point To Storage" }
        return
    }
    // Only the event's name and attributes are carried into the DataPoint, with a fixed id of -1.
    val dataPoint = DataPoint(
            id = -1,
            name = event.name,
            attributes = event.attributes
    )
    SdkComponentProvider.getCoreController(context, sdkInstance).trackDataPoint(data = dataPoint)
}

/**
 * Accepts primitive numeric arrays and the boxed arrays isSupportedArray checks; a non-array value
 * fails both tests and returns false.
 */
fun isSupportedAttributeValue(attributeValue: Any): Boolean {
    return isPrimitiveArray(attributeValue) || isSupportedArray(attributeValue)
}

fun isSupportedArray(attributeValue: Any): Boolean {
    // Each check asks RestUtils.isAssignableFrom about one element class and returns at the first
    // match: String, then boxed Int, Float, Short, Long and Double via javaObjectType. A value
    // that is not an Array<*> returns false without any check.
    if (attributeValue is Array<*>) {
        if (RestUtils.isAssignableFrom(String::class.java, attributeValue)) {
            return true
        }
        if (RestUtils.isAssignableFrom(Int::class.javaObjectType, attributeValue)) {
            return true
        }
        if (RestUtils.isAssignableFrom(Float::class.javaObjectType, attributeValue)) {
            return true
        }
        if (RestUtils.isAssignableFrom(Short::class.javaObjectType, attributeValue)) {
            return true
        }
        if (RestUtils.isAssignableFrom(Long::class.javaObjectType, attributeValue)) {
            return true
        }
        if (RestUtils.isAssignableFrom(Double::class.javaObjectType, attributeValue)) {
            return true
        }
    }
    return false
}

fun isAppBackgroundSync(syncType: String): Boolean {
    // True only for this exact string; the comparison is case-sensitive.
    return syncType == "SYNC_TYPE_APP_BACKGROUND_SYNC"
}

fun isPrimitiveArray(attributeValue: Any): Boolean {
    // Covers IntArray, ShortArray, DoubleArray, FloatArray and LongArray only; ByteArray,
    // CharArray and BooleanArray return false.
    return attributeValue is IntArray || attributeValue is ShortArray || attributeValue is DoubleArray || attributeValue is FloatArray || attributeValue is LongArray
}
