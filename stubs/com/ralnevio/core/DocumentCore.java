// Stand-in for the document core engine (libAndroidSdk.so, not available). It answers the commands
// the reader sends with replies computed from their input, and refuses every licence: initialisation
// reports status false with the licence error, and recognition gets the core's bad-licence result.
// Chip reading (behind the reader's own licence gate) goes through the app's transceiver.
package com.ralnevio.core;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class DocumentCore {
    public static final DocumentCore INSTANCE = new DocumentCore();

    /** processCommandRes of a licence the core refuses (CoreResultParser: bad licence). */
    public static final int LICENCE_REFUSED = 5;

    public Object sender;
    public final List<PKDCertificate> certificates = new ArrayList<>();
    /** Data added to the backend package since it was last finalised. */
    public final List<byte[]> packageData = new ArrayList<>();
    public String transactionId;

    public String process(int command, byte[] bytes, String params, ImageResult[] images) {
        try {
            JSONObject in = params == null || params.isEmpty() ? new JSONObject() : new JSONObject(params);
            JSONObject out = new JSONObject();
            switch (command) {
                case 12100: // initialise with a licence
                    String licence = object(in, "systemInfo").optString("license");
                    out.put("license", new JSONObject()
                            .put("status", false)
                            .put("errorCode", LICENCE_REFUSED)
                            .put("message", licence.isEmpty() ? "No licence given" : "Licence refused (" + licence.length() + " characters)")
                            .put("showLogo", false)
                            .put("info", new JSONObject().put("rfid", false)));
                    out.put("initialized", new JSONObject().put("rfid", false));
                    out.put("coreInfo", new JSONObject().put("CoreMode", "stand-in").put("CoreVersion", "0")
                            .put("DocList", ""));
                    break;
                case 12109: { // core paths: a database is needed when none is installed
                    String app = object(in, "initParam").optString("applicationPath", null);
                    out.put("downloadDbJson", app == null || !new File(app, "db.dat").exists());
                    break;
                }
                case 12105: // session log folder, named after the session's parameters
                    out.put("sessionLogFolder", "session_" + UUID.nameUUIDFromBytes(String.valueOf(in.opt("processParam")).getBytes(StandardCharsets.UTF_8)));
                    break;
                case 12106: // process parameters
                case 12107: // shutdown
                    out.put("processCommandRes", 0);
                    break;
                case 12125: { // backend transaction
                    JSONObject processParam = in.optJSONObject("processParam");
                    transactionId = UUID.nameUUIDFromBytes(String.valueOf(processParam).getBytes(StandardCharsets.UTF_8)).toString();
                    packageData.clear();
                    out.put("processCommandRes", 0);
                    out.put("TransactionInfo", new JSONObject().put("TransactionID", transactionId));
                    out.put("sessionLogFolder", "backend_" + transactionId);
                    break;
                }
                case 12121: // add data to the package
                    if (bytes == null || bytes.length != in.optInt("sizeBytes", -1)) {
                        out.put("processCommandRes", 2);
                    } else {
                        packageData.add(bytes);
                        out.put("processCommandRes", 0);
                    }
                    break;
                case 12122: { // finalise the package
                    if (transactionId == null) {
                        out.put("processCommandRes", 2);
                        break;
                    }
                    int size = 0;
                    for (byte[] data : packageData) size += data.length;
                    out.put("processCommandRes", 0);
                    out.put("package", new JSONObject().put("id", transactionId).put("size", size).put("parts", packageData.size()));
                    packageData.clear();
                    break;
                }
                case 12522: // TCC parameters: accepted when given as an object
                    out.put("processCommandRes", object(in, "tccParams").length() > 0 ? 1 : 2);
                    break;
                default: // recognition (12101, 12104) and anything else needs a licence
                    out.put("processCommandRes", LICENCE_REFUSED);
                    break;
            }
            return out.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** A value the reader put as an object or as JSON text; empty when absent or not JSON. */
    public static JSONObject object(JSONObject in, String key) {
        Object value = in.opt(key);
        if (value instanceof JSONObject) return (JSONObject) value;
        try {
            return new JSONObject(String.valueOf(value));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** Select of the chip's master file (ISO 7816-4), the first APDU of a chip reading. */
    public static final byte[] SELECT_MASTER_FILE = {0x00, (byte) 0xA4, 0x00, 0x0C, 0x02, 0x3F, 0x00};

    /**
     * Reads the chip through the app's transceiver: reports a new data group (101, code 196608
     * type 2), sends the master file select to the tag (100) and reports whether the chip answered
     * 90 00 (resultRfid 1) or not (2).
     */
    public String readRfid(String params) {
        try {
            JSONObject out = new JSONObject();
            if (!(sender instanceof NativeWrapper.RequestResponseTransceiver)) {
                return out.put("processCommandRes", 2).toString();
            }
            NativeWrapper.RequestResponseTransceiver transceiver = (NativeWrapper.RequestResponseTransceiver) sender;
            RequestResponse event = new RequestResponse();
            event.command = 101;
            event.json = "{\"code\":196610,\"value\":0}".getBytes(StandardCharsets.UTF_8);
            transceiver.send(event);
            RequestResponse apdu = new RequestResponse();
            apdu.command = 100;
            apdu.buffer = SELECT_MASTER_FILE;
            RequestResponse reply = transceiver.send(apdu);
            byte[] answer = reply == null ? null : reply.buffer;
            boolean ok = reply != null && reply.command == 0 && answer != null && answer.length >= 2
                    && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0x00;
            return out.put("processCommandRes", 0).put("ProcessingFinished", 1).put("resultRfid", ok ? 1 : 2).toString();
        } catch (Exception e) {
            return null;
        }
    }

    public ImageResult[] images() {
        return new ImageResult[0];
    }
}
