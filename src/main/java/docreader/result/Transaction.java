/*
 * Reads a transaction id and tag from JSON text. It returns null for null or empty text, for
 * malformed JSON, and when transactionId is missing or empty. Errors are dropped without logging,
 * and a missing tag becomes an empty string.
 */
package docreader.result;

import org.json.JSONObject;

public class Transaction {
    public String transactionId;
    public String tag;

    public static Transaction parse(String json) {
        if (json == null || json.isEmpty())
            return null;

        try {
            final JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.optString("transactionId").isEmpty()) {
                Transaction transaction = new Transaction();
                transaction.transactionId = jsonObject.optString("transactionId");
                transaction.tag = jsonObject.optString("tag");

                return transaction;
            }
        } catch (Exception ignored) {
        }

        return null;
    }
}
