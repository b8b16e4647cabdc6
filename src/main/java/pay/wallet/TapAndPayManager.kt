/*
 * Wraps the TapAndPay client to push a card into the wallet and to query a token's state. The init
 * block builds and connects a GoogleApiClient, takes the TapAndPay instance, then starts two
 * asynchronous lookups whose callbacks later fill activeWalletId and hardwareId, so both read null
 * until those results arrive. getTokenStatus and pushTokenize map a product type string to a
 * network constant by case-insensitive substring match, and skip the request when the client or
 * TapAndPay is missing. Each method catches its own exceptions and only logs them.
 */
package pay.wallet

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.cbd.mobile.MainActivity
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.identity.intents.model.UserAddress
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayStatusCodes
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import java.util.Locale

/**
 * context may be null; buildApiClient forces it with !!, so a null context throws inside the try,
 * is logged, and leaves apiClient null, which sends every later call down its early-return path.
 */
internal class TapAndPayManager(private val context: Context?) {
    private var apiClient: GoogleApiClient? = null
    private var tapAndPay: TapAndPay? = null
    /**
     * Written only by the fetchActiveWalletId callback on success; it stays null when no wallet is
     * active or the lookup fails.
     */
    var activeWalletId: String? = null
        private set
    var hardwareId: String? = null
        private set

    private fun buildApiClient() {
        try {
            log("buildGoogleApiClient Start")
            apiClient =
                GoogleApiClient.Builder(context!!)
                    .addApi(TapAndPay.TAP_AND_PAY_API)
                    .build()
            apiClient!!.connect()
        } catch (e: Exception) {
            Log.e("EXCEPTION", e.localizedMessage ?: e.toString())
            log(e.localizedMessage ?: e.toString())
        }
    }

    private fun fetchActiveWalletId() {
        try {
            log("getActiveWalletID start")
            // Guards against a failed buildApiClient; returns silently and leaves activeWalletId
            // null.
            if (tapAndPay == null || apiClient == null) {
                return
            }
            tapAndPay!!.getActiveWalletId(apiClient).setResultCallback { walletIdResult ->
                log("getActiveWalletID result $walletIdResult")
                log("getActiveWalletID result " + walletIdResult.status)
                // Three outcomes: success stores the id, TAP_AND_PAY_NO_ACTIVE_WALLET only logs,
                // and any other status is logged as an error.
                if (walletIdResult.status.isSuccess) {
                    activeWalletId = walletIdResult.activeWalletId
                    log("getActiveWalletID Active $activeWalletId")
                } else if (walletIdResult.status.statusCode == TapAndPayStatusCodes.TAP_AND_PAY_NO_ACTIVE_WALLET) {
                    log("getActiveWalletID Not Active")
                } else {
                    log("getActiveWalletID Error")
                }
            }
        } catch (e: Exception) {
            log("getActiveWalletID Exception e.localizedMessage")
            log(e.localizedMessage ?: e.toString())
        }
    }


    private fun fetchStableHardwareId() {
        log("getStableHardwareId start")
        try {
            if (tapAndPay == null || apiClient == null) {
                return
            }
            tapAndPay!!.getStableHardwareId(apiClient).setResultCallback { hardwareIdResult ->
                if (hardwareIdResult.status != null) {
                    if (hardwareIdResult.status.isSuccess) {
                        hardwareId = hardwareIdResult.stableHardwareId
                    }
                }
                log("getStableHardwareId walletHardwareID $hardwareId")
            }
        } catch (e: Exception) {
            log("getStableHardwareId Exception ${e.localizedMessage}")
            log(e.localizedMessage ?: e.toString())
        }
    }


    fun getTokenStatus(tokenRefId: String?, maskedCardNumber: String?, productType: String?, listener: AvailabilityListener?) {
        try {
            log("getTokenStatus start")
            log("getTokenStatus $tokenRefId")
            log("getTokenStatus maskedCardNumber $maskedCardNumber")
            log("getTokenStatus productType $productType")
            // Example: "Visa Classic" lowercases to "visa classic", contains "visa" and gives
            // CARD_NETWORK_VISA; "Debit MasterCard" gives CARD_NETWORK_MASTERCARD; a null or
            // unmatched type keeps 0. Visa is tested first, so a string naming both maps to Visa.
            var cardNetwork = 0
            if (productType != null) {
                if (productType.lowercase(Locale.getDefault())
                        .contains("VISA".lowercase(Locale.getDefault()))
                ) cardNetwork =
                    TapAndPay.CARD_NETWORK_VISA else if (productType.lowercase(Locale.getDefault())
                        .contains(
                            "MASTERCARD".lowercase(
                                Locale.getDefault()
                            )
                        )
                ) cardNetwork = TapAndPay.CARD_NETWORK_MASTERCARD
                log("getTokenStatus $cardNetwork")
            }
            // When either piece is missing, only a log line is written and listener is never
            // called.
            if (tapAndPay != null && apiClient != null) {
                log("getTokenStatus tapAndPay and googleApiClient")
                tapAndPay!!.getTokenStatus(apiClient, cardNetwork, tokenRefId)
                        .setResultCallback { tokenStatusResult ->
                            log("getTokenStatus tapAndPay StatusMessage ${tokenStatusResult.status.statusMessage}")
                            log("getTokenStatus tapAndPay StatusCode ${tokenStatusResult.status.statusCode}")
                            log("getTokenStatus tapAndPay onResult ${tokenStatusResult.status.isSuccess}")
                            log("getTokenStatus tapAndPay isSelected ${tokenStatusResult.tokenStatus?.isSelected}")
                            log("getTokenStatus tapAndPay tokenState ${tokenStatusResult.tokenStatus?.tokenState}")

                            // The listener gets true only for a successful result whose token
                            // state is TOKEN_STATE_ACTIVE; every other path, including a null
                            // tokenStatus, falls through to onResult(false).
                            if (tokenStatusResult.status.isSuccess) {
                                val tokenState = tokenStatusResult.tokenStatus?.tokenState
                                log("getTokenStatus tokenState$tokenState")
                                if (tokenState == TapAndPay.TOKEN_STATE_ACTIVE) {
                                    val isSelectedToken = tokenStatusResult.tokenStatus.isSelected
                                    log("getTokenStatus tokenState TOKEN_STATE_ACTIVE")
                                    if (listener != null) {
                                        log("getTokenStatus tokenState listener ")
                                        listener.onResult(true)
                                        // Returning from the lambda skips the false branch below,
                                        // so the listener is called once; with a null listener an
                                        // active token still reaches the failure log.
                                        return@setResultCallback
                                    }
                                }
                            }

                            log("getTokenStatus - Could not get token status")
                            if (listener != null) {
                                listener.onResult(false)
                            }
                        }
            } else {
                log("getTokenStatus -  failed ")
            }
        } catch (e: Exception) {
            log("getTokenStatus -  Exception ")
            log(e.localizedMessage ?: e.toString())
        }
    }

