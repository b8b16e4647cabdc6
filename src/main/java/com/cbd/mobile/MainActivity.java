package com.cbd.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import app.error4.ErrorDetails;
import app.labels.ResultTextResolver;
import com.ralnevio.documentreader.api.DocumentReaderManager;
import docreader.config.ProcessRequest;
import docreader.result.PageInfo;
import docreader.result.PageResult;
import docreader.result.ScanResult;
import docreader.result.TagFrame;
import params.RecognizeConfig;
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

    /** Recognises the still image assets/docreader/document.png on the processing server of the settings. */
    public void onRecognizeClick(View v) {
        try {
            Properties settings = new Properties();
            try (InputStream in = getAssets().open("app.properties")) {
                settings.load(in);
            }
            RecognizeConfig config = new RecognizeConfig("FullProcess");
            try (InputStream in = getAssets().open("docreader/document.png")) {
                config.data = in.readAllBytes();
            }
            config.listener = new ProcessRequest.RequestBuilder(0, "FullProcess")
                    .setServerUrl(settings.getProperty("docreader.processingUrl")).build();
            DocumentReaderManager.getInstance().recognize(config, (action, result, error) -> {
                if (action != 7) showStatus(describeScan(action, result, error));
            });
        } catch (IOException e) {
            showStatus("Recognition failed: " + e.getMessage());
        }
    }

    String describeScan(int action, ScanResult result, ErrorDetails error) {
        if (error != null) return "Recognition failed (" + action + "): " + error.getCode() + " " + error.getMessage();
        StringBuilder text = new StringBuilder("Recognised, status: ")
                .append(ResultTextResolver.getResultText(this, result.checks.overallStatus));
        for (PageInfo page : result.pageInfos) {
            text.append("\nDocument ").append(page.width).append('x').append(page.height)
                    .append(" at ").append(page.leftTop.posX).append(',').append(page.leftTop.posY);
        }
        if (result.textSummary != null) {
            for (TagFrame image : result.textSummary.fieldValues) {
                Bitmap bitmap = image.getBitmap();
                text.append("\nImage ").append(image.fieldType).append(", page ").append(image.pageIndex).append(": ")
                        .append(bitmap.getWidth()).append('x').append(bitmap.getHeight());
            }
        }
        if (result.pageSummary != null) {
            for (PageResult field : result.pageSummary.pages) {
                text.append('\n').append(field.getName(this)).append(": ").append(field.findDefaultTextField().name);
            }
        }
        return text.toString();
    }

    // ---- document reader: scanner, crop, chip ----

    // ---- face: core ----

    // ---- face: capture and liveness ----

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
