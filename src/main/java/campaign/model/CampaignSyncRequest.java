/*
 * Request for a campaign sync. It extends a base request with the app id and device type, plus an
 * optional token, campaign ids, device info, filter and query, and stamps a fixed SDK version
 * string.
 */
package campaign.model;

import app.filter.CampaignFilter;

import app.inapp.payload.ContentPayload;

import app.inapp2.ContentType;

import app.network.BaseRequest;

import app.sdk.DeviceType;

import java.util.Set;

public class CampaignSyncRequest extends BaseRequest {

    public final String appId;

    public final ContentPayload deviceInfo;

    public final String campaignToken;

    public final DeviceType deviceType;

    public final Set<String> campaignIds;

    public final CampaignFilter campaignFilter;

    public final ContentType campaignQuery;

    public final String sdkVersion;

    public CampaignSyncRequest(BaseRequest baseRequest, String appId, DeviceType deviceType) {
        // Short form for requests that need only the app id and device type; every other optional
        // field is left null.
        this(baseRequest, appId, null, null, null, null, deviceType, null);
    }

    public CampaignSyncRequest(BaseRequest baseRequest, String appId, String campaignToken, Set<String> campaignIds, ContentPayload deviceInfo, CampaignFilter campaignFilter, DeviceType deviceType, ContentType campaignQuery) {
        // Unlike the other request classes, this constructor has no null checks, so any of these
        // fields may be null.
        super(baseRequest);
        this.appId = appId;
        this.deviceInfo = deviceInfo;
        this.campaignToken = campaignToken;
        this.campaignIds = campaignIds;
        this.campaignFilter = campaignFilter;
        this.deviceType = deviceType;
        this.campaignQuery = campaignQuery;
        // The version comes from this constant, not from any argument.
        this.sdkVersion = "8.2.0";
    }
}