    /**
     * Any exception from the builder yields null, which pushTokenize hands straight to
     * setUserAddress.
     */
    private fun buildUserAddress(address: String, name: String, countryCode: String, phoneNumber: String, locality: String): UserAddress? {
        return try {
            UserAddress.newBuilder()
                .setAddress1(address)
                .setName(name)
                .setCountryCode(countryCode)
                .setPhoneNumber(phoneNumber)
                .setLocality(locality)
                .build()
        } catch (e: Exception) {
            null
        }
    }

    private fun log(message: String) {
        // Empty messages are dropped; all others go to the error log level under the tag "Google
        // Pay".
        if (!TextUtils.isEmpty(message)) {
            Log.e("Google Pay", message)
        }
    }

    fun pushTokenize(opc: String, productType: String, last4digitCardNumber: String, cardName: String, address: String, name: String, countryCode: String, phoneNumber: String, locality: String): Boolean {
        return try {
            log("pushTokenizeRequest start")
            // Both start at 0 and take the same TOKEN_PROVIDER constant on a match, so network
            // always equals tsp; an empty or unmatched productType leaves both 0.
            var network = 0
            var tsp = 0
            if (!TextUtils.isEmpty(productType)) {
                if (productType.lowercase(Locale.getDefault())
                        .contains("VISA".lowercase(Locale.getDefault()))
                ) {
                    tsp = TapAndPay.TOKEN_PROVIDER_VISA
                    network = tsp
                } else if (productType.lowercase(Locale.getDefault())
                        .contains(
                            "MASTERCARD".lowercase(
                                Locale.getDefault()
                            )
                        )
                ) {
                    tsp = TapAndPay.TOKEN_PROVIDER_MASTERCARD
                    network = tsp
                }
            }
            log("pushTokenizeRequest tsp $tsp")
            log("pushTokenizeRequest cardNetwork $network")
            // The check runs after the mapping, so an unmatched type still builds a request with
            // zero values as long as context and the client exist.
            if (context == null || tapAndPay == null || apiClient == null) {
                return false
            }

            // opc is turned into bytes with toByteArray, which encodes as UTF-8 by default in
            // Kotlin.
            val pushTokenizeRequest = PushTokenizeRequest.Builder()
                .setOpaquePaymentCard(opc.toByteArray()) //byte[] data into wallet
                .setNetwork(network)
                .setTokenServiceProvider(tsp)
                .setDisplayName(cardName)
                .setLastDigits(last4digitCardNumber) // last four digits of card for display
                .setUserAddress(buildUserAddress(address, name, countryCode, phoneNumber, locality))
                .build()
            log("pushTokenizeRequest pushTokenizeRequest $pushTokenizeRequest")
            // The cast throws unless context is a MainActivity, and the catch turns that into
            // false. true only means the request was launched; the result comes back later to that
            // activity under REQUEST_CODE_PUSH_TOKENIZE.
            tapAndPay!!.pushTokenize(
                apiClient, context as MainActivity, pushTokenizeRequest,
                REQUEST_CODE_PUSH_TOKENIZE
            )
            log("pushTokenizeRequest pushTokenizeRequest 11 $pushTokenizeRequest")
            true
        } catch (e: Exception) {
            log(e.localizedMessage ?: e.toString())
            log("pushTokenizeRequest Exception $e")
            false
        }
    }

    companion object {
        var debitType = "DEBIT"
        var creditType = "CREDIT"

        private const val REQUEST_CODE_PUSH_TOKENIZE = 8003
    }

    /**
     * Order matters: apiClient and tapAndPay must be set before the two fetches, or both return
     * early and request nothing.
     */
    init {
        buildApiClient()
        tapAndPay = TapAndPay.TapAndPay
        fetchActiveWalletId()
        fetchStableHardwareId()
        log("init completed")
    }
}
