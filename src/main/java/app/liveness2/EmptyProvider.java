/*
 * Event handler stub: createSession and createPackage return null for every input, and parseError
 * never reports an error, so parseResponse never yields code 2.
 */
package app.liveness2;

import enums.LabelMode;
import org.json.JSONObject;

public final class EmptyProvider extends CoreResponseParser implements CoreEventHandler {
    public EmptyProvider() {
        super(0);
    }

    @Override
    public final ProcessResponse createSession(String str, LabelMode labelMode, int first, int second) {
        return null;
    }

    @Override
    public final LivenessResponse createPackage(ProcessRequest processRequest) {
        return null;
    }

    @Override
    public final Exception parseError(JSONObject jSONObject) {
        return null;
    }
}
