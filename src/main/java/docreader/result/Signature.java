/*
 * Holds one signature or certificate block read from JSON: its data as a string, its length, a
 * status code and a type. Missing keys give empty data and zero numbers, and the getters return
 * the fields unchanged.
 */
package docreader.result;

import org.json.JSONObject;

public class Signature {
    public String data;
    public int length;
    public long status;
    public int type;

    public static Signature parse(JSONObject json) {
        if (json == null)
            return null;

        Signature signature = new Signature();
        signature.data = json.optString("Data");
        signature.length = json.optInt("Length");
        signature.status = json.optLong("Status");
        signature.type = json.optInt("Type");

        return signature;
    }

    public String getData() {
        return data;
    }

    public int getLength() {
        return length;
    }

    public long getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
