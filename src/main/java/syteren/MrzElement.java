/*
 * Parses an MRZ element by first parsing a DocumentElement and then copying its result, type and
 * diagnose into a new MrzElement. Null input gives null.
 */
package syteren;

import org.json.JSONObject;

public class MrzElement extends DocumentElement {

    public static MrzElement parseMrzElement(JSONObject o) {
        if (o != null) {
            DocumentElement e = DocumentElement.parse(o);
            MrzElement re = new MrzElement();
            re.result = e.result;
            re.type = e.type;
            re.diagnose = e.diagnose;
            return re;
        } else {
            return null;
        }
    }
}
