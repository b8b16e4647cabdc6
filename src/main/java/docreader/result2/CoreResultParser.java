/*
 * Converts JSON strings from the document-reading core into result maps and model objects. The
 * string entry points parse the text, read processCommandRes and report an "action" code plus an
 * optional ErrorDetails. parseLicenseResults also derives a completion status and builds a
 * ScanResult through parseRawResults. That method walks ContainerList.List, reads each container's
 * result_type through PageInfo and dispatches to section helpers. These helpers copy page_idx into
 * the section JSON before parsing, so they modify input objects in place. filterContainerList uses
 * the same walk to keep chosen result types.
 */
package docreader.result2;

import android.annotation.SuppressLint;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import app.valvono.JsonUtils;
import app.error4.ErrorDetails;

import docreader.config.ReaderParams;

import syteren.PageResultList;

import documentreader.data.CardResponse;
import documentreader.data.FieldValue;

import docreader.result.BarcodeResults;
import docreader.result.ChecksSummary;
import docreader.result.DocumentMessage;
import docreader.result.FrameSet;
import docreader.result.NormalizedRect;
import docreader.result.PageResult2;
import docreader.result.ScanResult;
import docreader.result.TagEntry;
import docreader.result.TagFrame;
import docreader.result.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoreResultParser {
    /**
     * Maps ProcessingFinished and the lightType list to a status code. Example: ProcessingFinished
     * 3 with lightType [6, 128] returns 102 when uvTorchPresent is true and 4 when it is false.
     * With ProcessingFinished 0 and neither light type present, it returns 1.
     */
    public static int getProcessingFinishedStatus(JSONObject result) {
        // A null result is treated like an unfinished one and returns 1.
        if (result == null) return 1;

        int processingFinished = result.optInt("ProcessingFinished");

        // Only 1 and 2 return directly. Every other value, including the 0 that optInt gives for a
        // missing key, falls through to the lightType scan.
        switch (processingFinished) {
            case 1:
                return 0;

            case 2:
                return 6;

            default:
                JSONArray lightTypes = result.optJSONArray("lightType");
                boolean multipageIrPresent = false;
                boolean ownIrPresent = false;

                if (lightTypes != null) {
                    for (int i = 0; i < lightTypes.length(); ++i) {
                        int type = lightTypes.optInt(i);

                        switch (type) {
                            case 128:
                                // An entry of 128 counts only when uvTorchPresent is set in the core
                                // config.
                                ownIrPresent = DocumentReaderManager.getInstance().getCoreConfig().uvTorchPresent.booleanValue();
                                break;

                            case 6:
                                multipageIrPresent = true;
                                break;

                            // This entry ends the scan at once and returns 5, even if 6 and 128
                            // were already seen.
                            case 67108870:
                                return 5;
                        }
                    }
                }

                // Both flags must be set; either one alone falls through to the completion check.
                if (ownIrPresent && multipageIrPresent)
                    return 102;

                // A non-zero unfinished value such as 3 gives 4, while 0 gives 1.
                return processingFinished != 0 ? 4 : 1;
        }
    }

    /**
     * Returns a JSON string holding only the containers whose result_type appears in
     * containerTypes, in their original order, plus the source TransactionInfo. Returns null for
     * null or empty arguments, unparsable text, a missing ContainerList or List, or no match.
     * Example: containerTypes {37} over containers typed 37, 36, 37 keeps the first and third.
     */
    public static String filterContainerList(String rawResults, int[] containerTypes) {
        if (rawResults == null || containerTypes == null || containerTypes.length == 0)
            return null;

        JSONObject json;

        try {
            json = new JSONObject(rawResults);
        } catch (JSONException e) {
            return null;
        }

        JSONObject containerList = json.optJSONObject("ContainerList");

        if (containerList == null) {
            DocumentReaderManager.getInstance().helper.logError("ContainerList is null");
            return null;
        }

        JSONArray listArray = containerList.optJSONArray("List");

        if (listArray == null) {
            DocumentReaderManager.getInstance().helper.logError("ContainerList doesn't have any List element");
            return null;
        }

        JSONArray containersArray = new JSONArray();

        for (int i = 0; i < listArray.length(); ++i) {
            JSONObject container = listArray.optJSONObject(i);

            // Entries that are not objects, and empty objects, are skipped before their type is
            // read.
            if (container == null || container.length() == 0) {
                continue;
            }

            PageInfo info = PageInfo.fromJson(container);

            if (info == null) {
                continue;
            }

            // The break adds each container at most once, even when containerTypes repeats a type.
            for (int containerType : containerTypes) {
                if (containerType == info.resultType) {
                    containersArray.put(container);
                    break;
                }
            }
        }

        if (containersArray.length() == 0) {
            return null;
        }

        JSONObject updatedContainersList = new JSONObject();

        try {
            updatedContainersList.put("List", containersArray);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        }

        JSONObject resultsJson = new JSONObject();

        try {
            resultsJson.put("ContainerList", updatedContainersList);
            // org.json's put with a null value leaves the key out, so input without
            // TransactionInfo yields only ContainerList.
            resultsJson.put("TransactionInfo", json.optJSONObject("TransactionInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultsJson.toString();
    }

    /**
     * Adds the container's page_idx to AuthenticityCheckList only when the list lacks its own,
     * modifying the container in place. The list is then passed to PageResultList.parse even when
     * it is absent.
     */
    public static PageResultList parseAuthenticityCheck(JSONObject container) {
        if (container == null)
            return null;

        JSONObject authenticityCheckList = container.optJSONObject("AuthenticityCheckList");

        if (authenticityCheckList != null) {
            if (!authenticityCheckList.has("page_idx")) {
                try {
                    authenticityCheckList.put("page_idx", container.optInt("page_idx"));
                } catch (JSONException e) {
                    DocumentReaderManager.getInstance().logger.logException(e);
                }
            }
        }

        return PageResultList.parse(authenticityCheckList);
    }

    /**
     * Applies the same page_idx rule as parseAuthenticityCheck to DocBarCodeInfo before
     * BarcodeResults.parse.
     */
    public static BarcodeResults parseDocBarCode(JSONObject container) {
        if (container == null)
            return null;

        JSONObject docBarCodeInfo = container.optJSONObject("DocBarCodeInfo");

        if (docBarCodeInfo != null) {
            if (!docBarCodeInfo.has("page_idx")) {
                try {
                    docBarCodeInfo.put("page_idx", container.optInt("page_idx"));
                } catch (Exception e) {
                    DocumentReaderManager.getInstance().logger.logException(e);
                }
            }
        }

        return BarcodeResults.parse(docBarCodeInfo);
    }

    /**
     * resultType selects the key: 85 reads DocumentPosition, 61 reads MrzPosition and 62 reads
     * BarcodePosition.
     */
    public static docreader.result.PageInfo parsePosition(JSONObject container, int resultType) {
        String field = "";

        switch (resultType) {
            case 85:
                field = "DocumentPosition";
                break;
            case 61:
                field = "MrzPosition";
                break;
            case 62:
                field = "BarcodePosition";
                break;
        }

        if (container == null
                || !container.has(field)) {
            return null;
        }

        docreader.result.PageInfo result = null;

        try {
            JSONObject json = container.optJSONObject(field);
            // Unlike the other helpers, this overwrites page_idx even when the section has one. If
            // the key holds something other than an object, json is null; the exception is caught
            // below and null is returned.
            json.put("page_idx", container.optInt("page_idx"));
            result = docreader.result.PageInfo.fromJson(json);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        }

        return result;
    }

    /**
     * Reads only processCommandRes. 0 gives action 0, 2 and 4 give action 4 with a named error,
     * and any other value gives action 4 with no error entry. A missing key reads as 0 and is
     * treated as success.
     */
    public static Map<String, Object> parseCoreResults(String rawResults) {
        DocumentReaderManager.getInstance().logger.debug("Start parse core results");

        Map<String, Object> resultsMap = new HashMap<>();

        // Null or empty input reports action 4 with a "No result" error, without any parse
        // attempt.
        if (rawResults == null || rawResults.isEmpty()) {
            resultsMap.put("action", 4);
            resultsMap.put("error", new ErrorDetails("No result"));

            DocumentReaderManager.getInstance().logger.debug("Result is null or empty");
            return resultsMap;
        }

        JSONObject resultJson;

        try {
            resultJson = new JSONObject(rawResults);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.logException(e);

            resultsMap.put("action", 4);
            resultsMap.put("error", new ErrorDetails(e));

            DocumentReaderManager.getInstance().helper.logError("Error during convert raw results to json: " + e.getMessage());

            return resultsMap;
        }

        int responseCode = resultJson.optInt("processCommandRes");

        switch (responseCode) {
            case 2: {
                resultsMap.put("error", new ErrorDetails("Wrong input Data"));
                resultsMap.put("action", 4);

                DocumentReaderManager.getInstance().helper.logError("Wrong input Data");
                return resultsMap;
            }

            case 4: {
                resultsMap.put("error", new ErrorDetails("Currently Unavailable"));
                resultsMap.put("action", 4);

                DocumentReaderManager.getInstance().helper.logError("Currently Unavailable");
                return resultsMap;
            }

            case 0: {
                resultsMap.put("action", 0);
                return resultsMap;
            }

            default: {
                resultsMap.put("action", 4);
                return resultsMap;
            }
        }
    }

    /**
     * Unlike parseCoreResults, only processCommandRes 5 is an error here. Every other code goes on
     * to full parsing: action comes from getProcessingFinishedStatus, and the parsed ScanResult
     * goes under docReaderResults. Null or empty input reports the "No result" error with action
     * 0.
     */
    @SuppressLint("SwitchIntDef")
    public static Map<String, Object> parseLicenseResults(String rawResults) {
        DocumentReaderManager.getInstance().logger.debug("Start parse core results");

        Map<String, Object> resultsMap = new HashMap<>();

        if (rawResults == null || rawResults.isEmpty()) {
            resultsMap.put("error", new ErrorDetails("No result"));
            resultsMap.put("action", 0);

            DocumentReaderManager.getInstance().logger.debug("Result is null or empty");
            return resultsMap;
        }

        JSONObject resultJson;

        try {
            resultJson = new JSONObject(rawResults);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().logger.logException(e);

            resultsMap.put("action", 4);
            resultsMap.put("error", new ErrorDetails(e));

            DocumentReaderManager.getInstance().helper.logError("Error during convert raw results to json: " + e.getMessage());

            return resultsMap;
        }

        int responseCode = resultJson.optInt("processCommandRes");

        switch (responseCode) {
            case 5: {
                resultsMap.put("error", new ErrorDetails("Something went wrong with online license processing"));
                resultsMap.put("action", 4);

                DocumentReaderManager.getInstance().helper.logError("Bad license from core response");
                return resultsMap;
            }
        }

        // A status of 0 means finished, so the full JSON is logged only for the other states.
        int processingFinished = getProcessingFinishedStatus(resultJson);

        // write full result json to log
        if(processingFinished != 0)
            DocumentReaderManager.getInstance().logger.debug( "Result json: " + rawResults);

        ScanResult scanResult = parseRawResults(resultJson);
        // The original string is kept on the result alongside the parsed fields.
        scanResult.rawJson = rawResults;

        resultsMap.put("action", processingFinished);
        resultsMap.put("docReaderResults", scanResult);

        DocumentReaderManager.getInstance().logger.debug("Finished parsing core results");

        return resultsMap;
    }

    /**
     * Copies the container's page_idx into each fieldList entry that lacks one. Returns the
     * fieldValues of the FrameSet parsed from Images, or null when Images is missing, is not an
     * object or yields no FrameSet.
     */
    public static List<TagFrame> parseImages(JSONObject result) {
        if (result == null || !result.has("Images")) {
            return null;
        }

        JSONObject imagesJson = result.optJSONObject("Images");

        if(imagesJson == null) return null;

        JSONArray fieldList = imagesJson.optJSONArray("fieldList");

        if (fieldList != null) {
            for (int i = 0; i < fieldList.length(); ++i) {
                JSONObject json = fieldList.optJSONObject(i);

                try {
                    if (json != null && !json.has("page_idx")) {
                        json.put("page_idx", result.optInt("page_idx"));
                    }
                } catch (JSONException e) {
                    DocumentReaderManager.getInstance().logger.logException(e);
                }
            }
        }

        FrameSet frameSet = FrameSet.parse(imagesJson);

        return frameSet != null ? frameSet.fieldValues : null;
    }

    /**
     * Fills page_idx into ImageQualityCheckList when missing. Any exception, including one from
     * PageResult2.parse, is logged and null is returned.
     */
    public static PageResult2 parseImageQualityCheck(JSONObject result) {
        PageResult2 pageResult = null;
        try {
            if (result != null) {
                JSONObject ImageQualityList = result.optJSONObject("ImageQualityCheckList");
                if (ImageQualityList != null) {
                    if (!ImageQualityList.has("page_idx")) {
                        ImageQualityList.put("page_idx", result.optInt("page_idx"));
                    }
                }
                pageResult = PageResult2.parse(ImageQualityList);
            }
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        }


        return pageResult;

    }

    /**
     * Uses the same pattern for the OneCandidate section, returning null on a null container or
     * any exception.
     */
    public static TagEntry parseOneCandidate(JSONObject result) {
        TagEntry tagEntry = null;
        try {
            if (result != null) {
                JSONObject candidateList = result.optJSONObject("OneCandidate");
                if (candidateList != null) {
                    if (!candidateList.has("page_idx")) {
                        candidateList.put("page_idx", result.optInt("page_idx"));
                    }
                }
                tagEntry = TagEntry.parse(candidateList);
            }
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logException(e);
        }

        return tagEntry;
    }

    /**
     * result must not be null, since it is read without a check. Top-level integers are copied
     * into ScanResult first, so input without ContainerList still returns these header values.
     */
    @SuppressLint("SwitchIntDef")
    public static ScanResult parseRawResults(JSONObject result)
    {
        DocumentReaderManager.getInstance().logger.debug("Start parse raw results");

        long timeStart = System.currentTimeMillis();

        ScanResult scanResult = new ScanResult();

        int completion = result.optInt("ProcessingFinished");
        DocumentReaderManager.getInstance().logger.debug("Process: Completed from JSON = " + completion);

        if (result.has("ppmIn")) {
            scanResult.sessionId = result.optInt("ppmIn", 0);
        }

        scanResult.flags = completion;
        scanResult.counter = result.optInt("hologramTiltType", 0);
        scanResult.secondIndex = result.optInt("ChipPage", 0);
        scanResult.resultCode = result.optInt("elapsedTime", 0);
        scanResult.lastCode = result.optInt("elapsedTimeRFID", 0);
        scanResult.lastIndex = result.optInt("morePagesAvailable");
        scanResult.extraCode = result.optInt("livenessAnimationImage");
        scanResult.textCodes = JsonUtils.getIntArray(result, "multipageAnimationImage");
        scanResult.firstIndex = result.optInt("resultRfid");

        // True only for a resolutionType of exactly 1; a missing key reads as 0 and gives false.
        scanResult.hasLayout = result.optInt("resolutionType") == 1;

        JSONArray docLivenessRects = result.optJSONArray("docLivenessRects");

        // Entries that are not objects, are empty or are rejected by NormalizedRect.parse are
        // skipped.
        if (docLivenessRects != null && docLivenessRects.length() > 0) {
            for (int i = 0; i < docLivenessRects.length(); ++i) {
                JSONObject livenessRect = docLivenessRects.optJSONObject(i);

                if (livenessRect == null || livenessRect.length() == 0) {
                    continue;
                }

                NormalizedRect normalizedRect = NormalizedRect.parse(livenessRect);

                if(normalizedRect != null) {
                    scanResult.lineInfos.add(normalizedRect);
                }
            }
        }

        JSONObject transactionInfo = result.optJSONObject("TransactionInfo");

        if (transactionInfo != null) {
            String transactionId = transactionInfo.optString("TransactionID");

            // A Transaction is attached only when TransactionID is non-empty.
            if (!transactionId.isEmpty()) {
                Transaction transaction = new Transaction();
                transaction.transactionId = transactionInfo.optString("TransactionID");
                transaction.tag = transactionInfo.optString("Tag");
                scanResult.extraInfo = transaction;
            }
        }

        JSONObject containerList = result.optJSONObject("ContainerList");

        if (containerList == null) {
            DocumentReaderManager.getInstance().helper.logError("ContainerList is null");
            return scanResult;
        }

        JSONArray listArray = containerList.optJSONArray("List");

        if (listArray == null) {
            DocumentReaderManager.getInstance().helper.logError("ContainerList doesn't have any List element");
            return scanResult;
        }

        DocumentReaderManager.getInstance().logger.debug("Process: Iterating Container List, count: " + listArray.length());

        for (int i = 0; i < listArray.length(); ++i) {

            JSONObject container = listArray.optJSONObject(i);

            if (container == null || container.length() == 0) {
                continue;
            }

            // Unknown result types fall through the switch below and are ignored.
            PageInfo info = PageInfo.fromJson(container);

            if (info == null) {
                continue;
            }

            switch (info.resultType) {
                case 85:
                case 61:
                case 62: {
                    docreader.result.PageInfo pageInfo = parsePosition(container, info.resultType);

                    if (pageInfo == null) {
                        break;
                    }

                    // 85 goes to pageInfos, 62 to pageInfosCopy and 61 to pageInfosExtra; a null
                    // position adds nothing.
                    switch (info.resultType) {
                        case 85:
                            scanResult.pageInfos.add(pageInfo);
                            break;
                        case 62:
                            scanResult.pageInfosCopy.add(pageInfo);
                            break;
                        case 61:
                            scanResult.pageInfosExtra.add(pageInfo);
                            break;
                    }
                }
                break;

                case 20:
                case 34: {
                    // The list is created on the first 20 or 34 container even if it yields no
                    // pages, and pages from every such container accumulate.
                    if (scanResult.textRegistry == null) {
                        scanResult.textRegistry = new PageResultList();
                    }

                    PageResultList pageResultList = parseAuthenticityCheck(container);

                    if (pageResultList != null) {
                        scanResult.textRegistry.pages.addAll(pageResultList.pages);
                    }
                }
                break;

                case 5: {
                    BarcodeResults barcodeResults = parseDocBarCode(container);

                    // The first barcode result becomes stateInfo as a whole, and later ones only
                    // add their barcodes. If the first is null, the next non-null result takes its
                    // place.
                    if (scanResult.stateInfo == null) {
                        scanResult.stateInfo = barcodeResults;
                    } else if (barcodeResults != null) {
                        scanResult.stateInfo.barcodes.addAll(barcodeResults.barcodes);
                    }
                }
                break;

                case 33: {
                    // Each type 33 container replaces the previous checks, so the last one wins.
                    scanResult.checks = parseStatus(container);
                }
                break;

                case 30: {
                    PageResult2 itemValue = parseImageQualityCheck(container);

                    if (itemValue != null) {
                        scanResult.fieldGroups.add(itemValue);
                    }
                }
                break;

                case 9: {
                    TagEntry tagEntry = parseOneCandidate(container);

                    if (tagEntry != null) {
                        scanResult.imageInfos.add(tagEntry);
                    }
                }
                break;

                case 37:
                    List<TagFrame> frameTags = parseImages(container);

                    if (frameTags != null) {
                        if (scanResult.textSummary == null) {
                            scanResult.textSummary = new FrameSet();
                        }

                        scanResult.textSummary.fieldValues.addAll(frameTags);
                    }
                    break;

                case 101: {
                    JSONArray array;
                    JSONObject binaryInfo = container.optJSONObject("TDocBinaryInfo");

                    if (binaryInfo == null) break;

                    array = binaryInfo.optJSONArray("RFID_RAW_DATA");

                    if (array == null) break;

                    if (scanResult.imageRegistry == null) {
                        scanResult.imageRegistry = new CardResponse();
                    }

                    // Replaces any earlier raw-data list. The list survives a later type 104
                    // container because that branch copies it onto the new card.
                    scanResult.imageRegistry.fields = parseRfidRawData(array);
                }
                break;

                case 104: {
                    JSONObject binaryInfo = container.optJSONObject("TDocBinaryInfo");

                    if (binaryInfo == null) break;

                    JSONObject rfidBinaryData = binaryInfo.optJSONObject("RFID_BINARY_DATA");

                    if (rfidBinaryData == null) break;

                    if (rfidBinaryData.has("RFID_Session_Data")) {
                        CardResponse rfidCard = parseRfidSession(rfidBinaryData);

                        // Order between containers matters: fields from a type 101 container seen
                        // earlier are moved onto this card, and one seen later sets them directly.
                        if (scanResult.imageRegistry != null && rfidCard != null) {
                            rfidCard.fields = scanResult.imageRegistry.fields;
                        }

                        scanResult.imageRegistry = rfidCard;
                    } else if (rfidBinaryData.has("dftVDS_NC")) {
                        scanResult.documentMessage = DocumentMessage.parse(rfidBinaryData.optJSONObject("dftVDS_NC"));
                    }

                }
                break;

                // Each type 36 container replaces pageSummary, which is sorted once after the
                // loop.
                case 36:
                    scanResult.pageSummary = PageListParser.parse(container);
                    break;
            }
        }

        if (scanResult.pageSummary != null) {
            scanResult.pageSummary.sortPages(false);
        }

        DocumentReaderManager.getInstance().logger.debug("Finished parsing raw results in " +
                (System.currentTimeMillis() - timeStart) + " ms");

        return scanResult;
    }

    public static ChecksSummary parseStatus(JSONObject result) {
        // ChecksSummary.fromJson is called in every case, with null when the container or its
        // Status is missing.
        if (result == null) return ChecksSummary.fromJson(null);

        JSONObject status = result.optJSONObject("Status");

        if (status == null) return ChecksSummary.fromJson(null);

        return ChecksSummary.fromJson(status);
    }

    public static List<FieldValue> parseRfidRawData(JSONArray array) {
        // Always returns a new list, and entries that are not JSON objects are skipped.
        if (array == null || array.length() == 0) return new ArrayList<>();

        List<FieldValue> list = new ArrayList<>();

        for (int i = 0; i < array.length(); ++i) {
            JSONObject json = array.optJSONObject(i);

            if (json != null) list.add(FieldValue.fromJson(json));
        }

        return list;
    }

    /**
     * result must not be null. Copies the sibling status object and directory array into the
     * session data, modifying it in place, before CardResponse.fromJson. A missing sibling stays
     * absent because put with null drops the key.
     */
    public static CardResponse parseRfidSession(JSONObject result) {
        if (!result.has("RFID_Session_Data")) return null;

        JSONObject rfidSessionData = result.optJSONObject("RFID_Session_Data");

        if (rfidSessionData == null) return null;

        try {
            rfidSessionData.put("RFID_Session_Data_Status", result.optJSONObject("RFID_Session_Data_Status"));
            rfidSessionData.put("RFID_ePassp_Directory", result.optJSONArray("RFID_ePassp_Directory"));
            return CardResponse.fromJson(rfidSessionData);
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logException(e);
            return null;
        }
    }

    /**
     * Returns null on success, which requires processCommandRes 0 and a non-empty TransactionID.
     * Every failure returns ErrorDetails with code 26 and a message naming the case.
     */
    public static ErrorDetails parseSessionStart(String rawResult, ReaderParams params) {
        ErrorDetails error;

        if (rawResult != null && !rawResult.isEmpty()) {
            try {
                JSONObject result = new JSONObject(rawResult);

                // Written before the result code is checked, so params is updated even when the
                // session fails.
                params.sessionLogFolder = result.optString("sessionLogFolder");

                int rc = result.optInt("processCommandRes");

                if (rc == 0) {
                    JSONObject transactionInfo = result.optJSONObject("TransactionInfo");

                    if (transactionInfo == null || transactionInfo.optString("TransactionID").isEmpty()) {
                        error = new ErrorDetails(26, "Not found TransactionInfo");
                    } else {
                        return null;
                    }
                } else if (rc == 2) {
                    error = new ErrorDetails(26, "Bad input data");
                } else if (rc == 4) {
                    error = new ErrorDetails(26, "Service currently Unavailable");
                } else {
                    error = new ErrorDetails(26, "Failed to start session");
                }
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.logException(e);
                error = new ErrorDetails(26, "JSONException " + e);
            }
        } else {
            error = new ErrorDetails(26, "Response json is null or empty");
        }

        return error;
    }

    /**
     * Only a processCommandRes of 1 counts as success and gives action 0; anything else gives
     * action 4 with a code 24 error.
     */
    public static Map<String, Object> parseTccParamsResult(String jsonRaw) {
        Map<String, Object> result = new HashMap<>();

        int resultCode = -1;

        if (jsonRaw != null) {
            try {
                JSONObject resultJson = new JSONObject(jsonRaw);
                // A missing key and unparsable JSON both become 1 and count as success, while a
                // null jsonRaw keeps -1 and fails.
                resultCode = resultJson.optInt("processCommandRes", 1);
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().logger.logException(e);
                resultCode = 1;
            }
        }

        if (resultCode != 1) {
            result.put("error", new ErrorDetails(24, "Failed to set TCC params"));
            result.put("action", 4);
            return result;
        } else {
            result.put("action", 0);
        }

        return result;
    }
}
