/*
 * Holds the document reader's processing settings as public fields and turns them into a JSON
 * string for the reader. buildJsonObject copies the fields into a JSONObject through JsonUtils.
 * toJsonString starts from that object and drops captureButtonScenario. It rewrites the three
 * timeouts from seconds to integer milliseconds. It also decides manualCrop and
 * multipageProcessing from the current scan session and the reader's results. toLexJsonString
 * builds on toJsonString and adds doLex. The measureSystem and dateFormat defaults are read from
 * the default Locale when an instance is created.
 */
package docreader.config;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.params.FaceApiParams;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.valvono.JsonUtils;
import app.scan.session.ScanSessionRegistry;
import app.util.AppLogger;
import docreader.result.PageInfo;
import docreader.result.Scenario;
import regula.json.MapJsonConverter;
import org.json.JSONException;
import org.json.JSONObject;
import rfid.RfidParams;

/**
 * Most fields are boxed types or arrays that start as null; only scenario, measureSystem,
 * dateFormat and imageQa start with values.
 */
public class ReaderParams {

    /**
     * List of document IDs to process.
     */
    public int[] documentIdList;

    /**
     * Processing scenario name. The getter never returns null.
     */
    public String getScenario() { return scenario == null ? "" : scenario; }
    /**
     * Accepts null; getScenario maps that back to "", but buildJsonObject reads the field
     * directly.
     */
    public void setScenario(String scenario) { this.scenario = scenario; }
    public String scenario = "";

    /**
     * Measurement system, by default taken from the device locale.
     */
    public Integer measureSystem = defaultMeasureSystem();

    /**
     * Barcode types to process.
     */
    public String[] doBarcodes;


    public Boolean alreadyCropped;

    /**
     * Written to the JSON under the key "forceDocID", with a capital D.
     */
    public Integer forceDocId;

    public Boolean matchTextFieldMask;

    /**
     * Scenario for the capture button; it is left out of {@link #toJsonString()}.
     */
    public String captureButtonScenario;


    /**
     * Not written by buildJsonObject, so it never appears in either JSON string.
     */
    public regula.json.PageInfo[] documentDefinitions;

    public int[] documentGroupFilter;

    /**
     * Language IDs (LCID) to process.
     */
    public int[] lcidFilter;

    /**
     * Language IDs (LCID) to skip.
     */
    public int[] lcidIgnoreFilter;

    /**
     * Automatically flip the Y axis
     */
    public Boolean doFlipYAxis = null;

    public Boolean depersonalizeLog;

    /**
     * Enable or disable extraction of barcode fields
     */
    public Boolean parseBarcodes;

    public int[] resultTypeOutput;

    public Boolean generateDoublePageSpreadImage;

    public Double documentAreaMin;

    /**
     * Processing timeout in seconds; sent in milliseconds by {@link #toJsonString()}.
     * Negative values are not sent.
     */
    public Double timeout;

    /**
     * Timeout in seconds counted from the first detection; sent in milliseconds by
     * {@link #toJsonString()}. Negative values are not sent.
     */
    public Double timeoutFromFirstDetect;

    /**
     * Timeout in seconds counted from the first document type found; sent in milliseconds by
     * {@link #toJsonString()}. Negative values are not sent.
     */
    public Double timeoutFromFirstDocType;

    public Integer imageDpiOutMax;

    /**
     * Minimum DPI; negative values are not sent.
     */
    public Integer minDPI;

    /**
     * Perspective angle; negative values are not sent.
     */
    public Integer perspectiveAngle;

    public Integer imageOutputMaxHeight;

    public Integer imageOutputMaxWidth;

    public Boolean forceReadMrzBeforeLocate;

    public Integer shiftExpiryDate;

    public Integer minimalHolderAge;

    public Boolean debugSaveImages;

    public Boolean debugSaveLogs;

    public String sessionLogFolder;

    /**
     * Verbose logging flag, applied to the loggers by {@link #setLogEnabled(Boolean)}.
     */
    public Boolean log;

    /**
     * Date format pattern, by default the locale's short date pattern in upper case.
     */
    public String dateFormat = dateFormatPattern();

    public Boolean debugSaveCroppedImages;

    public Boolean debugSaveRFIDSession;

    public FaceApiParams faceApi;

    public Boolean useFaceApi;


    /**
     * When true, isManualCropEnabled returns false.
     */
    public Boolean doublePageSpread;


    /**
     * Only takes effect through isManualCropEnabled; toJsonString drops the value copied here and
     * decides the key itself.
     */
    public Boolean manualCrop;


    /**
     * If null or false, toJsonString still sends true when the reader's current results are
     * multi-page.
     */
    public Boolean multipageProcessing;


