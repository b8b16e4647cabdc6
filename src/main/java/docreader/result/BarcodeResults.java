/*
 * Parses a list of barcodes from the pArrayFields array and passes each entry to Barcode.parse,
 * first copying the container's page index into it. Any exception discards the whole result: it is
 * logged and null is returned. A missing pArrayFields array is one such case.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarcodeResults {
    public List<Barcode> barcodes;

    public BarcodeResults() {
        this.barcodes = new ArrayList<>();
    }

    public static BarcodeResults parse(JSONObject json) {
        if (json == null)
            return null;

        try {
            BarcodeResults barcodeResults = new BarcodeResults();
            List<Barcode> barcodeList = new ArrayList<>();
            final JSONArray array = json.getJSONArray("pArrayFields");

            for (int i = 0; i < array.length(); i++) {
                final JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject != null) {

                    // The outer page_idx overwrites any page_idx an entry already carries, and the
                    // put changes the caller's JSON in place.
                    if (json.has("page_idx"))
                        jsonObject.put("page_idx", json.optInt("page_idx"));

                    final Barcode barcode = Barcode.parse(jsonObject);
                    if (barcode != null)
                        barcodeList.add(barcode);
                }
            }

            barcodeResults.barcodes = barcodeList;
            return barcodeResults;

        } catch (Exception e) {
            DocumentReaderManager.getInstance().helper.logError(e);
        }

        return null;
    }
}
