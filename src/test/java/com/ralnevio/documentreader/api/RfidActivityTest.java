/*
 * Tests the chip-reading screen RfidActivity and the reader's ISO-DEP path. The setup runs real
 * initialisation, waits for the refused licence, and then writes the reader state that a licence
 * allowing chip reading would have left, so startRfidScan goes on to launch the screen. screen()
 * takes the started intent and builds the activity from it. Recorder collects each onRequest as an
 * action, result and error triple, together with the codes of onMessage. Tests cover a tag
 * arriving on the open screen, an IsoDep handed in by the host, a device without NFC hardware, a
 * restyle through the transceiver's builder, and the Bluetooth branch taken when uvTorchEnabled is
 * set.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.graphics.drawable.ColorDrawable;
import app.labels.RfidProcessingElement;
import android.provider.Settings;

import app.error4.CodeException;
import app.error4.ErrorDetails;
import app.scan.session.ScanSessionRegistry;
import callback.ExtendedCallback;
import docreader.config.ByteArraySource;
import docreader.result.ScanResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RfidActivityTest {

    /** What the reader's callback got: action, result, error. */
    static class Recorder extends ExtendedCallback {
        /**
         * Each entry is {action, result, error}; tests read index 0 for the action and 2 for the
         * error.
         */
        final List<Object[]> calls = new ArrayList<>();
        /**
         * Codes passed to onMessage, such as 2 when the chip gave no answer.
         */
        final List<Integer> messages = new ArrayList<>();

        @Override
        public void onMessage(CodeException message) {
            messages.add(message.getCode());
        }

        @Override
        public void onRequest(int action, ScanResult result, ErrorDetails error) {
            calls.add(new Object[]{action, result, error});
        }
    }

    Application app;
    Recorder callback = new Recorder();

    /**
     * The core stand-in refuses every licence, so the test starts behind that gate: the reader
     * state is what a core that accepted the licence with chip reading would have left.
     */
    @Before
    public void behindTheLicenceGate() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The screen's idle animations loop for ever: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(Manifest.permission.NFC);
        // NFC must look present at every level: the system feature, the hardware and an enabled
        // adapter. One test later turns the hardware off to reach the error path.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The real initialisation, which the core stand-in refuses.
        boolean[] refused = {reader.transceiver != null};
        if (!refused[0]) reader.startProcessDocumentWith(app, new ByteArraySource("licence".getBytes()), (ok, error) -> refused[0] = !ok);
        // Up to 100 rounds, each advancing the main looper by 50 ms and sleeping 50 ms for the
        // core's threads.
        for (int i = 0; i < 100 && !refused[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("the core stand-in must refuse the licence", refused[0]);
        // Licence status true with chip reading in both info and initialized, parsed into the
        // reader and scanner configuration.
        JSONObject reply = new JSONObject("{\"license\":{\"status\":true,\"info\":{\"rfid\":true}},\"initialized\":{\"rfid\":true}}");
        reader.readerConfig.parse(reply);
        reader.scannerInfo.parse(reply.getJSONObject("license"));
        // These fields are set again on every run because the shared singleton keeps them, and two
        // tests switch the torch and chip flags on.
        ReaderSettings.enabled = true;
        reader.busy = false;
        reader.getResults().uvTorchEnabled = false;
        reader.getResults().rfidAllowed = false;
        ScanSessionRegistry.createSession("{\"name\":\"Mrz\"}");
        reader.getCoreConfig().setScenario("Mrz");
    }

    ActivityController<RfidActivity> openScreen() {
        return screen().setup();
    }

    /** The chip screen the reader starts, not yet created. */
    ActivityController<RfidActivity> screen() {
        // The reader asks Android to start the screen; the test takes that intent from the shadow
        // application.
        DocumentReaderManager.getInstance().startRfidScan(app, callback, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // When no screen started, the message includes the error the callback received, if any.
        assertNotNull("the chip screen was not started: " + (callback.calls.isEmpty() ? "" : String.valueOf(callback.calls.get(0)[2])), started);
        // Returned uncreated so a test can choose between setup and create alone.
        return Robolectric.buildActivity(RfidActivity.class, started);
    }

    void waitForCallback() throws InterruptedException {
        // Waits up to 100 rounds for the first onRequest, then idles once more to deliver anything
        // posted after it.
        for (int i = 0; i < 100 && callback.calls.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void aTagOnTheScreenIsReadByTheCoreAChipThatDoesNotAnswerIsRetriedAndClosingCancels() throws Exception {
        ActivityController<RfidActivity> screen = openScreen();
        // A mock tag offering only ISO-DEP, delivered in the tech-discovered intent that NFC
        // dispatch would send.
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        // Waits for a message rather than a request, because a failed read does not end the scan.
        for (int i = 0; i < 100 && callback.messages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The chip gave no answer: the core reports result 2 and the screen stays for another try.
        assertEquals(Integer.valueOf(2), callback.messages.get(0));
        assertTrue(callback.calls.isEmpty());
        screen.get().onBackPressed();
        // Closing the screen ends the scan, reported as action 3.
        assertEquals(3, callback.calls.get(0)[0]);
    }

    @Test
    public void anIsoDepFromTheHostIsReadThroughTheTransceiverAndItsAnswerDecides() throws Exception {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        // Every transceive on this IsoDep returns the same two bytes.
        shadowOf(isoDep).setTransceiveResponse(new byte[]{(byte) 0x90, 0x00});
        List<Integer> progress = new ArrayList<>();
        // Forwards completions to the Recorder so waitForCallback works, and records the high word
        // of each progress event.
        ExtendedCallback host = new ExtendedCallback() {
            @Override
            public void onResult(docreader.result.ReaderEvent event) {
                progress.add(event.getHighWord());
            }

            @Override
            public void onRequest(int action, ScanResult result, ErrorDetails error) {
                callback.onRequest(action, result, error);
            }
        };
        DocumentReaderManager.getInstance().processIsoDep(isoDep, host, null);
        waitForCallback();
        assertEquals(0, callback.calls.get(0)[0]);
        assertEquals(1, ((ScanResult) callback.calls.get(0)[1]).firstIndex);
        // The reader set this timeout on the host's IsoDep before reading.
        assertEquals(15000, isoDep.getTimeout());
        // Exactly one progress event reached the host.
        assertEquals(1, progress.size());
    }

    @Test
    public void withoutAnNfcAdapterTheScreenReportsTheCodesOwnError() throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(false);
        // A screen that finishes in onCreate is not resumed (Android goes on to onDestroy).
        ActivityController<RfidActivity> screen = screen().create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, callback.calls.size());
        // The missing adapter ends the scan with action 4 and error code 600.
        assertEquals(4, callback.calls.get(0)[0]);
        assertEquals(600, ((ErrorDetails) callback.calls.get(0)[2]).getCode());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aRestyleBroadcastRecoloursTheOpenScreen() throws Exception {
        ActivityController<RfidActivity> screen = openScreen();
        // The colour is given as a long and comes back as the int colour of the root view's
        // ColorDrawable.
        DocumentReaderManager.getInstance().getTransceiver().newBuilder()
                .withProcessingColor(RfidProcessingElement.RFID_PROCESSING_SCREEN_BACKGROUND, 0xFF00FF00L)
                .show(screen.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View root = screen.get().findViewById(android.R.id.content).getRootView();
        assertEquals(0xFF00FF00, ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void withoutTheBleDeviceManagerTheReaderIsReportedUnavailable() throws Exception {
        // With the torch flag set, the screen looks for the Bluetooth device manager and reports
        // its absence as error 600.
        DocumentReaderManager.getInstance().getResults().uvTorchEnabled = true;
        screen().create();
        ErrorDetails error = (ErrorDetails) callback.calls.get(0)[2];
        assertEquals(600, error.getCode());
        assertTrue(error.getMessage().startsWith("BTDevice API is absent"));
    }

    @Test
    public void withNfcOffTheBleReaderAsksForBluetoothPermissionInItsDialog() throws Exception {
        DocumentReaderManager.getInstance().getResults().uvTorchEnabled = true;
        DocumentReaderManager.getInstance().getResults().rfidAllowed = true;
        // Bluetooth LE is available and NFC is off, which leads the screen to the Bluetooth
        // reader.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        // No BLE device manager here, so the BLE service cannot be bound.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, com.ralnevio.documentreader.api.ble.RegulaBleService.class));
        RfidActivity activity = openScreen().get();
        // Calls the receiver directly, as if the system had announced an adapter state change.
        activity.nfcStateReceiver.onReceive(activity, new Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        PermissionDialogFragment dialog = activity.dialogFragment;
        assertTrue(dialog.isAdded());
        assertEquals(View.VISIBLE, dialog.thirdButton.getVisibility());
        assertEquals("Grant permission", dialog.thirdButton.getText().toString());
        TextView title = dialog.getView().findViewById(R.id.titleText);
        assertEquals("Bluetooth device needs", title.getText().toString());
        // An interrupted permission request answers with empty arrays; the screen stays open.
        activity.onRequestPermissionsResult(198, new String[0], new int[0]);
        assertTrue(dialog.isAdded());
    }
}