    public int[] fieldTypesFilter;

    public DocumentCheckConfig authParams;

    public Boolean checkRequiredTextFields;

    public Boolean respectImageQuality;

    public Integer processAuth;

    public Boolean integralImage;

    @Deprecated
    public Boolean checkHologram;

    public Boolean returnUncroppedImage;

    public Boolean returnCroppedBarcode;

    public String[] mrzFormatsFilter;

    public Boolean returnPackageForReprocess;

    public Boolean disableFocusingCheck;

    public Boolean doDetectCan;

    public Integer barcodeParserType;

    public Boolean disablePerforationOCR;

    public Boolean splitNames;

    public Boolean updateOCRValidityByGlare;

    public Boolean uvTorchPresent;

    @Deprecated
    public Boolean fastDocDetect;

    public Integer forceDocFormat;

    public Boolean noGraphics;

    public Boolean multiDocOnImage;

    public Integer convertCase;

    /**
     * Backend processing params.
     */
    public ProcessOption backendProcessing;

    /**
     * Must stay non-null: buildJsonObject calls imageQa.toJson() with no null check.
     */
    public ImageQualityCheckParams imageQa = new ImageQualityCheckParams();

    /**
     * Custom parameters, added to the JSON as they are.
     */
    public JSONObject customParams;

    /**
     * RFID parameters.
     */
    public RfidParams rfid;

    /**
     * When set, it is serialized and toJsonString never adds manualCrop; cropCorners, below, is
     * not serialized at all.
     */
    public PageInfo docPosition;
    // Corners set on the manual crop screen.
    public PageInfo cropCorners;

