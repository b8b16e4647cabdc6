/*
 * Answers commands from the core through send, which pairs each call with a fresh hash, a latch
 * and a default response in RequestRegistry. Depending on the command code, send fills the
 * response at once (APDU exchange with the NFC tag, random GUID, image decode), hands an HTTP
 * request to a pooled thread, or asks a certificate provider whose callback fills the response and
 * releases the latch. isInternetPermissionNeeded decides up front whether send blocks on that
 * latch, for up to 10 or 60 seconds. The entry is then removed from the registry and returned, so
 * late callbacks find nothing and return early.
 */
package com.ralnevio.documentreader.api;

import android.Manifest;
import android.util.Base64;

import androidx.annotation.Keep;

import callback.AbstractCallback;
import callback.CertificatesCallback;
import callback.DataCallback;
import callback.ListenerSet;

import callback2.FrameProcessor;
import callback2.ResponseCallback;
import callback2.SessionCallback;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.documentreader.api.params.rfid.PKDCertificate;

import app.valvono.MediaUtils;

import http.HttpClient;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parser.ChallengeParser;
import parser.IssuerParser;

import docreader.result.ReaderEvent;
import docreader.result.ScanResult;

import app.util.AppContextProvider;
import app.util.PermissionUtils;

/**
 * nfcTag, certificateProvider and resultListener are public fields read each time send runs; when
 * one is null, the matching command returns its default response.
 */
class UniversalDataTransceiver implements CoreWrapper.DataTransceiver {

