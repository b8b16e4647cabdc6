/*
 * Carries only the shared BaseRequest fields, copied from the given request.
 */
package campaign.model;

import app.network.BaseRequest;

/** A request for the in-app settings of the app. */
public final class SdkConfigRequest extends BaseRequest {
    public SdkConfigRequest(BaseRequest request) {
        super(request);
    }
}
