/*
 * Extends the base element with the field rectangle, the etalon rectangle, etalon field, light and
 * result types, light type, two reserved ints and two OCR strings, all read from one JSON object.
 */
package syteren;

import org.json.JSONObject;

import docreader.result.ElementArea;

public class FieldElement extends DocumentElement {
    public ElementArea area;
    public ElementArea etalonArea;
    public int etalonFieldType;
    public int etalonLightType;
    public String etalonResultOcr = "";
    public int etalonResultType;
    public int lightType;
    public int reserved1;
    public int reserved2;
    public String securityTextResultOcr = "";

    /**
     * Null input gives null; otherwise the base fields come from DocumentElement.parse, which
     * never returns null for a non-null object, and each extra key is read with an opt getter so
     * absent keys cannot throw.
     */
    public static FieldElement parseFieldElement(JSONObject o) {
        if (o != null) {
            DocumentElement e = DocumentElement.parse(o);
            FieldElement re = new FieldElement();
            if (e != null) {
                re.result = e.result;
                re.type = e.type;
                re.diagnose = e.diagnose;
            }
            re.etalonArea = ElementArea.parse(o.optJSONObject("EtalonFieldRect"));
            re.area = ElementArea.parse(o.optJSONObject("FieldRect"));
            re.etalonFieldType = o.optInt("EtalonFieldType");
            re.etalonLightType = o.optInt("EtalonLightType");
            // optString returns an empty string for a missing key, so both OCR fields stay
            // non-null after parsing.
            re.etalonResultOcr = o.optString("EtalonResultOCR");
            re.etalonResultType = o.optInt("EtalonResultType");
            re.lightType = o.optInt("LightType");
            re.reserved1 = o.optInt("Reserved1");
            re.reserved2 = o.optInt("Reserved2");
            re.securityTextResultOcr = o.optString("SecurityTextResultOCR");
            return re;
        } else {
            return null;
        }
    }
}
