/*
 * Caches one bearer token per handler and fetches it lazily: getToken fetches on first use, and
 * refreshToken fetches after a refusal. All token access is synchronized, so concurrent callers
 * share one fetch instead of each requesting its own token.
 */
package app.network;

import android.net.Uri;
import app.core.SdkInstance;
import java.util.Collections;
import network.interceptor.CallServerInterceptor;
import org.json.JSONObject;

/**
 * The bearer token of an instance, fetched from the server's token endpoint when there is none
 * or when the one sent was refused. A refusal of the token request itself marks the device as
 * not authorized for the rest of the session.
 */
public final class AuthorizationHandler {
    private final SdkInstance sdkInstance;
    private final Uri tokenUri;
    private String token;
    private boolean deviceAuthorized = true;

    public AuthorizationHandler(SdkInstance sdkInstance, Uri tokenUri) {
        this.sdkInstance = sdkInstance;
        this.tokenUri = tokenUri;
    }

    public synchronized boolean isDeviceAuthorized() {
        return deviceAuthorized;
    }

    /**
     * A failed fetch leaves token null, so the next call tries again.
     */
    public synchronized String getToken() {
        if (token == null) token = fetchToken();
        return token;
    }

    /** A new token, unless another request already replaced the one that was refused. */
    public synchronized String refreshToken(String oldToken) {
        // Example: two requests sent token A and were both refused. The first call fetches B. The
        // second call sees that B differs from A and returns B without fetching.
        if (token == null || token.equals(oldToken)) token = fetchToken();
        return token;
    }

    private String fetchToken() {
        try {
            // The token request is sent without a bearer token, because it is the call that
            // obtains one.
            RestRequest request = new RequestBuilder(tokenUri, RequestType.POST)
                    .setRequestBody(new JSONObject().put("app_id", sdkInstance.getInstanceMeta().getInstanceId()))
                    .setShouldAuthenticateRequest(false)
                    .addInterceptors(Collections.singletonList(new CallServerInterceptor()))
                    .build();
            Response response = new RestClient(request, sdkInstance).execute();
            if (response instanceof SuccessResponse) return new JSONObject(((SuccessResponse) response).getData()).getString("token");
            int status = ((ErrorResponse) response).getStatusCode();
            // Only 401 or 403 clears deviceAuthorized, and nothing in this class sets it true
            // again. Other error statuses just lead to a null return.
            if (status == 401 || status == 403) deviceAuthorized = false;
        } catch (Exception e) {
            sdkInstance.logger.log(1, e, () -> "Core_AuthorizationHandler fetchToken() : ");
        }
        return null;
    }
}
