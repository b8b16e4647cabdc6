/*
 * Parses a generic element by first parsing a DocumentElement and then copying its result, type
 * and diagnose into a new GenericElement. Null input gives null.
 */
package syteren;

import org.json.JSONObject;

public class GenericElement extends DocumentElement {

    public static GenericElement parseGenericElement(JSONObject o) {
        if (o != null) {
            DocumentElement e = DocumentElement.parse(o);
            GenericElement re = new GenericElement();
            re.result = e.result;
            re.type = e.type;
            re.diagnose = e.diagnose;
            return re;
        } else {
            return null;
        }
    }
}
