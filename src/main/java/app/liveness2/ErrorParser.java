/*
 * Base for parsers that map a JSON body to an exception, or to null when it reports no error.
 */
package app.liveness2;

import org.json.JSONObject;

public abstract class ErrorParser {
    public abstract Exception parseError(JSONObject jSONObject);
}
