/*
 * Drives the Samsung Pay partner SDK for in-app card provisioning, card lookup and wallet queries.
 * The constructor builds a PartnerInfo for the APP2APP service type, and from it the CardManager
 * and SamsungPay objects that the later calls use. If that setup throws, those fields can stay
 * null, and the card and availability methods then send no request. addCard maps product and card
 * type strings to SDK codes and submits a provisioning payload. getAllCards looks for an active
 * card whose last four digits and brand match the caller's values, and getWalletInformation
 * fetches wallet identifiers. Results arrive asynchronously in SDK listeners, which forward them
 * to the caller's CardListener or WalletInfoListener.
 */
package pay.wallet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.StatusListener;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class SamsungPayWalletHandler {
    /**
     * These fields are static and not final, and addCard compares incoming card types against them
     * case-insensitively, so reassigning them changes which inputs are accepted.
     */
    public static String debitCardType = "DEBIT";
    public static String creditCardType = "CREDIT";
    public final Context context;

    public SamsungPayWalletHandler(Context context) {
        this.context = context;
        initPartnerInfo();
    }

    /**
     * These are set by initPartnerInfo during construction, and each stays null if setup threw
     * before it was assigned.
     */
    public PartnerInfo partnerInfo;
    public SamsungPay samsungPay;
    public CardManager cardManager;

    public void initPartnerInfo() {
        logMessage("setBundleInfo started");
        try {
            Bundle bundle = new Bundle();
            // The service type is stored in the bundle as the PartnerServiceType string, and
            // getWalletInformation sends the same value again.
            SpaySdk.ServiceType serviceType = SpaySdk.ServiceType.APP2APP;

            bundle.putString("PartnerServiceType", serviceType.toString());

            partnerInfo = new PartnerInfo("YOUR_SERVICE_ID", bundle);

            logMessage("setBundleInfo APP2APP " + serviceType);
            logMessage("setBundleInfo serviceID YOUR_SERVICE_ID");

            // Both SDK objects are built from the same PartnerInfo.
            cardManager = new CardManager(context, partnerInfo);
            samsungPay = new SamsungPay(context, partnerInfo);
        } catch (Exception e) {
            // A setup failure is only logged, which leaves the remaining fields null.
            logMessage("setBundleInfo" + e.getLocalizedMessage());
        }
        logMessage("setBundleInfo completed");
    }

    /**
     * Translates the caller's strings into SDK codes and submits the payload asynchronously.
     * Success returns the new card id through onSuccess, and SDK failure returns the error code
     * through onFailure.
     */
    public void addCard(String payLoad, String productType, String cardType, CardListener listener) {
        logMessage("addCard Start");
        logMessage("addCard payLoad redacted");
        logMessage("addCard productType " + productType);
        logMessage("addCard cardType " + cardType);
        try {
            String tokenizationProductType = null;
            // Product matching uses substrings: "Visa Classic" contains "visa" and maps to "VI",
            // while a string naming neither brand leaves the code null.
            if (productType.toLowerCase().contains("VISA".toLowerCase())) {
                tokenizationProductType = "VI";
            } else if (productType.toLowerCase().contains("MASTERCARD".toLowerCase())) {
                tokenizationProductType = "MC";
            }

            logMessage("addCard tokenizationProductType " + tokenizationProductType);
            String tokenizationCardType = null;
            // The card type must equal CREDIT or DEBIT ignoring case, so "Credit" gives "CREDIT"
            // and "prepaid" gives null.
            if (cardType.toLowerCase().equalsIgnoreCase(creditCardType.toLowerCase())) {
                tokenizationCardType = "CREDIT";
            } else if (cardType.toLowerCase().equalsIgnoreCase(debitCardType.toLowerCase())) {
                tokenizationCardType = "DEBIT";
            }
            logMessage("addCard tokenizationCardType " + tokenizationCardType);

            String finalTokenizationComponent = tokenizationProductType;
            String finalCardType = tokenizationCardType;

            Bundle addCardInfo = new Bundle();
            addCardInfo.putString("provisionPayload", payLoad);
            // both types must be resolved; otherwise this fails into the catch below
            AddCardInfo addCardInfo1 = new AddCardInfo(Objects.requireNonNull(finalCardType), Objects.requireNonNull(finalTokenizationComponent), addCardInfo);
            // Without a CardManager the request is dropped and the listener is never called.
            if (cardManager != null) {
                cardManager.addCard(addCardInfo1, new AddCardListener() {
                    public void onSuccess(int status, Card card) {
                        logMessageOf(SamsungPayWalletHandler.this,"addCard onSuccess" + status);
                        if (listener != null) {
                            // The card id is delivered as the success message, not through
                            // onResult.
                            listener.onSuccess(card.getCardId().toString());
                        }
                    }

                    public void onFail(int errorCode, Bundle failInfo) {
                        logMessageOf(SamsungPayWalletHandler.this,"addCard onFail" + errorCode);
                        // Both detail fields are read with getInt, so a missing key reads as 0.
                        int errorReason = failInfo.getInt("errorReason");
                        int errorReasonMessage = failInfo.getInt("errorReasonMessage");
                        Log.e("SamsungPayWalletHandler", "addCard onFail: " + errorReason);
                        logMessageOf(SamsungPayWalletHandler.this,"addCard onFail" + errorReason);
                        logMessageOf(SamsungPayWalletHandler.this,"addCard onFail" + errorReasonMessage);
                        if (listener != null) {
                            // Only the top-level error code reaches the caller, while the detail
                            // values go to the log.
                            listener.onFailure(errorCode);
                        }
                    }

                    public void onProgress(int i1, int i3, Bundle failInfo) {
                        StringBuilder progressMessage = new StringBuilder();
                        progressMessage.append("addCard onProgress: ");
                        // Integer division truncates, so progress 3 of 4 appends 0 and progress 4
                        // of 4 appends 1.
                        progressMessage.append(i1 / i3);
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions here, including the rejection of an unresolved type, are only logged, and
            // the listener is not notified.
            logMessage("addCard Exception " + e.getLocalizedMessage());
            logMessage("addCard Exception " + e);
        }
    }

    /**
     * Fetches the issuer's cards and answers through onResult: true with the card id for the first
     * active card whose last four FPAN digits equal maskedCardNumber and whose brand equals
     * productType, or otherwise false with a null id.
     */
    public void getAllCards(String maskedCardNumber, String productType, CardListener listener) {
        // The availability check runs asynchronously and only logs, so it does not gate the lookup
        // below.
        checkSamsungPayAvailability();

        logMessage("getAllCard Start");
        logMessage("getAllCard maskedCardNumber " + maskedCardNumber);
        logMessage("getAllCard productType " + productType);
        logMessage("getAllCard " + maskedCardNumber);

        try {
            Bundle getAllCardsParam = new Bundle();
            // The same issuer name is sent by getWalletInformation.
            getAllCardsParam.putString("issuerName", "Sample Issuer");
            logMessage("getAllCard issuerName");
            logMessage("getAllCard Sample Issuer");

            logMessage("getAllCard " + cardManager);

            if (cardManager != null) {
                cardManager.getAllCards(getAllCardsParam, new GetCardListener() {

                    @Override
                    public void onSuccess(List<? extends Card> cardList) {
                        logMessageOf(SamsungPayWalletHandler.this,"getAllCards onSuccess");
                        logMessageOf(SamsungPayWalletHandler.this,"getAllCards cardList " + cardList);
                        logMessageOf(SamsungPayWalletHandler.this,"getAllCards cardList " + cardList.size());

                        // An empty list answers false at once, while a non-empty list with no
                        // match falls through to the false after the loop.
                        if (!cardList.isEmpty()) {

                            for (Card card : cardList) {
                                String last4DigitCardNumber = null;
                                String last4Digit = null;
                                if (card.getCardInfo() != null) {
                                    // Both values pass through lastFourDigits, so a stored
                                    // "123456" is compared as "3456". The DPAN digits are only
                                    // logged.
                                    last4DigitCardNumber = lastFourDigits(card.getCardInfo().getString("last4Fpan", ""));
                                    last4Digit = lastFourDigits(card.getCardInfo().getString("last4Dpan", ""));


                                    logMessageOf(SamsungPayWalletHandler.this,"getAllCards card status is " + card.getCardStatus());
                                    logMessageOf(SamsungPayWalletHandler.this,"getAllCards last4DigitCardNumber" + last4DigitCardNumber);
                                    logMessageOf(SamsungPayWalletHandler.this,"getAllCards last4Digit" + last4Digit);
                                    logMessageOf(SamsungPayWalletHandler.this,"getAllCards cardNumber" + maskedCardNumber);
                                    logMessageOf(SamsungPayWalletHandler.this,"getAllCards card.cardBrand.toString()" + card.getCardBrand());


                                    // A missing last4Fpan reads as empty and never matches; this
                                    // callback has no catch.
                                    if (!card.getCardStatus().isEmpty() && card.getCardStatus().equalsIgnoreCase("ACTIVE")) {
                                        // matching card number with last four digits
                                        if (!maskedCardNumber.isEmpty() && !last4DigitCardNumber.isEmpty() && maskedCardNumber.equalsIgnoreCase(last4DigitCardNumber)) {
                                            // The brand is compared through its toString text
                                            // ignoring case. Unlike the substring test in addCard,
                                            // "Visa Classic" would not equal a brand text of
                                            // "VISA" here.
                                            if ((card.getCardBrand() != null && !card.getCardBrand().toString().isEmpty()) && card.getCardBrand().toString().equalsIgnoreCase(productType)) {
                                                logMessageOf(SamsungPayWalletHandler.this,"getAllCards card status is Available true");
                                                notifyCardResult(true, card.getCardId().toString(), listener);
                                                // Returning at the first match gives the listener
                                                // one true result and skips the trailing false.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            logMessageOf(SamsungPayWalletHandler.this,"getAllCards card status cardList isEmpty ");
                            notifyCardResult(false, null, listener);
                            return;
                        }
                        logMessageOf(SamsungPayWalletHandler.this,"getAllCards card status is Available false ");
                        // This is reached when the list had cards but none matched.
                        notifyCardResult(false, null, listener);
                    }

                    public void onFail(int errorCode, Bundle failInfo) {
                        logMessageOf(SamsungPayWalletHandler.this,"getAllCards onFail" + errorCode);
                        // An SDK failure looks the same to the caller as no match: false with a
                        // null id.
                        notifyCardResult(false, null, listener);
                    }
                });
            }
        } catch (Exception e) {
            logMessage("getAllCards Exception");
            logMessage("getAllCards Exception" + e.getLocalizedMessage());
            // An exception while building the request is also reported as not found.
            notifyCardResult(false, null, listener);
        }
        // This is logged as soon as the request is sent, before any callback has run.
        logMessage("getAllCards isSuccess Final ");
    }

    /**
     * Returns the last four characters when there are at least four, otherwise the input
     * unchanged. For example, "4111111111111111" gives "1111", "12" stays "12", and both "" and
     * "null" come back as they are. A null argument throws.
     */
    public String lastFourDigits(String cardNumber) {
        if (!cardNumber.isEmpty() && !cardNumber.equals("null")) {
            if (cardNumber.length() >= 4) {
                return cardNumber.substring(cardNumber.length() - 4);
            } else {
                return cardNumber;
            }
        } else {
            return cardNumber;
        }
    }

    /**
     * Both hooks only log, and the availability check calls them to record its verdict.
     */
    public void hideSamsungPayOption() {
        logMessage("getSamsungPayAvailability hideSamsungPayOption");
    }

    public void showSamsungPayOption() {
        logMessage("getSamsungPayAvailability showSamsungPayOption");
    }


    /**
     * The result arrives asynchronously. Status 2 shows the option, status 1 shows it only for the
     * update or setup reasons, and any other status or an SDK failure hides it. When samsungPay is
     * null, nothing is requested.
     */
    public void checkSamsungPayAvailability() {
        logMessage("getSamsungPayAvailability Start");
        try {
            if (samsungPay != null) {
                samsungPay.getSamsungPayStatus(new StatusListener() {
                    public void onSuccess(int spayStatus, Bundle extraInfo) {
                        logMessageOf(SamsungPayWalletHandler.this,"getSamsungPayAvailability onSuccess " + spayStatus);
                        switch (spayStatus) {
                            case 2: // ready
                                logMessageOf(SamsungPayWalletHandler.this,"getSamsungPayAvailability SPAY_READY");
                                showSamsungPayOption();
                                break;
                            case 1: // not ready
                                // An absent errorReason reads as 0, which falls into the hide
                                // branch.
                                int deviceStatusCode = extraInfo.getInt("errorReason");
                                logMessageOf(SamsungPayWalletHandler.this,"getSamsungPayAvailability deviceStatus " + deviceStatusCode);
                                switch (deviceStatusCode) {
                                    case -357: // app needs an update
                                        logMessageOf(SamsungPayWalletHandler.this,"getSamsungPayAvailability ERROR_SPAY_APP_NEED_TO_UPDATE");
                                        showSamsungPayOption();
                                        break;
                                    case -356: // setup not completed
                                        logMessageOf(SamsungPayWalletHandler.this,"getSamsungPayAvailability ERROR_SPAY_SETUP_NOT_COMPLETED ");
                                        showSamsungPayOption();
                                        break;
                                    default:
                                        hideSamsungPayOption();
                                        break;
                                }
                                break;
                            default:
                                hideSamsungPayOption();
                                break;
                        }
                    }

                    public void onFail(int errorCode, Bundle fail) {
                        logMessageOf(SamsungPayWalletHandler.this,"getSamsungPayAvailability onFail " + errorCode);
                        hideSamsungPayOption();
                    }
                });
            }
        } catch (Exception ex) {
            String error = ex.getMessage();
            logMessage(ex.getLocalizedMessage());
        }
    }

    /**
     * Requests three wallet keys and passes walletDMId and deviceId to the listener, while
     * walletUserId is only logged.
     */
    public void getWalletInformation(String maskedCardNumber, String productType, WalletInfoListener listener) {
        logMessage("getAllCard getWalletInformation Start");
        try {
            Bundle getwalletInfo = new Bundle();
            getwalletInfo.putString("issuerName", "Sample Issuer");

            getwalletInfo.putString("PartnerServiceType", SpaySdk.ServiceType.APP2APP.toString());

            ArrayList<String> keyList = new ArrayList<>();
            keyList.add("walletDMId");
            keyList.add("walletUserId");
            keyList.add("deviceId");

            // A null SamsungPay throws here into the catch below, where it is only logged, so the
            // listener receives no callback.
            Objects.requireNonNull(samsungPay).getWalletInfo(keyList, new StatusListener() {
                @Override
                public void onFail(int errorCode, Bundle fail) {
                    logMessageOf(SamsungPayWalletHandler.this,"getAllCard getWalletInformation onFail statusCode: " + errorCode);
                    logMessageOf(SamsungPayWalletHandler.this,"getAllCard getWalletInformation onFail error reason: " + fail.getInt("errorReason"));
                    if (listener != null) {
                        // onFailure carries no code, so the status and reason appear only in the
                        // log.
                        listener.onFailure();
                    }
                }

                @Override
                public void onSuccess(int status, Bundle walletData) {
                    logMessageOf(SamsungPayWalletHandler.this,"getAllCard getWalletInformation onSuccess: " + status);
                    String walletId = walletData.getString("walletDMId");
                    String walletUserId = walletData.getString("walletUserId");
                    String walletDeviceId = walletData.getString("deviceId");

                    logMessageOf( SamsungPayWalletHandler.this,"getWalletInformation walletID: " + walletId);
                    logMessageOf(SamsungPayWalletHandler.this,"getWalletInformation walletUserID: " + walletUserId);
                    logMessageOf(SamsungPayWalletHandler.this,"getWalletInformation walletDeviceID: " + walletDeviceId);

                    if(listener != null){

                        // String.valueOf turns a missing id into the text "null" instead of a null
                        // reference.
                        listener.onSuccess(String.valueOf(walletId), String.valueOf(walletDeviceId));
                    }
                }
            });
        } catch (Exception e) {
            logMessage(e.getLocalizedMessage());
        }
    }
    /**
     * Null-safe forwarding that every getAllCards outcome goes through.
     */
    public void notifyCardResult(boolean status, String id, CardListener listener) {
        if (listener != null) {
            listener.onResult(status, id);
        }
    }

    /**
     * All output goes to the error log under one tag, and null or empty messages are dropped.
     */
    public void logMessage(String message) {
        if(!TextUtils.isEmpty(message)) {
            Log.e("Samsung Pay", message);
        }
    }

    // Logs through the given handler; used from the SDK callbacks
    public static void logMessageOf(SamsungPayWalletHandler handler, String message) {
        handler.logMessage(message);
    }
}