    /**
     * Cached pool that creates threads as needed; HTTP requests and listener notifications run
     * here so the calling thread only waits on the latch, never on the work itself.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public ListenerSet certificateProvider;

    public IUniversalNfcTag nfcTag;

    public AbstractCallback resultListener;

    public final String paResourcesType = "PA_Resources";
    public final String taResourcesType = "TA_Resources";
    public final String taSignatureType = "TA_Signature";
    public final String keyManagementType = "KeyManagement";

    /**
     * Runs on the executor for command 300. The HTTP result is copied field by field into the
     * registered response instead of replacing it, because send reads that same object from the
     * registry once the latch is released. If the HTTP call yields null, the latch is left alone
     * and send waits out its full timeout; if send already timed out and removed the entry, the
     * result is dropped.
     */
    private void executeInternetSend(final RequestResponseData data, final String hash) {
        DocumentReaderManager.getInstance().logger.debug("Start execute internet send");

        RequestResponseData response = performHttpRequest(data);
        RequestResponseData storedResponse = RequestRegistry.getInstance().getResponse(hash);

        if (response != null && storedResponse != null) {
            storedResponse.command = response.command;
            storedResponse.json = response.json;
            storedResponse.buffer = response.buffer;

            CountDownLatch latch = RequestRegistry.getInstance().getLatch(hash);
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    private void notifyListener(final ReaderEvent event) {
        // Copying the field to a local means a concurrent reset to null between the check and the
        // call cannot cause a NullPointerException.
        AbstractCallback resultListener = this.resultListener;
        if (resultListener == null) {
            return;
        }

        resultListener.onResult(event);
    }

    /**
     * Reads url, method and the optional http_headers array from the request JSON, then calls
     * HttpClient.post with the raw buffer as body or HttpClient.get.
     */
    public final RequestResponseData performHttpRequest(RequestResponseData data) {
        // These defaults survive only when the JSON cannot be parsed; otherwise optString turns a
        // missing method into an empty string, which still takes the GET branch.
        String method = "GET";
        String url = "";
        Map<String, String> headersMap = null;

        DocumentReaderManager.getInstance().logger.debug("Http request: " + data.getJsonString());

        try {
            JSONObject requestAsJsonObj = new JSONObject(data.getJsonString());
            url = requestAsJsonObj.optString("url");
            method = requestAsJsonObj.optString("method");

            if (requestAsJsonObj.has("http_headers")) {
                headersMap = new HashMap<>();
                JSONArray headers = requestAsJsonObj.getJSONArray("http_headers");
                for (int i = 0; i < headers.length(); i++) {
                    // Each header is one string split on colon plus space, e.g. "Accept:
                    // application/json" becomes key Accept and value application/json.
                    final String[] splittedHeader = headers.optString(i).split(": ");
                    headersMap.put(splittedHeader[0], splittedHeader[1]);
                }
            }
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.warning(e);
        }
        DocumentReaderManager.getInstance().logger.debug("Http request method: " + method);
        DocumentReaderManager.getInstance().logger.debug("Http request url: " + url);

        RequestResponseData result;
        // Only the exact uppercase string POST sends the body; any other method, including an
        // empty one, becomes a GET.
        if (method.equals("POST")) {
            DocumentReaderManager.getInstance().logger.debug("Http request buffer: " + Arrays.toString(data.buffer));
            result = HttpClient.post(url, data.buffer, headersMap);
        } else {
            result = HttpClient.get(url, headersMap);
        }
        return result;
    }

    /**
     * Building a json string with certificates data
     * @param certificates Objects which we want to convert to Json
     * @param type Type of certificate
     * @return Json string
     */
    public final String buildCertificatesJson(Object[] certificates, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray responseCertificates = new JSONArray();
            // Reassigned for every element; all elements share one type, so the last assignment
            // names the array in the output.
            String stepName = "";

            for (Object certificate : certificates) {
                JSONObject data = new JSONObject();
                // For both resource types every element must be a PKDCertificate; this check runs
                // before the switch so both get Data from binaryData, and TA_Resources then adds
                // PrivateKey.
                if (type.equals(paResourcesType) || type.equals(taResourcesType)) {
                    byte[] binaryData = ((PKDCertificate) certificate).binaryData;
                    if (binaryData != null) {
                        data.put("Data", Base64.encodeToString(binaryData, Base64.NO_WRAP));
                    }
                }
                switch (type) {
                    case paResourcesType: {
                        stepName = "PA_Certificate";
                        break;
                    }
                    // Signatures arrive as raw byte arrays rather than certificates, so Data is
                    // the array itself in Base64.
                    case taSignatureType: {
                        if (certificate != null) {
                            data.put("Data", Base64.encodeToString((byte[]) certificate, Base64.NO_WRAP));
                        }
                        stepName = "TA_Signature";
                        break;
                    }
                    case taResourcesType: {
                        byte[] privateKey = ((PKDCertificate) certificate).privateKey;
                        if (privateKey != null) {
                            data.put("PrivateKey", Base64.encodeToString(privateKey, Base64.NO_WRAP));
                        }
                        stepName = "TA_Certificate";
                        break;
                    }
                }
                responseCertificates.put(data);
            }

            JSONObject certificatesWrapperObject = new JSONObject();
            certificatesWrapperObject.put(stepName, responseCertificates);
            // For TA_Resources with one certificate the result is
            // {"SDK_Scenario_Step":{"TA_Certificate":[{"Data":"...","PrivateKey":"..."}]}}; a type
            // matching no case yields objects without Data.
            jsonObject.put("SDK_Scenario_Step", certificatesWrapperObject);
        } catch (JSONException e) {
            // If a put fails, the outer object is still serialised without the step, as {}.
            DocumentReaderManager.getInstance().logger.error(e);
        }

        String result = jsonObject.toString();

        // The json may carry private keys, so only its size is logged
        DocumentReaderManager.getInstance().logger.debug("Certificates json length: " + result.length());

        return result;
    }

    /**
     * The result decides whether send blocks on its latch: 102, 200 and 300 wait only if the
     * INTERNET permission is granted, 100, 101 and 400 never wait, and every other code waits.
     */
    public final boolean isInternetPermissionNeeded(int commandCode) {
        switch (commandCode) {
            case 102:
            case 200:
            case 300: {
                boolean result = PermissionUtils.isPermissionGranted(
                        AppContextProvider.getContext(),
                        Manifest.permission.INTERNET
                );
                DocumentReaderManager.getInstance().logger.debug("Internet permission granted: " + result);
                return result;
            }
            case 100:
            case 101:
            case 400: {
                return false;
            }
            default: {
                return true;
            }
        }
    }

    /**
     * Decodes the Base64 image field through WltImageDecoder: success sets command 0 and json to
     * {"image": decoded}, a null result sets command 1, and a missing or unparsable field leaves
     * the response as registered.
     */
    public final void decodeImage(RequestResponseData data, RequestResponseData response) {
        String base64String;
        JSONObject bufferAsJsonObj = new JSONObject();

        try {
            JSONObject requestAsJsonObj = new JSONObject(data.getJsonString());
            base64String = requestAsJsonObj.getString("image");

            String base64DecodedString = WltImageDecoder.decodeWltToImage(base64String);
            if (base64DecodedString != null) {
                bufferAsJsonObj.put("image", base64DecodedString);
                response.command = 0;
                response.json = bufferAsJsonObj.toString().getBytes();
            } else {
                response.command = 1;
            }
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.warning(e);
        }
    }

    @Override
    @Keep
    public RequestResponseData send(final RequestResponseData data) throws JSONException {
        // Set to false only by command 102; for every other command the wait depends on shouldWait
        // alone.
        boolean catchResponse = true;
        // Seconds to wait on the latch; raised to 60 for an HTTP request.
        int timeout = 10;
        // A random UUID gives each call its own registry keys, so concurrent sends never share a
        // latch or response.
        final String hash = UUID.randomUUID().toString();
        final CountDownLatch latch = new CountDownLatch(1);
        final boolean shouldWait = isInternetPermissionNeeded(data.command);

        // Must happen before any dispatch, because the HTTP thread and provider callbacks look the
        // entry up by hash and would find nothing otherwise.
        RequestRegistry.getInstance().registerRequest(latch, hash);

        DocumentReaderManager.getInstance().logger.debug("Core code command: " + data.command + ", hash: " + hash);
        commandSwitch:
        switch (data.command) {
            // Command stays 1 on every path except a non-empty reply from the tag.
            case 100: {
                RequestResponseData response = RequestRegistry.getInstance().getResponse(hash);
                response.command = 1;

                if (nfcTag == null) {
                    DocumentReaderManager.getInstance().logger.debug("Nfc tag is null");
                    break;
                }

                response = RequestRegistry.getInstance().getResponse(hash);
                // Options set by a KeyManagement request (command 102) interrupt the next APDU
                // exchange once; visible is then reset so later exchanges proceed.
                if (ReaderSettings.options != null && ReaderSettings.options.visible) {
                    DocumentReaderManager.getInstance().logger.info("Interrupted rfid reading by API");
                    response.command = 1;
                    ReaderSettings.options.visible = false;
                    break;
                }

                byte[] buffer = nfcTag.sendApduCommand(data.buffer);

                // A null or empty reply keeps command 1 and replaces the buffer with a fixed
                // two-byte value.
                if (buffer != null && buffer.length != 0) {
                    if (response != null) {
                        DocumentReaderManager.getInstance().logger.debug("APDU response was set to response object");
                        response.command = 0;
                        response.buffer = buffer;
                    }
                } else {
                    DocumentReaderManager.getInstance().logger.debug("Buffer from TAG is null or empty");
                    if (response != null) {
                        response.buffer = new byte[]{0x6F, 0x00};
                    }
                    ReaderSettings.maxWidth = true;
                }

                break;
            }
            case 400: {
                // Joins the high half of one random UUID with the low half of a second; answered
                // synchronously, and 400 never waits.
                byte[] uuidMsb = MediaUtils.longToBytes(UUID.randomUUID().getMostSignificantBits());
                byte[] uuidLsb = MediaUtils.longToBytes(UUID.randomUUID().getLeastSignificantBits());
                byte[] result = MediaUtils.concat(uuidMsb, uuidLsb);
                RequestRegistry.getInstance().getResponse(hash).command = 0;
                DocumentReaderManager.getInstance().logger.debug("Guid: " + Arrays.toString(result));
                RequestRegistry.getInstance().getResponse(hash).buffer = result;
                break;
            }
            case 401: {
                decodeImage(data, RequestRegistry.getInstance().getResponse(hash));
                break;
            }
            case 300: {
                // Without the permission, isInternetPermissionNeeded has already returned false,
                // so send returns at once with command 1.
                if (PermissionUtils.isPermissionGranted(AppContextProvider.getContext(), Manifest.permission.INTERNET)) {
                    timeout = 60;
                    // send then waits up to 60 seconds for executeInternetSend to count down the
                    // latch.
                    executor.execute(() -> executeInternetSend(data, hash));
                } else {
                    DocumentReaderManager.getInstance().logger.debug("Internet permission is not granted");
                }
                break;
            }
            case 102: {
                String type = null;
                JSONObject request = null;

                try {
                    JSONObject requestAsJsonObj = new JSONObject(data.getJsonString());

                    // The request sits under SDK_Scenario_Step.SDK_Request, and its @Type picks
                    // the provider call below.
                    request = requestAsJsonObj
                            .optJSONObject("SDK_Scenario_Step")
                            .optJSONObject("SDK_Request");

                    type = request.optString("@Type");
                } catch (JSONException e) {
                    DocumentReaderManager.getInstance().logger.error(e);
                }

                DocumentReaderManager.getInstance().logger.debug("Certificate type: " + type);

                // Until a provider answers, the response is command 0 and, when the request
                // parsed, an empty JSON object; this is what a skipped or unmatched type returns.
                JSONObject response = new JSONObject();
                RequestRegistry.getInstance().getResponse(hash).command = 0;
                if (request != null) {
                    byte[] responseBuffer = response.toString().getBytes();
                    RequestRegistry.getInstance().getResponse(hash).json = responseBuffer;
                }

                ListenerSet provider = certificateProvider;

                // KeyManagement needs no provider while the other types do; a null type or a
                // missing provider falls through to the no-wait path.
                if (type != null && (provider != null || type.equals("KeyManagement"))) {
                    final String finalType = type;
                    switch (type) {
                        case "PA_Resources": {

                            // If the provider lacks this handler, the plain break leaves only the
                            // inner switch, so catchResponse becomes false and the {} default is
                            // returned.
                            FrameProcessor processor = provider.getPrimary();
                            if (processor == null) {
                                break;
                            }

                            CertificatesCallback certificatesCallback = new CertificatesCallback() {
                                @Override
                                public void onCertificates(PKDCertificate[] certificates) {
                                    // A callback may arrive after send timed out and removed the
                                    // entry; the null check then drops the result.
                                    RequestResponseData response = RequestRegistry.getInstance().getResponse(hash);
                                    if (response == null) {
                                        return;
                                    }

                                    if (certificates != null) {
                                        byte[] responseBuffer = buildCertificatesJson(certificates, finalType).getBytes();
                                        response.json = responseBuffer;
                                    }
                                    CountDownLatch latch = RequestRegistry.getInstance().getLatch(hash);
                                    if (latch != null) {
                                        latch.countDown();
                                    }
                                }
                            };

                            JSONObject issuer = request.optJSONObject("Issuer");
                            IssuerParser parsedIssuer = IssuerParser.parse(issuer);
                            // The serial number is the text node of SerialNumber, passed as the
                            // bytes of that string.
                            byte[] serialNumberBytes = request.optJSONObject("SerialNumber").optString("#text").getBytes();

                            processor.process(serialNumberBytes, parsedIssuer, certificatesCallback);

                            // Leaving the outer switch skips catchResponse = false, so send waits
                            // until the callback counts down the latch or the timeout ends.
                            break commandSwitch;
                        }
                        case "TA_Resources": {

                            ResponseCallback responseCallback = provider.getSecondary();
                            if (responseCallback == null) {
                                break;
                            }

                            CertificatesCallback certificateListener = new CertificatesCallback() {
                                @Override
                                public void onCertificates(PKDCertificate[] certificates) {
                                    RequestResponseData response = RequestRegistry.getInstance().getResponse(hash);
                                    if (response == null) {
                                        return;
                                    }

                                    if (certificates != null) {
                                        byte[] responseBuffer = buildCertificatesJson(certificates, finalType).getBytes();
                                        response.json = responseBuffer;
                                    }

                                    CountDownLatch latch = RequestRegistry.getInstance().getLatch(hash);
                                    if (latch != null) {
                                        latch.countDown();
                                    }
                                }
                            };

                            // The CAR value is the lookup key handed to the provider's secondary
                            // handler.
                            String cafId = request.optString("CAR");

                            responseCallback.deliver(cafId, certificateListener);

                            break commandSwitch;
                        }
                        case "TA_Signature": {
                            SessionCallback sessionCallback = provider.getTertiary();
                            if (sessionCallback == null) {
                                break;
                            }

                            DataCallback responseListener = new DataCallback() {
                                @Override
                                public void onData(byte[] input) {
                                    RequestResponseData response = RequestRegistry.getInstance().getResponse(hash);
                                    if (response == null) {
                                        return;
                                    }

                                    if (input != null) {
                                        // The signature is wrapped as a one-element array so
                                        // buildCertificatesJson emits a TA_Signature step.
                                        byte[] responseBuffer = buildCertificatesJson(new Object[]{input}, finalType).getBytes();
                                        response.json = responseBuffer;
                                    }
                                    CountDownLatch latch = RequestRegistry.getInstance().getLatch(hash);
                                    if (latch != null) {
                                        latch.countDown();
                                    }
                                }
                            };

                            JSONObject jsonChallenge = request.optJSONObject("Challenge");

                            sessionCallback.handle(ChallengeParser.parse(jsonChallenge), responseListener);

                            break commandSwitch;
                        }
                        case "KeyManagement": {
                            // A fresh Options object replaces any earlier one; the next command
                            // 100 sees visible set and stops the RFID read.
                            ReaderSettings.options = new ReaderSettings.Options();
                            ReaderSettings.options.width = request.optInt("PwdManagementStatus");
                            ReaderSettings.options.visible = true;
                            ReaderSettings.options.height = request.optInt("PACEPasswordType");
                            break;
                        }
                    }
                }
                // Only a dispatched provider request is waited for
                catchResponse = false;
                break;
            }
            case 101: {
                // Without a listener the event is dropped and the default response is returned.
                if (resultListener == null) {
                    break;
                }

                ReaderEvent readerEvent = new ReaderEvent();
                JSONObject jObj;
                try {
                    jObj = new JSONObject(data.getJsonString());
                    int code = jObj.getInt("code");
                    int value = jObj.getInt("value");

                    DocumentReaderManager.getInstance().logger.debug("Core code command: " + data.command + " | code: " + code + " | value: " + value);
                    // The core's code and value map onto the event's flags and mode fields.
                    readerEvent.flags = code;
                    readerEvent.mode = value;

                } catch (JSONException e) {
                    DocumentReaderManager.getInstance().logger.warning(e);
                }

                ScanResult result = DocumentReaderManager.getInstance().latestResults == null ? new ScanResult() : DocumentReaderManager.getInstance().latestResults;
                // The listener runs on a worker thread, so send does not wait for it. If
                // parsing failed, the event carries the defaults of a fresh ReaderEvent.
                executor.execute(() -> notifyListener(readerEvent));
                break;
            }
            default: {
                break;
            }
        }
        // A latch released early, by an HTTP reply or a provider callback, ends the wait at once;
        // on timeout or interrupt send returns whatever the response holds by then.
        if (catchResponse) {
            if (shouldWait) {
                try {
                    latch.await(timeout, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    DocumentReaderManager.getInstance().logger.warning(e);
                }
            }
        }

        // The entry is removed on every path, so the registry does not grow with finished calls
        // and late callbacks see null.
        final RequestResponseData response = RequestRegistry.getInstance().getResponse(hash);
        RequestRegistry.getInstance().removeResponse(hash);
        RequestRegistry.getInstance().removeLatch(hash);

        DocumentReaderManager.getInstance().logger.debug("Return async value for hash: " + hash);
        return response;
    }
}
