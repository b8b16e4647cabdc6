/*
 * Request processor that does nothing: processRequest always returns null and parseError never
 * reports an error.
 */
package app.liveness2;

import app.scan.result.ResultSet;
import photo.validation.EncodedImage;
import org.json.JSONObject;

public final class EmptyDetector extends CoreResponseParser implements RequestProcessor {
    public EmptyDetector() {
        super(0);
    }

    @Override
    public final ResultSet processRequest(EncodedImage detectRequest) {
        return null;
    }

    @Override
    public final Exception parseError(JSONObject jSONObject) {
        return null;
    }
}
