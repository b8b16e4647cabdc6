/*
 * Runs the chip-reading screen: it shows prompts and animated card and reader images, takes a tag
 * from an NFC tech-discovered intent or from a Bluetooth reader connection held in the view model,
 * and asks the view model to read it. The view model's live data, observed in onCreate, feeds back
 * busy state, messages, progress, the final scan result, session status and a timeout; each is
 * turned into UI changes or into finishing through the shared DocumentReaderManager. The
 * processing flag switches the screen between looping idle animations and the processing look.
 * stopPollingNeeded decides whether disconnecting the Bluetooth reader also stops its polling.
 * When the reader reports an ATR response, the activity restarts itself as single top, so
 * onNewIntent passes the stored Bluetooth tag down the same read path.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import bletag.BleTagConnection;
import bluetooth.BluetoothEventsAdapter;
import callback.ExtendedCallback;
import callbacks.ProcessCallback;
import cardreader.BleCallback;
import country.CountryUtils;
import app.valvono.NfcDispatch;
import app.error4.CodeException;
import app.error4.ErrorDetails;
import app.labels.FieldTypeLabels;
import app.labels.RfidProcessingElement;
import app.labels.RfidProcessingImage;
import app.labels.RfidProcessingLabel;
import docreader.result.ReaderEvent;
import docreader.result.ScanResult;
import util.DeviceUtils;
import app.util.PermissionUtils;
import app.reader.viewmodel.ReaderStatus;
import app.reader.viewmodel.ReaderViewModel;
import app.reader.viewmodel.ReaderViewModelFactory;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.nfc.IsoDepTag;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RfidActivity extends BleActivity {

    public TextView resultLabel;
    public TextView progressLabel;
    public ImageView resultImage;
    public ImageView cardImage;
    public ImageView readerImage;
    public View resultContainer;
    public ProgressBar progressBar;
    public TextView hintText;
    public View overlay;
    public View helpLayer;
    public ImageView deviceImage;
    public Button actionButton;
    public ImageButton skipButton;
    /**
     * Mirrors the view model's busy value. When true, idle loops are cancelled, entry animations
     * use the short 250 ms form, the reader only slides in, and AnimationEndRunner skips its task.
     */
    public boolean processing;
    public NfcAdapter nfcAdapter;
    /**
     * Read by disconnectBle: reader polling is stopped only while this is true. It is cleared when
     * polling starts or a read begins, and set on skip, back, readiness errors and final results.
     */
    public boolean stopPollingNeeded = true;
    /**
     * Taken from the manager's active callback only when that is an ExtendedCallback. Several
     * finishing paths set it to null so later events are not delivered.
     */
    public ExtendedCallback callback;
    /**
     * Shared with the idle loop: startIdleAnimations fills both sets, the reader set's end
     * listener restarts both, and setProcessing and onPause cancel them.
     */
    public AnimatorSet cardAnimations = new AnimatorSet();
    public AnimatorSet readerAnimations = new AnimatorSet();
    public ReaderViewModel viewModel;
    /**
     * Kept as one instance so setProcessing can remove a retry reset that onProcessingResult
     * posted but that has not run yet.
     */
    private final Runnable retryReset = this::resetForRetry;
    /**
     * A cached pool may hand each progress notification its own thread, so notifications are not
     * ordered relative to each other.
     */
    private final ExecutorService callbackExecutor = Executors.newCachedThreadPool();

    /**
     * Click handler for the prompt's action button; its View parameter lets it be passed as a
     * method reference.
     */
    private void openNfcSettings(View view) {
        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
    }

    /**
     * Null busy values are ignored, and setProcessing runs only on a real change, so a repeated
     * value does not reset labels or restart animations.
     */
    private void onProcessingChanged(Boolean isBusy) {
        if (isBusy == null) {
            return;
        }

        if (isBusy != processing) {
            setProcessing(isBusy);
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. On an adapter state change while a
     * Bluetooth reader is needed: NFC turning on stops a connected reader's polling, and NFC
     * turning off starts the MTU step that leads to polling, if the base prerequisites pass. The
     * screen state is refreshed for every such change, whether or not a reader is needed.
     */
    public final BroadcastReceiver nfcStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)) {
                    if (needsBleService()) {
                        if (isNfcEnabled()) {
                            if (bleWrapper != null && bleWrapper.isConnected()) {
                                bleWrapper.stopPolling();
                            }
                        } else {
                            if (checkBlePrerequisites()) {
                                requestMtu();
                            }
                        }
                    }
                    refreshNfcState();
                }
            }
        }
    };

    /**
     * Reads the callback field when the pool task runs, not when it was queued. An event queued
     * before the field was cleared is therefore dropped.
     */
    private void notifyCallback(ReaderEvent event) {
        if (callback == null) {
            return;
        }

        callback.onResult(event);
    }

    /**
     * Values outside 0 to 100 are not shown but are still forwarded. Each call runs on a worker of
     * a thread pool, so the callback runs off the main thread and two events may arrive in either
     * order.
     */
    private void updateProgress(ReaderEvent event) {
        if (event == null) {
            return;
        }

        int progress = event.getModeBits();
        if (progress >= 0 && progress <= 100) {
            // The bar becomes visible on the first in-range value and is hidden again only by
            // onProcessingResult; for example, 42 sets the bar to 42.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
        callbackExecutor.execute(() -> notifyCallback(event));
    }

    /**
     * Static because it only touches the request registry. Status codes 0 and 3 call clearAll;
     * null and any other code change nothing.
     */
    public static void handleSessionResult(ReaderStatus status) {
        if (status == null) {
            return;
        }

        switch (status.getCode()) {
            case 0:
            case 3:
                RequestRegistry.getInstance().clearAll();
                break;
        }
    }

    /**
     * The completion live data carries no value; its arrival finishes the screen with action 6,
     * the manager's latest results and a timeout error, and the callback is then dropped.
     */
    private void onTimeout(Void completion) {
        DocumentReaderManager.getInstance().finishWithResult(this, 6, DocumentReaderManager.getInstance().latestResults, new ErrorDetails("Rfid reader timeout"));
        callback = null;
    }

    /**
     * Runs 2000 ms after a final failing result, so the failure view stays visible before the
     * screen finishes with the given action and error.
     */
    private void onProcessingFinished(int code, ErrorDetails errorDetails) {
        DocumentReaderManager.getInstance().logger.log("Processing finished: finished with " + code
                + " action, exception: " + errorDetails);
        DocumentReaderManager.getInstance().finishWithError(this, code, errorDetails);
        callback = null;
    }

    /**
     * Posted after a retryable failure. It clears processing directly rather than through
     * setProcessing. refreshStatusText then hides the result view, restores the idle hint and
     * icon, and restarts idle animations, and the view model's live data is reset.
     */
    private void resetForRetry() {
        processing = false;
        refreshStatusText();
        viewModel.resetLiveData();
    }

    /**
     * The card fades in and slides up from below over the given duration. When idle, a second step
     * settles it at y/4 after 700 ms, where the idle card loop starts. For example, a reader
     * height of 400 gives y 40: the card starts 200 below, reaches 0 and rests at 10.
     */
    private void animateCardIn(int duration) {
        float y = getReaderHeight() / 10f;
        ObjectAnimator animator = createCardAnimator(y);
        animator.setDuration(duration);
        if (processing) {
            animator.start();
        } else {
            ObjectAnimator translateY = ObjectAnimator.ofFloat(cardImage, View.TRANSLATION_Y, y / 4f);
            translateY.setStartDelay(700);
            translateY.setDuration(800);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator, translateY);
            animatorSet.start();
        }
    }

    /**
     * While processing, the reader only slides in with no vertical offset. Otherwise it also
     * drifts back to 0 after 700 ms, and the runnable runs when the whole sequence ends unless
     * processing has started by then. y is a sixth of reader height, doubled for country type 2
     * with USA and scaled by 0.7 for any type other than 2. For example, height 300 gives 100, 50
     * for other type 2 countries, and 35 otherwise.
     */
    private void animateReaderIn(int duration, Runnable runnable) {
        float x = getReaderWidthMinor() / 4f;
        if (processing) {
            ObjectAnimator animator = createReaderAnimator(0, x);
            animator.setDuration(duration);
            animator.start();
        } else {
            int countryType = CountryUtils.getCountryType(DocumentReaderManager.getInstance().latestResults);
            float y = getReaderHeightMinor() / 6f;
            String country = getCountry();
            if (country != null && countryType == 2 && country.equals("USA")) {
                y = y * 2f;
            } else if (countryType != 2) {
                y = y * 0.7f;
            }
            ObjectAnimator animator = createReaderAnimator(y, x);
            animator.setDuration(duration);

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(readerImage, View.TRANSLATION_Y, y, 0);
            animator2.setStartDelay(700);
            animator2.setDuration(800);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animator, animator2);

            animatorSet.addListener(new AnimationEndRunner(this, runnable));
            animatorSet.start();
        }
    }

    /**
     * Decides which overlay shows. With supported Bluetooth reader hardware, NFC on shows the
     * NFC-on prompt and NFC off hides the overlay. With no supported hardware and no Bluetooth
     * service needed, NFC on hides the overlay and enables foreground dispatch when the manager is
     * ready and NFC permission is granted, while NFC off shows the turn-on prompt. With no
     * supported hardware but a needed service, nothing changes here.
     */
    public final void refreshNfcState() {
        if (ViewUtils.isBleHardwareSupported(bleWrapper)) {
            if (isNfcEnabled()) {
                showPrompt(false);
            } else {
                overlay.setVisibility(View.GONE);
            }
        } else if (!needsBleService()) {
            if (isNfcEnabled()) {
                overlay.setVisibility(View.GONE);
                if (DocumentReaderManager.getInstance().isReady() && PermissionUtils.isPermissionGranted(getApplicationContext(),
                        Manifest.permission.NFC)) {
                    NfcDispatch.enableNfcDispatch(this, nfcAdapter);
                }
            } else {
                showPrompt(true);
            }
        }
    }

    /**
     * An animatable drawable is started, and the container is brought to the front so it covers
     * the card and reader images; refreshStatusText hides it again.
     */
    public final void showResult(Drawable image, String message) {
        resultLabel.setText(message);
        resultImage.setImageDrawable(image);
        if (resultImage.getDrawable() instanceof Animatable) {
            ((Animatable) resultImage.getDrawable()).start();
        }
        resultContainer.setVisibility(View.VISIBLE);
        resultContainer.bringToFront();
    }

    /**
     * Shows the overlay, and the flag picks the NFC-off or NFC-on icon, title, subtitle and button
     * text. Image tags hold the drawable resource id. Each call replaces the action and skip
     * button listeners, and this skip listener, unlike the one set in onCreate, also drops the
     * callback.
     */
    public final void showPrompt(boolean nfcTurnedOff) {
        overlay.setVisibility(View.VISIBLE);
        ImageView promptImage = findViewById(R.id.promptImageId);
        TextView promptSubtitle = findViewById(R.id.promptSubtitleId);
        TextView promptTitle = findViewById(R.id.promptTitleId);

        if (nfcTurnedOff) {
            promptImage.setImageResource(R.drawable.nfc_off_icon);
            promptImage.setTag(R.drawable.nfc_off_icon);
            promptTitle.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.promptTitleNfcOff));
            promptSubtitle.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.promptSubtitleNfcOff));
            actionButton.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.promptButtonNfcOff));
        } else {
            promptImage.setImageResource(R.drawable.nfc_on_icon);
            promptImage.setTag(R.drawable.nfc_on_icon);
            promptTitle.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.promptTitleNfcOn));
            promptSubtitle.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.promptSubtitleNfcOn));
            actionButton.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.promptButtonNfcOn));
        }

        // findViewById on the button itself returns the button, since it carries this id, as its
        // lookup in onCreate shows.
        actionButton.findViewById(R.id.actionButtonId).setOnClickListener(this::openNfcSettings);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocumentReaderManager.getInstance().logger.log("Clicked on skip button");
                stopPollingNeeded = true;
                disconnectBle();
                DocumentReaderManager.getInstance().finishWithError(RfidActivity.this, 3, null);
                callback = null;
            }
        });
    }

    /**
     * The card fades from 0 to 1, moves right from 0 to a fifth of reader width, and drops from 5y
     * to 0. For example, width 250 and y 40 end at x 50 after moving y from 200 to 0.
     */
    public final ObjectAnimator createCardAnimator(float y) {
        float x = getReaderWidth() / 5f;
        PropertyValuesHolder verticalAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y * 5f, 0f);
        PropertyValuesHolder horizontalAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, x);
        PropertyValuesHolder fadeAnimation = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        return ObjectAnimator.ofPropertyValuesHolder(cardImage, fadeAnimation, horizontalAnimation, verticalAnimation);
    }

    /**
     * The reader fades in, rises from 3y to y, and moves left to -x. The horizontal holder has a
     * single value, so it starts from the view's current translation. With y 0, as used while
     * processing, only the fade and the horizontal move show.
     */
    public final ObjectAnimator createReaderAnimator(float y, float x) {
        PropertyValuesHolder verticalAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y * 3, y);
        PropertyValuesHolder horizontalAnimation = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -x);
        PropertyValuesHolder fadeAnimation = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);

        return ObjectAnimator.ofPropertyValuesHolder(readerImage, fadeAnimation, horizontalAnimation, verticalAnimation);
    }

    /**
     * The callback is reset first, even if the intent is then ignored. For an NFC intent, only
     * ACTION_TECH_DISCOVERED with a tag that IsoDep.get accepts goes on; any other action, a
     * missing tag or a non-IsoDep tag returns quietly. For any other intent, the view model's
     * current tag, stored by the ATR handler, is read. The chosen tag goes to the view model
     * together with the transceiver's certificate provider.
     */
    public final void handleIntent(Intent intent, boolean isNfcIntent) {
        DocumentReaderManager.getInstance().logger.log("Intent received");

        if (callback != null) {
            callback.onReset();
        }

        IUniversalNfcTag tag;
        if (isNfcIntent) {
            String action = intent.getAction();
            DocumentReaderManager.getInstance().logger.log("NfcAdapter.ACTION: " + action);
            if (action == null) {
                return;
            }

            if (action.equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
                DocumentReaderManager.getInstance().logger.log("Chip reading started!");

                Tag nfcTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                DocumentReaderManager.getInstance().logger.log("nfcTag extracted from NfcAdapter.EXTRA_TAG");

                if (nfcTag == null) {
                    return;
                }

                IsoDep isoDep = IsoDep.get(nfcTag);
                DocumentReaderManager.getInstance().logger.log("IsoDep.get(nfcTag) successful");

                if (isoDep == null) {
                    return;
                }

                DocumentReaderManager.getInstance().logger.log("Passing to fragment");
                tag = new IsoDepTag(isoDep);
            } else {
                return;
            }
        } else {
            tag = viewModel.getCurrentTag();
        }
        viewModel.readTag(tag, DocumentReaderManager.getInstance().transceiver.certificateProvider);
    }

    /**
     * The card image follows the same country rule as the animations: the USA image for type 2
     * with USA, the regional image for other type 2, and the default otherwise. The device image
     * is hidden first, and updateDeviceIcon may show it again.
     */
    public final void refreshScreen() {
        if (DocumentReaderManager.getInstance().getTransceiver().getShowHint()) {
            helpLayer.setVisibility(View.VISIBLE);
        }

        deviceImage.setVisibility(View.INVISIBLE);

        int countryType = CountryUtils.getCountryType(DocumentReaderManager.getInstance().latestResults);
        String country = getCountry();
        if (country != null && countryType == 2 && country.equals("USA")) {
            cardImage.setImageResource(R.drawable.card_icon_usa);
            cardImage.setTag(R.drawable.card_icon_usa);
        } else if (countryType == 2) {
            cardImage.setImageResource(R.drawable.card_icon_region);
            cardImage.setTag(R.drawable.card_icon_region);
        } else {
            cardImage.setImageResource(R.drawable.card_icon_default);
            cardImage.setTag(R.drawable.card_icon_default);
        }
        updateDeviceIcon();
        refreshStatusText();
    }

    /**
     * Leaves the icon alone when a connected reader lacks supported hardware. Otherwise it shows
     * the icon when photo scan is required and never hides it.
     */
    public final void updateDeviceIcon() {
        if (bleWrapper != null && bleWrapper.isConnected() && !ViewUtils.isBleHardwareSupported(bleWrapper)) {
            return;
        }

        if (ViewUtils.isPhotoScanRequired()) {
            deviceImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only if the base check passes, and the first matching case wins. Those cases are: no
     * adapter and no infrared or RFID use; then infrared or RFID use without RFID allowed; then a
     * missing NFC permission. Any error logs the message, finishes with action 4 and error 600,
     * drops the callback and returns false.
     */
    @Override
    public boolean checkReady() {
        if (!super.checkReady()) {
            return false;
        }

        boolean error = false;
        String message = null;
        if (nfcAdapter == null && !ViewUtils.usesInfraredOrRfid()) {
            message = "Please, turn on parameter uvTorchEnable from functionality to read RFID with torch";
            error = true;
        } else if (ViewUtils.usesInfraredOrRfid()) {
            if (!ViewUtils.isRfidAllowed()) {
                message = "BTDevice API is absent. You should include BTDevice API to your project for working with external Rfid device.";
                error = true;
            }
        } else if (!PermissionUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.NFC)) {
            message = "android.permission.NFC permission is missing in the AndroidManifest.xml";
            error = true;
        }

        if (error) {
            stopPollingNeeded = true;
            DocumentReaderManager.getInstance().logger.log(message);
            DocumentReaderManager.getInstance().finishWithError(this, 4, new ErrorDetails(600, message));
            callback = null;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called from onResume. It tints layer 2 of the progress drawable with the primary color, then
     * applyTheme tints that same layer with the themed color, so the themed color is what remains.
     */
    @Override
    public void onSessionAction() {
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        layerDrawable.getDrawable(2).setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC);
        applyTheme();
    }

    /**
     * Polling is stopped, only while stopPollingNeeded is true, before the base disconnect runs.
     */
    @Override
    public void disconnectBle() {
        DocumentReaderManager.getInstance().logger.log("completeUsingBleDevice: isNeedToStopPolling=" + stopPollingNeeded);
        if (bleWrapper != null && stopPollingNeeded) {
            DocumentReaderManager.getInstance().logger.log("Stop polling");
            bleWrapper.stopPolling();
        }
        super.disconnectBle();
    }

    /**
     * A Bluetooth tag connection defers to the base class. Otherwise, with a connected reader: if
     * battery was already requested, onDeviceConnected runs directly. If not, a supported model
     * reads battery first, and its callback then requests the MTU, while any other model requests
     * the MTU at once. Both routes reach polling through onMtuChanged unless NFC is on.
     */
    @Override
    public void notifyDeviceConnected() {
        updateDeviceIcon();
        refreshNfcState();
        if (viewModel.getCurrentTag() instanceof BleTagConnection) {
            super.notifyDeviceConnected();
        } else if (bleWrapper != null && bleWrapper.isConnected()) {
            deviceImage.setImageResource(R.drawable.bluetooth_connected);
            if (batteryRequested) {
                bleCallback.onDeviceConnected(null);
            } else {
                if (ViewUtils.isSupportedBleModel(bleWrapper)) {
                    DocumentReaderManager.getInstance().logger.log("Read battery level");
                    bleWrapper.readBatteryLevel();
                } else {
                    DocumentReaderManager.getInstance().logger.log("Request new mtu");
                    requestMtu();
                }
            }
        }
    }

    /**
     * The error code comes from result.firstIndex. Codes accepted by isFatalNfcError, or a set
     * ReaderSettings.maxWidth, keep the screen open. The callback gets a CodeException and
     * the screen returns to idle after the R.integer.iconIdThird delay. Otherwise code 1 completes
     * at once with action 0. Any other code shows the failure for 2000 ms and then completes with
     * 4.
     */
    public void onProcessingResult(ScanResult result) {
        if (result == null) {
            return;
        }
        progressLabel.setText(null);
        progressBar.setVisibility(View.INVISIBLE);

        int action;
        // completeFlow marks the non-retry path, the only one that closes the screen.
        boolean completeFlow = false;
        int errorCode = result.firstIndex;
        // A set ReaderSettings.maxWidth sends every code down the retry path, code 1 included.
        if (NfcDispatch.isFatalNfcError(errorCode) || ReaderSettings.maxWidth) {
            DocumentReaderManager.getInstance().logger.log("Processing finished: failed with retry attempt");
            if (callback != null) {
                callback.onMessage(new CodeException(errorCode));
            }
            // The delay comes from an integer resource. Posting the stored runnable lets
            // setProcessing cancel the reset if a new read starts first.
            handler.postDelayed(retryReset, getResources().getInteger(R.integer.iconIdThird));
            action = 4;
        } else {
            DocumentReaderManager.getInstance().logger.log("Processing finished: closing RFIDActivity, code: " + errorCode);
            action = errorCode == 1 ? 0 : 4;
            stopPollingNeeded = true;
            completeFlow = true;
        }

        // Retry and final failures both show the failure view, with the resolved failure title and
        // the field name for the code; only a final failure schedules finishing.
        if (action == 4) {
            String message = DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.failureTitle)
                    + "\n" + FieldTypeLabels.getFieldTypeName(this, errorCode);
            ErrorDetails error = new ErrorDetails(message);
            showResult(ViewStyleHelper.getDrawableOrDefault(RfidProcessingImage.RFID_PROCESSING_SCREEN_FAILURE_IMAGE,
                    getDrawable(R.drawable.failure_icon)), message);
            if (completeFlow) {
                int finalAction = action;
                handler.postDelayed(() -> onProcessingFinished(finalAction, error), 2000);
            }
        } else {
            DocumentReaderManager.getInstance().logger.log("Processing finished: finished with " + action);
            DocumentReaderManager.getInstance().finishWithError(this, action, null);
        }
    }

    /**
     * Does nothing while NFC is on, so Bluetooth polling only starts while NFC is off. If the MTU
     * is already at its maximum, onMtuChanged(512) is called directly to start polling without a
     * request; otherwise the maximum is requested from the reader.
     */
    public final void requestMtu() {
        if (isNfcEnabled()) {
            return;
        }

        if (bleWrapper.isMtuValueMax()) {
            bleCallback.onMtuChanged(512);
        } else {
            bleWrapper.requestMaxMtu();
        }
    }

    /**
     * Returns the screen to idle. The hint is chosen by hardware support, the skip button is shown
     * when barcode is enabled, the progress text and result view are cleared, and the idle reader
     * icon and idle animations are restored.
     */
    public void refreshStatusText() {

        String hint = DocumentReaderManager.getInstance().resolveString(this, presenter,
                ViewUtils.isBleHardwareSupported(bleWrapper) ? R.string.statusHintBleActive : R.string.statusHintDefault);
        if (DeviceUtils.isAffectedModel() && ViewUtils.isBleHardwareSupported(bleWrapper)) {
            // On affected device models with supported hardware, every occurrence of one literal
            // number in the hint is swapped for another.
            hint = hint.replace("1120", "1110");
        }

        if (ViewUtils.isBarcodeEnabled()) {
            skipButton.setVisibility(View.VISIBLE);
        }

        progressLabel.setText(null);
        hintText.setText(hint);
        resultContainer.setVisibility(View.GONE);
        readerImage.setImageResource(R.drawable.reader_idle_icon);
        readerImage.setTag(R.drawable.reader_idle_icon);
        startIdleAnimations();
    }

    /**
     * Duration is 250 ms while processing and 500 ms otherwise. Each start is posted to its view
     * rather than run now. Only the reader animation gets the runnable, so the idle loop begins
     * when the reader entry sequence ends.
     */
    public final void startAnimations(Runnable runnable) {
        int duration = processing ? 250 : 500;
        cardImage.post(() -> animateCardIn(duration));
        readerImage.post(() -> animateReaderIn(duration, runnable));
    }

    /**
     * The runnable fills the card and reader sequences into the shared sets. A listener on the
     * reader set restarts both sets each time it ends, which keeps them looping. setProcessing and
     * onPause remove that listener before cancelling, which ends the loop.
     */
    public final void startIdleAnimations() {
        startAnimations(new Runnable() {
            // The reader bobs down and back: after 1000 ms it moves from 0 to y/(6c), after 2500
            // ms to yc/2, and after 500 ms back to 0. y is a fifth of reader height, doubled with
            // c 1.2 for type 2 with USA and scaled by 0.7 for other types. For example, height 300
            // and type 2 outside USA give y 60 and c 1, so the steps are 10, then 30, then 0.
            private void animateReaderSequence() {
                int countryType = CountryUtils.getCountryType(DocumentReaderManager.getInstance().latestResults);
                float y = getReaderHeightMinor() / 5f;
                float coefficient = 1;
                String country = getCountry();
                if (countryType == 2 && (country != null && country.equals("USA"))) {
                    coefficient = 1.2f;
                    y = y * 2f;
                } else if (countryType != 2) {
                    y = y * 0.7f;
                }

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(readerImage, View.TRANSLATION_Y, 0, y / (6 * coefficient));
                animator1.setStartDelay(1000);
                animator1.setDuration(800);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(readerImage, View.TRANSLATION_Y, y * coefficient / 2f);
                animator2.setStartDelay(2500);
                animator2.setDuration(800);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(readerImage, View.TRANSLATION_Y, 0);
                animator3.setStartDelay(500);
                animator3.setDuration(800);

                readerAnimations.playSequentially(animator1, animator2, animator3);
                readerAnimations.start();
            }

            // The card steps from y/4 to y/8 after 1000 ms, to 0 after 2500 ms, then back to y/4
            // after 300 ms, so each loop ends where the next begins. For example, reader height
            // 400 gives y 40 and the positions 10, 5, 0 and 10.
            private void animateCardSequence() {
                float y = getReaderHeight() / 10f;

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(cardImage, View.TRANSLATION_Y, y / 4f, y / 8f);
                animator1.setStartDelay(1000);
                animator1.setDuration(800);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(cardImage, View.TRANSLATION_Y, y / 8f, 0);
                animator2.setStartDelay(2500);
                animator2.setDuration(800);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(cardImage, View.TRANSLATION_Y, 0, y / 4f);
                animator3.setStartDelay(300);
                animator3.setDuration(800);

                cardAnimations.playSequentially(animator1, animator2, animator3);
                cardAnimations.start();
            }

            @Override
            public void run() {
                cardImage.post(this::animateCardSequence);
                readerImage.post(this::animateReaderSequence);

                // Added at once, while the sequence starts are only posted, so the listener is
                // attached before the reader set first runs.
                readerAnimations.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        readerAnimations.start();
                        cardAnimations.start();
                    }
                });
            }
        });
    }

    /**
     * Switching on clears stopPollingNeeded, cancels a pending retry reset, shows the processing
     * label and hint, hides the skip button and result view, stops the idle loop and starts an
     * animatable processing reader drawable. Switching off only restores the skip button and
     * restarts idle animations; text and icons are left as they are.
     */
    public final void setProcessing(boolean processing) {
        this.processing = processing;
        if (processing) {
            stopPollingNeeded = false;
            handler.removeCallbacks(retryReset);

            progressLabel.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.progressLabelProcessing));
            skipButton.setVisibility(View.INVISIBLE);
            resultContainer.setVisibility(View.GONE);

            // Listeners are removed before cancelling because a cancelled AnimatorSet still
            // reports its end, which would restart the loop.
            readerAnimations.removeAllListeners();
            cardAnimations.cancel();
            readerAnimations.cancel();

            readerImage.setImageResource(R.drawable.reader_processing_icon);
            if (readerImage.getDrawable() instanceof Animatable) {
                ((Animatable) readerImage.getDrawable()).start();
            }

            hintText.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.hintTextProcessing));
        } else {
            if (ViewUtils.isBarcodeEnabled()) {
                skipButton.setVisibility(View.VISIBLE);
            }
            startIdleAnimations();
        }
    }

    /**
     * False when the device has no NFC adapter.
     */
    public final boolean isNfcEnabled() {
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    /**
     * Colors come from ViewStyleHelper and are cast to int colors. Indexing the progress drawable
     * needs at least three layers, and hintText needs a background. Layer 2 is tinted with SRC and
     * layer 0 with SRC_OVER.
     */
    public final void applyTheme() {
        View rootView = findViewById(android.R.id.content).getRootView();

        rootView.setBackgroundColor((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_BACKGROUND, getResources()));
        resultContainer.setBackgroundColor((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_BACKGROUND, getResources()));
        overlay.setBackgroundColor((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_BACKGROUND, getResources()));
        LayerDrawable layerDrawable = ((LayerDrawable) progressBar.getProgressDrawable());
        layerDrawable.getDrawable(2).setColorFilter((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR, getResources()), PorterDuff.Mode.SRC);
        layerDrawable.getDrawable(0).setColorFilter((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, getResources()), PorterDuff.Mode.SRC_OVER);
        hintText.getBackground().setTint((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, getResources()));
        hintText.setTextColor((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, getResources()));
        progressLabel.setTextColor((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, getResources()));
        resultLabel.setTextColor((int) ViewStyleHelper.getColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, getResources()));

        ViewStyleHelper.applyTypeface(RfidProcessingLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintText);
        ViewStyleHelper.applyTypeface(RfidProcessingLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel);
        ViewStyleHelper.applyTypeface(RfidProcessingLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel);
        ViewStyleHelper.applyTextSize(RfidProcessingLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintText);
        ViewStyleHelper.applyTextSize(RfidProcessingLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel);
        ViewStyleHelper.applyTextSize(RfidProcessingLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel);
    }

    @Override
    public void handleTransceiverRequest(RequestResponseData responseData, boolean success, String message) {

    }

    /**
     * Before the default back handling, polling is marked to stop, the transceiver's stored NFC
     * tag is dropped and the request registry is cleared.
     */
    @Override
    public void onBackPressed() {
        stopPollingNeeded = true;
        DocumentReaderManager.getInstance().transceiver.nfcTag = null;
        RequestRegistry.getInstance().clearAll();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is available to overridden methods such as checkReady
        // and isNfcEnabled if the base class calls them.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        super.onCreate(savedInstanceState);

        // The base class can block the activity, in which case no layout or observers are set up.
        if (activityBlocked) {
            return;
        }

        ProcessCallback processCallback = DocumentReaderManager.getInstance().activeCallback;
        if (processCallback instanceof ExtendedCallback) {
            callback = (ExtendedCallback) processCallback;
        }

        setContentView(R.layout.rfid_screen);

        // Quality levels 2 to 4 lock sensor landscape, level 1 locks portrait, and any other level
        // leaves orientation unchanged.
        if (ViewUtils.getQualityLevel() == 2 || ViewUtils.getQualityLevel() == 3 || ViewUtils.getQualityLevel() == 4) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (ViewUtils.getQualityLevel() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        overlay = findViewById(R.id.overlayId);
        skipButton = findViewById(R.id.skipButtonId);
        actionButton = findViewById(R.id.actionButtonId);
        progressBar = findViewById(R.id.progressBarId);
        deviceImage = findViewById(R.id.deviceImageId);

        if (!ViewUtils.isBarcodeEnabled()) {
            skipButton.setVisibility(View.INVISIBLE);
        }

        resultContainer = findViewById(R.id.resultContainerId);
        resultLabel = findViewById(R.id.resultLabelId);
        progressLabel = findViewById(R.id.progressLabelId);
        hintText = findViewById(R.id.hintTextId);
        hintText.setText(DocumentReaderManager.getInstance().resolveString(this, presenter, R.string.statusHintDefault));

        cardImage = findViewById(R.id.cardImageId);
        readerImage = findViewById(R.id.readerImageId);
        resultImage = findViewById(R.id.resultImageId);
        helpLayer = findViewById(R.id.helpLayerId);

        ReaderViewModelFactory readerViewModelFactory = new ReaderViewModelFactory(getApplication());
        viewModel = new ViewModelProvider(this, readerViewModelFactory).get(ReaderViewModel.class);

        // Read before the observers are attached, because the view model can outlive a
        // configuration change with a read still running. In that case, refreshScreen starts idle
        // animations and setProcessing(true) then cancels them and shows the processing state.
        processing = Boolean.TRUE.equals(viewModel.getBusyData().getValue());

        refreshScreen();

        if (processing) {
            setProcessing(true);
        }

        // Replaced by the listener in showPrompt whenever the prompt is shown.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DocumentReaderManager.getInstance().logger.log("Clicked on skip button");
                stopPollingNeeded = true;
                disconnectBle();
                DocumentReaderManager.getInstance().finishWithError(RfidActivity.this, 3, null);
            }
        });

        // Observers are bound to this activity's lifecycle and get the current value once active;
        // onProcessingChanged ignores a busy value that matches the restored flag.
        viewModel.getBusyData().observe(this, this::onProcessingChanged);
        viewModel.getMessageData().observe(this, this::showMessage);
        viewModel.getProgressData().observe(this, this::updateProgress);
        viewModel.getTagResultData().observe(this, this::onProcessingResult);
        viewModel.getStatusData().observe(this, RfidActivity::handleSessionResult);
        viewModel.getCompletionData().observe(this, this::onTimeout);

    }

    private void showMessage(String message) {
        if (message == null) {
            return;
        }

        progressLabel.setText(message);
    }

    /**
     * These sizes are zero until the reader image has been laid out.
     */
    public final float getReaderHeight() {
        return readerImage.getHeight();
    }

    public final float getReaderWidth() {
        return readerImage.getWidth();
    }

    public final float getReaderHeightMinor() {
        return readerImage.getHeight();
    }

    public final float getReaderWidthMinor() {
        return readerImage.getWidth();
    }

    /**
     * Text of type 1 from the manager's latest results, or null when there are none; it is
     * compared with USA in the card and animation rules.
     */
    public final String getCountry() {
        return DocumentReaderManager.getInstance().latestResults != null ? DocumentReaderManager.getInstance().latestResults.getTextByType(1) : null;
    }

    /**
     * Removes every posted runnable, including a pending retry reset or delayed finish, so none
     * runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only ACTION_TECH_DISCOVERED is treated as NFC. Any other intent, such as the single-top one
     * from the ATR handler, reads the stored Bluetooth tag. Polling is marked to keep running
     * after the read is started.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DocumentReaderManager.getInstance().logger.log("onNewIntent");
        String action = intent.getAction();
        handleIntent(intent, action != null && action.equals(NfcAdapter.ACTION_TECH_DISCOVERED));
        stopPollingNeeded = false;
    }

    /**
     * Foreground dispatch is disabled when NFC is on and permission is granted. Unregister
     * failures are logged instead of thrown. The Bluetooth callback is detached, and the reader
     * loop's listener is removed before cancelling so it does not restart.
     */
    @Override
    public void onPause() {
        super.onPause();
        DocumentReaderManager.getInstance().logger.log("onPause");
        if (isNfcEnabled() && PermissionUtils.isPermissionGranted(getApplicationContext(), Manifest.permission.NFC)) {
            NfcDispatch.disableNfcDispatch(this, nfcAdapter);
        }

        try {
            unregisterReceiver(nfcStateReceiver);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logError(e);
        }

        if (bleWrapper != null) {
            bleWrapper.removeCallback(bleCallback);
        }

        readerAnimations.removeAllListeners();
        readerAnimations.cancel();

        DocumentReaderManager.getInstance().logger.log("OnPause: all reg_done");
    }

    /**
     * Applies theming, registers the adapter-state receiver, then refreshes the overlay and
     * dispatch state for the current NFC setting.
     */
    @Override
    public void onResume() {
        super.onResume();
        DocumentReaderManager.getInstance().logger.log("onResume");
        onSessionAction();
        try {
            IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
            registerReceiver(nfcStateReceiver, filter);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logError(e);
        }
        refreshNfcState();
    }

    @Override
    public BleCallback createBleCallback() {
        return bleCallback;
    }

    @Override
    public boolean needsBleService() {
        return ViewUtils.isPhotoScanRequired();
    }

    /**
     * Reader event chain: connection, then battery, then MTU and polling. An ATR response stores a
     * Bluetooth tag and relaunches this activity as single top to read it. A parameters reply
     * powers the reader on.
     */
    public final BleCallback bleCallback = new BluetoothEventsAdapter() {
        @Override
        public void onMtuChanged(int mtu) {
            // Polling starts here, so later disconnects leave it running until a path sets
            // stopPollingNeeded again.
            stopPollingNeeded = false;
            bleWrapper.startPolling();
        }

        @Override
        public void onReceivedATRResponse(byte[] response) {
            viewModel.setCurrentTag(new BleTagConnection(bleWrapper));
            Intent intent = new Intent(RfidActivity.this, RfidActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        @Override
        public void onParametersResponse(byte[] data) {
            bleWrapper.powerOn();
        }

        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            DocumentReaderManager.getInstance().logger.log("BLE has connected");
            stopPollingNeeded = false;
            // Dismisses the progress dialog shown after a disconnect or a search that ended
            // without a connection.
            if (dialogFragment != null && dialogFragment.isVisible()) {
                dialogFragment.dismiss();
            }
            deviceImage.setImageResource(R.drawable.bluetooth_connected);
            // The battery icon is set only for supported models; other models keep the plain
            // connected icon.
            if (ViewUtils.isSupportedBleModel(bleWrapper)) {
                setBatteryIcon(bleWrapper.getBatteryValue(), deviceImage);
            }
        }

        @Override
        public void onDeviceStopSearching() {
            DocumentReaderManager.getInstance().logger.log("onDeviceStopSearching");
            // The progress dialog appears only if the search ended without a connection.
            if (!bleWrapper.isConnected()) {
                showProgressDialog();
            }
        }

        @Override
        public void onDeviceDisconnected(BluetoothDevice device) {
            deviceImage.setImageResource(R.drawable.bluetooth_disconnected);
            showProgressDialog();
        }

        @Override
        public void onLinkLossOccurred(BluetoothDevice device) {
            DocumentReaderManager.getInstance().logger.log("Connection loss");
            // Link loss is handled exactly like a disconnect.
            onDeviceDisconnected(device);
        }

        @Override
        public void onCardStatusChanged(byte[] response, boolean cardRemoved) {
            // Card removal powers the reader off. Card insertion casts the view model's current
            // tag to BleTagConnection, as stored by the ATR handler, and activates it.
            if (cardRemoved) {
                bleWrapper.powerOff();
            } else {
                ((BleTagConnection) viewModel.getCurrentTag()).activate();
            }
        }

        @Override
        public void onBatteryValueReceived(int value) {
            DocumentReaderManager.getInstance().logger.log("onCharacteristicNotified battery level: " + value);
            requestMtu();
            bleCallback.onDeviceConnected(null);
        }
    };
}
