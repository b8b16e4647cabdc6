/*
 * Builds each request body from the request's default params plus its unique id, then posts it to
 * a fixed server path through the core API manager and returns that manager's response. Any
 * exception while building a body or making the call becomes an `ErrorResponse` with code -1 and
 * an empty message, except in `uploadTestEvents`. The application context is kept in a static
 * field that every constructor overwrites, so the static `baseRequest` depends on an instance
 * having been constructed first.
 */
package app.inapp.parser;

import android.content.Context;
import android.net.Uri;
import app.core.PayloadFactory;
import app.core.SdkInstance;
import app.network.BaseRequest;
import app.network.ErrorResponse;
import app.network.RequestType;
import app.network.Response;
import campaign.model.CampaignDataRequest;
import campaign.model.CampaignSyncRequest;
import campaign.model.SdkConfigRequest;
import campaign.model.StatRequest;
import org.json.JSONArray;
import org.json.JSONObject;

/** The in-app calls to the marketing server. */
public final class ApiManager {
    /**
     * Static and shared by all instances, so the last constructed instance decides which context
     * `baseRequest` uses.
     */
    private static Context appContext;
    public final SdkInstance sdkInstance;

    public ApiManager(Context context, SdkInstance sdkInstance) {
        appContext = context.getApplicationContext();
        this.sdkInstance = sdkInstance;
    }

    public static BaseRequest baseRequest(SdkInstance sdkInstance) {
        return PayloadFactory.getBaseRequest(appContext, sdkInstance);
    }

    /** Through the core's REST chain (gzip, authorization, the HTTP call, ...). */
    private Response call(RequestType type, String path, JSONObject body) {
        // A new core manager is created for every call, so no connection state carries over
        // between requests.
        return new app.core.ApiManager(sdkInstance).execute(path, type, body);
    }

    private static JSONObject body(BaseRequest request) throws Exception {
        // Parses the string form of the default params into a new object, so `unique_id` and any
        // keys added later go on this copy and not on the request's own params.
        return new JSONObject(request.defaultParams.toString()).put("unique_id", request.uniqueId);
    }

    public Response fetchCampaignMeta(CampaignSyncRequest request) {
        try {
            JSONObject body = body(request);
            // When the id list is null the key is left out entirely rather than sent as an empty
            // array.
            if (request.campaignIds != null) body.put("campaign_ids", new JSONArray(request.campaignIds));
            return call(RequestType.POST, "v1/inapp/live", body);
        } catch (Exception e) {
            // Body-building and network failures are folded into the same result, so callers
            // cannot tell them apart by this response.
            return new ErrorResponse(-1, "");
        }
    }

    public Response fetchCampaignPayload(CampaignDataRequest request) {
        try {
            // `Uri.encode` escapes reserved characters, including '/', so a campaign id always
            // stays a single path segment.
            return call(RequestType.POST, "v1/inapp/live/" + Uri.encode(request.campaignId), body(request));
        } catch (Exception e) {
            return new ErrorResponse(-1, "");
        }
    }

    public Response uploadCampaignStatus(StatRequest request) {
        try {
            return call(RequestType.POST, "v1/inapp/stats", body(request).put("stats", request.getStat().payload));
        } catch (Exception e) {
            return new ErrorResponse(-1, "");
        }
    }

    public Response fetchSdkConfig(SdkConfigRequest request) {
        try {
            return call(RequestType.POST, "v1/sdk/config", body(request));
        } catch (Exception e) {
            return new ErrorResponse(-1, "");
        }
    }

    /** A test campaign, which the server keeps apart from the live ones. */
    public Response fetchCampaignFromScreenName(CampaignDataRequest request) {
        try {
            return call(RequestType.POST, "v1/inapp/test/" + Uri.encode(request.campaignId), body(request));
        } catch (Exception e) {
            return new ErrorResponse(-1, "");
        }
    }

    public Response uploadTestEvents(JSONObject events) {
        // The events object is sent as given, without the base params or unique id, and exceptions
        // are not caught here, so they reach the caller.
        return call(RequestType.POST, "v1/inapp/test/events", events);
    }
}
