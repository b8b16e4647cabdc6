/*
 * Robolectric tests of DocumentReaderManager: initialisation and its errors, the licence and
 * validity parsers, backend sessions, raw-data packages, TCC parameters, session reset, image
 * padding and NFC chip reading. freshReader clears the singleton and the static state before each
 * test, so nothing carries over between tests. await idles the main looper while the reader's own
 * threads finish. Since the core refuses the licence, several tests call nativeCore directly to
 * reach work that the manager keeps behind its readiness checks.
 */
package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import app.error4.ErrorDetails;

import com.cbd.mobile.MainActivity;
import com.cbd.mobile.R;
import com.ralnevio.core.DocumentCore;

import docreader.config.ByteArraySource;
import docreader.config.ReaderParams;
import docreader.result.PackageResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import tcc.TccParams;

@RunWith(RobolectricTestRunner.class)
public class DocumentReaderManagerTest {

    @Before
    public void freshReader() {
        // The manager instance, core wrapper, listener, transaction id and package data are all
        // static or singleton state, so without this reset a value set in one test would be seen
        // by the next.
        DocumentReaderManager.instance = null;
        CoreWrapper.reset();
        ViewUtils.listener = null;
        DocumentCore.INSTANCE.transactionId = null;
        DocumentCore.INSTANCE.packageData.clear();
    }

