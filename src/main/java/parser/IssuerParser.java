/*
 * parse wraps the JSONObject as it is in a fresh instance; no key is read or validated, and json
 * stays public and mutable.
 */
package parser;

import org.json.JSONObject;

/**
 * The issuer data of a certificate request from the core, handed to the host's listener.
 */
public class IssuerParser {
    public JSONObject json;

    public static IssuerParser parse(JSONObject json) {
        IssuerParser parser = new IssuerParser();
        parser.json = json;
        return parser;
    }
}
