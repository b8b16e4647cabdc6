/*
 * Single shared validator, reached through getInstance.
 */
package app.push

import android.os.Bundle

/**
 * Tells the marketing server's payloads (they carry a campaign id) from other senders' messages.
 */
class PayloadValidator {
    /**
     * A null, empty or whitespace-only campaign id means the payload is not a marketing payload.
     */
    fun isMarketingPayload(payload: Bundle): Boolean = !payload.getString("gcm_campaign_id").isNullOrBlank()

    companion object {
        private val instance = PayloadValidator()

        @JvmStatic
        fun getInstance(): PayloadValidator = instance
    }
}