    /** Runs the main looper until the condition holds (the reader works on its own threads too). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 500 times with 10 ms of sleep each, about five seconds, and the
        // assertion afterwards fails with "timed out" if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Searches the view tree depth-first and returns the first Button whose text equals the given
     * text, or null if there is none.
     */
    static android.view.View button(android.view.ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof android.widget.Button && text.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof android.view.ViewGroup) {
                android.view.View found = button((android.view.ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mainScreenInitialisesTheReaderAndTheCoreRefusesTheLicence() throws Exception {
        // setup() runs the activity through create, start and resume, so its views and the
        // "Reader" button exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.status);
        button((android.view.ViewGroup) activity.getWindow().getDecorView(), "Reader").performClick();
        await(() -> status.getText().toString().startsWith("Document reader"));

        // After the core refuses the licence, the reader is not ready, the database is not ready,
        // the version reads "Not initialized" and initCallback is cleared.
        assertEquals("Document reader not ready: 5 No licence given", status.getText().toString());
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        assertNotNull(CoreWrapper.getInstance());
        assertFalse(reader.isReady());
        assertFalse(reader.isDatabaseReady());
        assertEquals("Not initialized", reader.getCoreVersion());
        assertNull(reader.initCallback);
    }

    @Test
    public void initialisationReportsMissingInputsAndOnlyTheLatestCompletion() throws Exception {
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        List<String> results = new ArrayList<>();
        // A null source reports code 400 "Config passed is null", and a source holding null bytes
        // reports 400 "License passed is null".
        reader.startProcessDocumentWith(RuntimeEnvironment.getApplication(), null,
                (ok, error) -> results.add("config " + ok + " " + error.getCode() + " " + error.getMessage()));
        reader.startProcessDocumentWith(RuntimeEnvironment.getApplication(), new ByteArraySource(null),
                (ok, error) -> results.add("null " + ok + " " + error.getCode() + " " + error.getMessage()));
        await(() -> results.size() == 2);
        assertEquals("config false 400 Config passed is null", results.get(0));
        assertEquals("null false 400 License passed is null", results.get(1));

        // a second call while the first is running replaces its completion: one report, the licence error
        results.clear();
        // initCallback is cleared first so that the wait below ends only when this new pair of
        // calls completes.
        reader.initCallback = null;
        reader.startProcessDocumentWith(RuntimeEnvironment.getApplication(), new ByteArraySource(new byte[]{1, 2, 3}),
                (ok, error) -> results.add("first"));
        reader.startProcessDocumentWith(RuntimeEnvironment.getApplication(), new ByteArraySource(new byte[]{1, 2, 3}),
                (ok, error) -> results.add("second " + ok + " " + error.getCode() + " " + error.getMessage()));
        await(() -> reader.initCallback == null);
        // Only "second" was recorded, so the second call replaced the first call's completion
        // instead of adding another report.
        assertEquals("[second false 5 Licence refused (4 characters)]", results.toString());
    }

    @Test
    public void licenceAndValidityAreReadFromTheCoreReply() throws Exception {
        JSONObject reply = new JSONObject("{\"initialized\":{\"rfid\":true},\"license\":{\"status\":true,\"errorCode\":0,"
                + "\"message\":\"m\",\"expiryDate\":1000,\"countryFilter\":\"A, B\",\"info\":{\"rfid\":true}}}");
        LicenseStatus status = new LicenseStatus();
        // Parsing an empty object leaves the defaults: message "Not checked" and error code -1.
        status.parse(new JSONObject("{}"));
        assertEquals("Not checked", status.getMessage());
        assertEquals(-1, status.getErrorCode());
        status.parse(reply);
        assertTrue(status.isRfidInitialized() && status.isStatus());
        ValidityInfo validity = new ValidityInfo();
        validity.parse(reply.getJSONObject("license"));
        // The expiry of 1000 is read as seconds: Date(1000000) is 1,000,000 ms.
        assertEquals(new Date(1000000), validity.getExpiryDate());
        // The filter "A, B" is split at the comma into the list [A, B].
        assertEquals("[A, B]", validity.getCountryFilter().toString());
        assertTrue(validity.isRfid());
    }

    @Test
    public void backendSessionWaitsForAReadyReader() throws Exception {
        CoreWrapper.ensureInstance();
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        List<ErrorDetails> session = new ArrayList<>();
        // The reader is not ready here, so these calls report nothing, open no transaction and set
        // no session id, even after the sleep and a looper idle give queued work the chance to
        // run.
        reader.startBackendSession(session::add);
        reader.startNewSession();
        reader.startNewPage();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(session.isEmpty());
        assertNull(DocumentCore.INSTANCE.transactionId);
        assertNull(reader.sessionId);

        // behind the gate: the core opens the transaction and the session log folder is kept
        reader.nativeCore.startBackendSessionAsync(reader.getCoreConfig(), session::add);
        await(() -> !session.isEmpty());
        assertNull(session.get(0));
        assertEquals("backend_" + DocumentCore.INSTANCE.transactionId, reader.getCoreConfig().sessionLogFolder);
        reader.nativeCore.loadSessionLogFolder(reader.getCoreConfig());
        assertTrue(reader.getCoreConfig().sessionLogFolder.startsWith("session_"));
    }

    @Test
    public void rawDataGoesIntoThePackageThatTheRequestFinalises() throws Exception {
        CoreWrapper.ensureInstance();
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        // A transaction is opened first so that the package id has a value to take.
        reader.nativeCore.startBackendSessionAsync(new ReaderParams(), error -> { });
        await(() -> DocumentCore.INSTANCE.transactionId != null);

        List<String> results = new ArrayList<>();
        // Five raw bytes make a package of size 5 whose id is the transaction id. A second request
        // then finds size 0, because the first one emptied the package.
        reader.processRawData(new byte[]{1, 2, 3, 4, 5}, new JSONObject().put("k", "v"), "video",
                (action, error) -> results.add("raw " + action + " " + error));
        reader.processRequest((action, result, error) -> results.add("package " + action + " " + result.id + " " + result.size + " " + error));
        await(() -> results.size() == 2);
        assertEquals("raw 0 null", results.get(0));
        assertEquals("package 0 " + DocumentCore.INSTANCE.transactionId + " 5 null", results.get(1));

        // a second request finds an empty package
        results.clear();
        reader.processRequest((action, result, error) -> results.add("package " + result.size));
        await(() -> results.size() == 1);
        assertEquals("package 0", results.get(0));
    }

    @Test
    public void tccParamsNeedParamsAndAnAnswerFromTheCore() throws Exception {
        CoreWrapper.ensureInstance();
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        List<String> results = new ArrayList<>();
        // Null params fail at once, so the result can be checked without await.
        reader.setTccParams(null, (ok, error) -> results.add(ok + " " + error.getMessage()));
        assertEquals("false Input params cannot be null", results.get(0));

        TccParams params = new TccParams();
        // Params with no entries end with code 24, while params with a service URL end with true
        // and no error.
        reader.setTccParams(params, (ok, error) -> results.add(ok + " " + error.getCode()));
        await(() -> results.size() == 2);
        params = new TccParams();
        params.params.put("serviceUrl", "http://127.0.0.1:1");
        reader.setTccParams(params, (ok, error) -> results.add(ok + " " + error));
        await(() -> results.size() == 3);
        assertEquals("false 24", results.get(1));
        assertEquals("true null", results.get(2));
    }

    @Test
    public void resetSessionClearsTheResultsAndTheRequestPortraits() {
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        reader.latestResults.docTitle = "old";
        // A null entry is enough to make the list non-empty, so the reset's clearing can be seen.
        reader.pageResults.add(null);
        regula.json.ImageRequestBuilder.livePortrait = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        reader.resetSession();
        assertNull(reader.latestResults.docTitle);
        assertTrue(reader.pageResults.isEmpty());
        assertNull(regula.json.ImageRequestBuilder.livePortrait);
        assertFalse(reader.readerConfig.isStatus());
    }

    @Test
    public void coreImagesArePaddedToWholeWords() {
        // Image buffers are padded to a multiple of four bytes: 10 becomes 12, 8 stays 8 and a
        // missing buffer stays null. The reply carries processCommandRes 5.
        CoreImageData odd = new CoreImageData();
        odd.imgBytes = new byte[10];
        CoreImageData even = new CoreImageData();
        even.imgBytes = new byte[8];
        CoreImageData none = new CoreImageData();
        CoreWrapper.ensureInstance();
        String reply = DocumentReaderManager.getInstance().nativeCore.processCoreImages(
                new CoreImageData[]{odd, even, none}, new regula.json.OneShotProcessingRequest(new ReaderParams(), false), 12104);
        assertEquals(12, odd.imgBytes.length);
        assertEquals(8, even.imgBytes.length);
        assertNull(none.imgBytes);
        assertEquals("{\"processCommandRes\":5}", reply);
    }

    /** A picture in any format reaches the core as four bytes a pixel. */
    @Test
    public void aTwoBytePictureIsConvertedBeforeItsPixelsAreCopied() throws Exception {
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(3, 2, android.graphics.Bitmap.Config.RGB_565);
        // A 3 by 2 RGB_565 picture has 6 pixels, and at four bytes each the output is 24 bytes,
        // not the 12 of its own two-byte format.
        assertEquals(24, app.valvono.MediaUtils.bitmapToBytes(picture).length);
    }

    @Test
    public void chipReadingRelaysTheCoresApduToTheTag() throws Exception {
        DocumentReaderManager reader = DocumentReaderManager.getInstance();
        // Empty licence bytes still give a transceiver once the run completes. The wait below
        // covers both the transceiver and the completion.
        reader.startProcessDocumentWith(RuntimeEnvironment.getApplication(), new ByteArraySource(new byte[0]), (ok, error) -> { });
        await(() -> reader.transceiver != null && reader.initCallback == null);
        List<byte[]> sent = new ArrayList<>();
        List<String> events = java.util.Collections.synchronizedList(new ArrayList<>());
        // The fake tag records every APDU it is sent and always answers with the two bytes 0x90
        // 0x00.
        com.ralnevio.documentreader.api.nfc.IUniversalNfcTag tag = new com.ralnevio.documentreader.api.nfc.IUniversalNfcTag() {
            int timeout;
            public void connect() { }
            public int getTransceiveTimeout() { return timeout; }
            public void setTransceiveTimeout(int t) { timeout = t; }
            public byte[] sendApduCommand(byte[] apdu) {
                sent.add(apdu);
                return new byte[]{(byte) 0x90, 0x00};
            }
        };
        // behind the licence gate (isDatabaseReady is false): the reader's own tag hand-over
        reader.attachNfcTag(tag, new callback.AbstractCallback() {
            @Override
            public void onResult(docreader.result.ReaderEvent event) {
                events.add("event " + event.flags);
            }

            @Override
            public void onRequest(int action, docreader.result.ScanResult result, ErrorDetails error) {
                events.add("done " + action + " " + result.firstIndex + " " + error);
            }
        }, null);
        // The wait needs both the completion report, with action 0, first index 1 and no error,
        // and an event with flags 196610.
        await(() -> events.contains("done 0 1 null") && events.contains("event 196610"));
        // Exactly one APDU of 7 bytes reached the tag, and afterwards the transceiver no longer
        // holds the tag.
        assertEquals(1, sent.size());
        assertEquals(7, sent.get(0).length);
        assertNull(reader.transceiver.nfcTag);
    }
}
