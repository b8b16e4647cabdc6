package com.cbd.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import app.liveness.AppServices;
import app.style.CameraSettings;
import app.style.ExtendedSettings;
import com.google.android.gms.tapandpay.TapAndPay;
import pay.wallet.AppSignatureHelper;
import pay.wallet.CardListener;
import pay.wallet.SamsungPayWalletHandler;
import pay.wallet.TapAndPayManager;
import pay.wallet.WalletInfoListener;

/**
 * The launcher: reads the app's settings, sets the app's parts going and offers one button a job
 * (activity_main.xml; each button names its handler with android:onClick).
 */
public class MainActivity extends Activity {

    private TextView status;
    TapAndPayManager tapAndPay;
    SamsungPayWalletHandler samsungPay;
    AppSignatureHelper signatureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        status = findViewById(R.id.status);
        status.setText(R.string.app_name);

        // marketing: core

        // marketing: push

        // marketing: in-app

        // document reader: core and database

        // document reader: recognition

        // document reader: scanner, crop, chip

        // face: core

        // face: capture and liveness

        // wallet
        tapAndPay = new TapAndPayManager(this);
        samsungPay = new SamsungPayWalletHandler(this);
        signatureHelper = new AppSignatureHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // wallet
        if (requestCode == PUSH_TOKENIZE_REQUEST && resultCode == RESULT_OK && data != null) {
            String token = data.getStringExtra(TapAndPay.EXTRA_ISSUER_TOKEN_ID);
            tapAndPay.getTokenStatus(token, CARD_LAST_DIGITS, CARD_PRODUCT, active ->
                    showStatus("Wallet " + tapAndPay.getActiveWalletId() + ", device " + tapAndPay.getHardwareId()
                            + ": token " + token + (active ? " active" : " not active")));
        }
    }

    /** Shows a job's outcome on the main screen. */
    void showStatus(CharSequence text) {
        status.setText(text);
    }

    // ---- marketing: core ----

    // ---- marketing: push ----

    // ---- marketing: in-app ----

    // ---- document reader: core and database ----

    // ---- document reader: recognition ----

    // ---- document reader: scanner, crop, chip ----

    // ---- face: core ----

    // ---- face: capture and liveness ----

    public void onFaceCaptureClick(View v) {
        AppServices.getInstance().startFaceCapture(this, new CameraSettings.Builder().build(), payload ->
                showStatus(payload.getExtra() != null ? "Face image " + payload.getExtra().getImage().getWidth()
                        + "x" + payload.getExtra().getImage().getHeight() : "Face capture: " + payload.getInfo().getMessage()));
    }

    public void onLivenessClick(View v) {
        AppServices.getInstance().startLiveness(this, new ExtendedSettings.Builder().build(), result ->
                showStatus("Liveness " + result.getStatus() + (result.getExtra() != null
                        ? ": " + result.getExtra().getCallStatus() : "")), null);
    }

    // ---- wallet ----

    /** TapAndPayManager's request code for pushTokenize. */
    static final int PUSH_TOKENIZE_REQUEST = 8003;
    static final String CARD_PRODUCT = "VISA";
    static final String CARD_TYPE = "DEBIT";
    static final String CARD_LAST_DIGITS = "1111";
    static final String CARD_PAYLOAD = "4111111111111111";

    public void onGooglePayClick(View v) {
        boolean sent = tapAndPay.pushTokenize(CARD_PAYLOAD, CARD_PRODUCT, CARD_LAST_DIGITS, "Debit card",
                "1 Main Street", "Card Holder", "AE", "+971000000000", "Dubai");
        if (!sent) showStatus("Google Pay: not available");
    }

    public void onSamsungPayClick(View v) {
        samsungPay.checkSamsungPayAvailability();
        samsungPay.addCard(CARD_PAYLOAD, CARD_PRODUCT, CARD_TYPE, walletCardListener);
    }

    public void onCardsClick(View v) {
        samsungPay.getAllCards(CARD_LAST_DIGITS, CARD_PRODUCT, walletCardListener);
    }

    public void onWalletInfoClick(View v) {
        samsungPay.getWalletInformation(CARD_LAST_DIGITS, CARD_PRODUCT, new WalletInfoListener() {
            public void onSuccess(String walletId, String walletDeviceId) {
                showStatus("Samsung Pay wallet " + walletId + ", device " + walletDeviceId);
            }

            public void onFailure() {
                showStatus("Samsung Pay wallet: failed");
            }
        });
    }

    public void onSignatureClick(View v) {
        showStatus("App signature " + signatureHelper.getAppSignature());
    }

    private final CardListener walletCardListener = new CardListener() {
        public void onResult(boolean found, String cardId) {
            showStatus(found ? "Samsung Pay card " + cardId : "Samsung Pay card: none");
        }

        public void onSuccess(String cardId) {
            showStatus("Samsung Pay card added " + cardId);
        }

        public void onFailure(int code) {
            showStatus("Samsung Pay card: failed " + code);
        }
    };

}