    /**
     * Builds the full object and then adjusts it for sending, so callers of buildJsonObject see
     * raw values (timeouts in seconds) while this string carries milliseconds.
     */
    public String toJsonString() {
        JSONObject json = buildJsonObject();
        // captureButtonScenario stays in the object from buildJsonObject but is kept out of the
        // string built here.
        if (json.has("captureButtonScenario"))
            json.remove("captureButtonScenario");

        // Overwrites the seconds value put by buildJsonObject; the int cast truncates, e.g. 2.5
        // gives 2500 and 1.2345 gives 1234.
        if (timeout != null && timeout >= 0) {
            try {
                json.put("timeout", (int) (timeout * 1000));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both remaining timeouts share one try block, so a JSONException on the first leaves the
        // second in seconds.
        int ms;
        try {
            if (timeoutFromFirstDetect != null && timeoutFromFirstDetect >= 0) {
                ms = (int) (timeoutFromFirstDetect * 1000);
                json.put("timeoutFromFirstDetect", ms);
            }
            if (timeoutFromFirstDocType != null && timeoutFromFirstDocType >= 0) {
                ms = (int) (timeoutFromFirstDocType * 1000);
                json.put("timeoutFromFirstDocType", ms);
            }
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        // manualCrop is only sent when manual cropping applies to the current session
        json.remove("manualCrop");
        // The manualCrop value copied by buildJsonObject has already been removed, so the key is
        // added back as true only when no docPosition is set and isManualCropEnabled holds.
        if (docPosition == null) {
            if (isManualCropEnabled())
                JsonUtils.putBoolean(json, "manualCrop", true);
        }
        // An explicit true from buildJsonObject is left as it is; null or false is raised to true
        // when getResults().isMultiPage() reports a multi-page document.
        if (multipageProcessing == null || !multipageProcessing) {
            if (DocumentReaderManager.getInstance().getResults().isMultiPage()) {
                JsonUtils.putBoolean(json, "multipageProcessing", true);
            }
        }

        return json.toString();
    }

    /**
     * Uppercases the locale's short date pattern, e.g. "M/d/yy" becomes "M/D/YY"; the cast relies
     * on getDateInstance returning a SimpleDateFormat.
     */
    public final String dateFormatPattern() {
        DateFormat fmt = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault());
        SimpleDateFormat simpleFmt = (SimpleDateFormat) fmt;
        return simpleFmt.toLocalizedPattern().toUpperCase();
    }

    /**
     * Matches the two-letter country code: "US" gives 1, "GB" gives 0, and a locale with no
     * country gives 0.
     */
    public final int defaultMeasureSystem() {
        final String country = Locale.getDefault().getCountry();
        // 1 for countries using imperial units, otherwise 0
        return "US".equals(country) || "LR".equals(country) || "MM".equals(country)
                ? 1
                : 0;
    }

    /**
     * Re-parses the finished toJsonString output, so the millisecond timeouts and the
     * session-based manualCrop and multipageProcessing keys carry over. It rewrites
     * debugSaveRFIDSession and adds doLex=true. On a JSONException it logs the error and returns
     * the empty string it started with.
     */
    public String toLexJsonString() {
        String baseJson = toJsonString();
        String json = "";
        try {
            JSONObject source = new JSONObject(baseJson);

            JsonUtils.putObject(source, "debugSaveRFIDSession", debugSaveRFIDSession);
            JsonUtils.putObject(source, "doLex", true);
            json = source.toString();

        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }
        return json;
    }

    /**
     * All conditions must hold. There must be a current session with multiPageOff set, and
     * manualCrop must be true. doublePageSpread must not be true, and no backendProcessing may be
     * set. For example, manualCrop=true with doublePageSpread=true gives false.
     */
    public boolean isManualCropEnabled() {
        Scenario current = ScanSessionRegistry.getCurrentSession();
        return current != null && current.multiPageOff && manualCrop != null && manualCrop &&
                (doublePageSpread == null || !doublePageSpread) && backendProcessing == null;
    }

    public Boolean getLog() {
        return log;
    }

    /**
     * A null flag counts as false for both loggers. helper.verbose is set before setVerbose
     * because setVerbose is passed that field's value. getLog still returns the raw, possibly
     * null, value.
     */
    public void setLogEnabled(Boolean enabled) {
        this.log = enabled;
        DocumentReaderManager.getInstance().helper.verbose = this.log != null && log;
        AppLogger.getInstance().verbose = this.log != null && log;
        DocumentReaderManager.getInstance().setVerbose(DocumentReaderManager.getInstance().helper.verbose);
    }

    /**
     * Writes each field under its own key, except forceDocId, which goes under "forceDocID". The
     * timeouts are in seconds here; toJsonString converts them. Some keys are written only under a
     * guard: docPosition, documentGroupFilter, faceApi, backendProcessing, rfid and authParams
     * need a non-null value. minDPI, perspectiveAngle and the timeouts also need a value of at
     * least zero.
     */
    public JSONObject buildJsonObject() {
        JSONObject json = new JSONObject();
        JsonUtils.putObject(json, "scenario", scenario);
        JsonUtils.putObject(json, "uvTorchPresent", uvTorchPresent);
        JsonUtils.putObject(json, "log", log);
        JsonUtils.putObject(json, "debugSaveImages", debugSaveImages);
        JsonUtils.putObject(json, "debugSaveLogs", debugSaveLogs);
        JsonUtils.putObject(json, "dateFormat", dateFormat);
        JsonUtils.putObject(json, "debugSaveCroppedImages", debugSaveCroppedImages);
        JsonUtils.putObject(json, "sessionLogFolder", sessionLogFolder);

        JsonUtils.putIntArray(json, "documentIdList", documentIdList);
        JsonUtils.putArray(json, "doBarcodes", doBarcodes);
        JsonUtils.putIntArray(json, "fieldTypesFilter", fieldTypesFilter);
        JsonUtils.putObject(json, "disableFocusingCheck", disableFocusingCheck);
        JsonUtils.putObject(json, "captureButtonScenario", captureButtonScenario);
        JsonUtils.putObject(json, "returnUncroppedImage", returnUncroppedImage);
        JsonUtils.putObject(json, "returnCroppedBarcode", returnCroppedBarcode);
        JsonUtils.putObject(json, "customParams", customParams);
        JsonUtils.putObject(json, "debugSaveRFIDSession", debugSaveRFIDSession);
        JsonUtils.putObject(json, "doublePageSpread", doublePageSpread);
        JsonUtils.putObject(json, "barcodeParserType", barcodeParserType);
        JsonUtils.putObject(json, "manualCrop", manualCrop);
        JsonUtils.putObject(json, "multipageProcessing", multipageProcessing);
        JsonUtils.putObject(json, "integralImage", integralImage);
        // Deprecated flag, written only when it has been set.
        if (checkHologram != null)
            JsonUtils.putObject(json, "checkHologram", checkHologram);
        JsonUtils.putObject(json, "checkRequiredTextFields", checkRequiredTextFields);
        JsonUtils.putObject(json, "depersonalizeLog", depersonalizeLog);
        // Negative values are treated as unset, e.g. minDPI = -1 leaves the key out.
        if (minDPI != null && minDPI >= 0)
            JsonUtils.putObject(json, "minDPI", minDPI);
        if (perspectiveAngle != null && perspectiveAngle >= 0)
            JsonUtils.putObject(json, "perspectiveAngle", perspectiveAngle);
        if (timeout != null && timeout >= 0)
            JsonUtils.putObject(json, "timeout", timeout);
        if (timeoutFromFirstDetect != null && timeoutFromFirstDetect >= 0)
            JsonUtils.putObject(json, "timeoutFromFirstDetect", timeoutFromFirstDetect);
        if (timeoutFromFirstDocType != null && timeoutFromFirstDocType >= 0)
            JsonUtils.putObject(json, "timeoutFromFirstDocType", timeoutFromFirstDocType);
        JsonUtils.putIntArray(json, "resultTypeOutput", resultTypeOutput);
        JsonUtils.putObject(json, "generateDoublePageSpreadImage", generateDoublePageSpreadImage);
        JsonUtils.putObject(json, "imageDpiOutMax", imageDpiOutMax);
        JsonUtils.putObject(json, "imageOutputMaxHeight", imageOutputMaxHeight);
        JsonUtils.putObject(json, "imageOutputMaxWidth", imageOutputMaxWidth);
        JsonUtils.putObject(json, "alreadyCropped", alreadyCropped);
        JsonUtils.putObject(json, "forceDocID", forceDocId);
        JsonUtils.putObject(json, "matchTextFieldMask", matchTextFieldMask);
        JsonUtils.putObject(json, "fastDocDetect", fastDocDetect);
        JsonUtils.putObject(json, "updateOCRValidityByGlare", updateOCRValidityByGlare);
        JsonUtils.putObject(json, "imageQa", imageQa.toJson());
        JsonUtils.putObject(json, "forceDocFormat", forceDocFormat);
        JsonUtils.putObject(json, "noGraphics", noGraphics);
        JsonUtils.putObject(json, "documentAreaMin", documentAreaMin);
        JsonUtils.putObject(json, "multiDocOnImage", multiDocOnImage);
        JsonUtils.putObject(json, "shiftExpiryDate", shiftExpiryDate);
        JsonUtils.putObject(json, "minimalHolderAge", minimalHolderAge);
        JsonUtils.putArray(json, "mrzFormatsFilter", mrzFormatsFilter);
        JsonUtils.putObject(json, "forceReadMrzBeforeLocate", forceReadMrzBeforeLocate);
        JsonUtils.putObject(json, "parseBarcodes", parseBarcodes);
        JsonUtils.putObject(json, "returnPackageForReprocess", returnPackageForReprocess);
        JsonUtils.putObject(json, "doDetectCan", doDetectCan);
        JsonUtils.putObject(json, "measureSystem", measureSystem);
        if (docPosition != null)
            JsonUtils.putObject(json, "docPosition", docPosition.toJson());
        JsonUtils.putObject(json, "disablePerforationOCR", disablePerforationOCR);
        JsonUtils.putObject(json, "respectImageQuality", respectImageQuality);
        if (documentGroupFilter != null)
            JsonUtils.putIntArray(json, "documentGroupFilter", documentGroupFilter);
        JsonUtils.putObject(json, "splitNames", splitNames);
        JsonUtils.putObject(json, "processAuth", processAuth);
        JsonUtils.putObject(json, "useFaceApi", useFaceApi);
        if (faceApi != null)
            JsonUtils.putObject(json, "faceApi", faceApi.toJsonObject());
        // Flattens the backend option into a nested object: getName() becomes serviceURL, a
        // MapJsonConverter over the option supplies httpHeaders, and getEnabled() becomes
        // rfidServerSideChipVerification. A non-null value here also turns manual crop off in
        // isManualCropEnabled.
        if (backendProcessing != null) {
            JSONObject backend = new JSONObject();
            JsonUtils.putObject(backend, "serviceURL", backendProcessing.getName());
            JsonUtils.putObject(backend, "httpHeaders", new MapJsonConverter(backendProcessing).toJson());
            JsonUtils.putObject(backend, "rfidServerSideChipVerification", backendProcessing.getEnabled());
            JsonUtils.putObject(json, "backendProcessing", backend);
        }
        JsonUtils.putObject(json, "convertCase", convertCase);
        if (rfid != null)
            JsonUtils.putObject(json, "rfid", rfid.toJson());
        JsonUtils.putObject(json, "doFlipYAxis", doFlipYAxis);
        JsonUtils.putIntArray(json, "lcidIgnoreFilter", lcidIgnoreFilter);
        JsonUtils.putIntArray(json, "lcidFilter", lcidFilter);
        // checkAuth is declared after the methods but is serialized like the other fields, under
        // "checkAuth".
        JsonUtils.putObject(json, "checkAuth", checkAuth);
        if (authParams != null)
            JsonUtils.putObject(json, "authParams", authParams.toJson());
        return json;
    }

    /**
     * Written by buildJsonObject as "checkAuth"; it is separate from authParams, which is sent
     * only when non-null.
     */
    public Boolean checkAuth;
}
