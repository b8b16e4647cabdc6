/*
 * Helpers over Android system services for the marketing modules, plus one process-wide counter.
 * They report notification, WebView and network state, and build immutable PendingIntents. They
 * also download images, log Bundles and JSON arrays at level 4, and hand blocks to ThreadHelper's
 * main handler.
 */
package app.core

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import logging.Logger
import org.json.JSONArray
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/** Device and Android helpers of the marketing part. */
object DeviceInfoUtils {
    /**
     * Seeded from the current millis modulo 100000. At a time ending in 12345, the first
     * getUniqueNumber call returns 12346.
     */
    private val uniqueNumber = AtomicInteger((System.currentTimeMillis() % 100000).toInt())

    @JvmStatic
    fun getAppContext(context: Context): Context = context.applicationContext

    @JvmStatic
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getManufacturer(): String = Build.MANUFACTURER

    @JvmStatic
    fun getUniqueNumber(): Int = uniqueNumber.incrementAndGet()

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isNotificationPermissionGranted(context: Context): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun canShowNotification(context: Context, sdkInstance: SdkInstance): Boolean =
        isNotificationEnabled(context) && isNotificationPermissionGranted(context)

    @JvmStatic
    fun isWebViewAvailable(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)

    @JvmStatic
    fun isGif(url: String?): Boolean = url != null && url.substringBefore('?').endsWith(".gif", ignoreCase = true)

    @JvmStatic
    fun downloadImageBitmap(url: String): Bitmap? = try {
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }
    } catch (t: Throwable) {
        Logger.Companion.log(1, t) { "Core_DeviceInfoUtils downloadImageBitmap() : $url" }
        null
    }

    @JvmStatic
    fun getCarrier(context: Context): String? =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName

    /** "wifi", "cellular", "other", or null without a network. */
    @JvmStatic
    fun getNetworkType(context: Context): String? {
        // Returns null when the service or the active network's capabilities are missing. Wi-Fi is
        // tested first, so a network with both transports reports wifi.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return null
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            else -> "other"
        }
    }

    /**
     * FLAG_IMMUTABLE supplies the mutability flag that Android 12 requires. FLAG_UPDATE_CURRENT
     * makes a matching existing intent take the new extras, so differing request codes keep
     * intents apart.
     */
    private const val FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

    @JvmStatic
    fun getPendingIntentActivity(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, requestCode, intent, FLAGS)

    @JvmStatic
    fun getPendingIntentBroadcast(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, FLAGS)

    @JvmStatic
    fun getPendingIntentService(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getService(context, requestCode, intent, FLAGS)

    @JvmStatic
    fun mapToBundle(map: Map<String, String>): Bundle = Bundle().apply { map.forEach { (k, v) -> putString(k, v) } }

    @JvmStatic
    fun logBundle(logger: Logger, tag: String, bundle: Bundle) {
        bundle.keySet().forEach { key -> logger.log(4, null) { "$tag [ $key = ${bundle.get(key)} ]" } }
    }

    @JvmStatic
    fun logBundle(tag: String, bundle: Bundle) = logBundle(Logger.Companion, tag, bundle)

    @JvmStatic
    fun logJsonArray(tag: String, array: JSONArray) {
        for (i in 0 until array.length()) Logger.Companion.log(4, null) { "$tag ${array.opt(i)}" }
    }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        ThreadHelper.INSTANCE.mainHandler.post { block() }
    }
}
