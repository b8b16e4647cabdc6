/*
 * Reads the app id string from a push Bundle; getString gives null when the key is absent.
 */
package app.core

import android.os.Bundle

object CoreHelper {
    /** Key of the app id in a push payload: it picks the instance that handles the push. */
    const val APP_ID_KEY = "app_id"

    @JvmStatic
    fun getAppIdFromPushPayload(pushPayload: Bundle): String? = pushPayload.getString(APP_ID_KEY)
}
