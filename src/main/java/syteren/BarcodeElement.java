/*
 * Parses a barcode element by first parsing a generic DocumentElement and then copying its result,
 * type and diagnose into a new BarcodeElement. Null input gives null.
 */
package syteren;

import org.json.JSONObject;

public class BarcodeElement extends DocumentElement {

    public static BarcodeElement parseBarcodeElement(JSONObject o) {
        if (o != null) {
            DocumentElement e = DocumentElement.parse(o);
            BarcodeElement re = new BarcodeElement();
            re.result = e.result;
            re.type = e.type;
            re.diagnose = e.diagnose;
            return re;
        } else {
            return null;
        }
    }
}
