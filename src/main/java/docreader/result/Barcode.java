/*
 * Builds a Barcode from one decoded-barcode JSON object. The type, result code and page index come
 * from top-level keys. The nested grid info is read only when the type is 5, and the payload is
 * Base64-decoded from the first data module. Failed lookups are logged and leave the matching
 * field null instead of aborting, so a partly filled Barcode is still returned.
 */
package docreader.result;

import android.util.Base64;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import app.labels.IntTriple;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Barcode {
    public int barcodeType;
    public int codeResult;
    public IntTriple pdf417Info;
    public byte[] data;
    public int pageIndex;

    public static Barcode parse(JSONObject json) {
        if (json == null)
            return null;

        Barcode barcode = new Barcode();
        barcode.barcodeType = json.optInt("bcType_DECODE");
        barcode.codeResult = json.optInt("bcCodeResult");
        barcode.pageIndex = json.optInt("page_idx");

        // PDF417 barcodes carry extra error level and grid size info
        if (barcode.barcodeType == 5) {
            // If the nested info object is missing, getJSONObject throws before the IntTriple is
            // created, so pdf417Info stays null.
            try {
                JSONObject pdf417info = json.getJSONObject("bcPDF417INFO");
                barcode.pdf417Info = new IntTriple();
                barcode.pdf417Info.first = pdf417info.optInt("bcErrorLevel");
                barcode.pdf417Info.second = pdf417info.optInt("bcColumn");
                barcode.pdf417Info.third = pdf417info.optInt("bcRow");
            } catch (JSONException e) {
                DocumentReaderManager.getInstance().helper.logError(e);
            }
        }

        try {
            final JSONArray data = json.getJSONArray("bcDataModule");
            // Only element 0 of the module array is used. An empty or absent array throws, is
            // logged, and data stays null.
            final JSONObject jsonObject = data.getJSONObject(0);
            barcode.data = Base64.decode(jsonObject.optString("mData"), Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (JSONException e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        return barcode;
    }
}
