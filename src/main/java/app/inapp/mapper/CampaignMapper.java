/*
 * Turns campaign JSON into stored campaign entities, and stored entities back into in-memory
 * campaigns. It also reads and writes the small per-campaign state JSON and the test-session JSON.
 * On intake, campaignJsonToEntity validates the JSON, extracts id, type, status, priority and
 * times, and keeps the whole JSON as a payload string. entityToCampaign later parses a payload
 * with campaignDetailsFromJson, which calls the delivery, frequency, display, rules and context
 * readers. Required keys are read with getString or getJSONObject, so a missing key ends the call
 * with a JSONException rethrown unchecked through sneakyThrow, while optional keys fall back to
 * null or defaults.
 */
package app.inapp.mapper;

import app.inapp.ImageRenderer;

import app.inapp.payload.CampaignEntity;

import app.inapp2.ContentType;
import app.inapp2.OptInCategory;
import app.inapp2.ScreenOrientation;

import campaigncontext.CampaignContext;

import app.error3.ValidationException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import model.CampaignDetails;
import model.CampaignMeta;
import model.CampaignRules;
import model.CampaignState;
import model.DeliveryControl;
import model.DeliveryFrequency;
import model.DisplayConfig;
import model.TriggerCampaign;

import inapp.model.NudgePosition;

import org.json.JSONObject;

import model.InAppConfig;
import model.TestInAppEvent;
import testmodel.TestInAppSessionAttributes;

import app.core.ContextUtils;
import app.core.GlideChecker;
import app.core.TimeUtils;

public final class CampaignMapper {
    /**
     * Parses the entity's payload string as JSON, so a payload that is not valid JSON or lacks a
     * required key throws from here. The campaign state is taken from the entity, not from the
     * payload.
     */
    public final TriggerCampaign entityToCampaign(CampaignEntity campaignEntity) {
        try {
            Intrinsics.checkNotNullParameter(campaignEntity, "entity");
            return new TriggerCampaign(campaignEntity.getCampaignType(), campaignEntity.getStatus(), campaignEntity.getExpiryTime(), campaignDetailsFromJson(new JSONObject(campaignEntity.getPayload())), campaignEntity.getState());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Missing keys give 0, 0 and false. campaignStateToJson writes the same three keys, so its
     * output reads back through this method.
     */
    public final CampaignState campaignStateFromJson(JSONObject stateJson) {
        Intrinsics.checkNotNullParameter(stateJson, "stateJson");
        return new CampaignState(stateJson.optLong("show_count", 0L), stateJson.optLong("last_show_time", 0L), stateJson.optBoolean("is_clicked", false));
    }

    public final JSONObject campaignStateToJson(CampaignState campaignState) {
        try {
            Intrinsics.checkNotNullParameter(campaignState, "state");
            JSONObject stateJson = new JSONObject();
            stateJson.put("show_count", campaignState.getShownCount()).put("last_show_time", campaignState.getLastShowTime()).put("is_clicked", campaignState.isClicked());
            return stateJson;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Both screenName and the context array are required; a missing key throws JSONException
     * unchecked.
     */
    public final TestInAppSessionAttributes testScreenStateFromJson(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            String screenName = jsonObject.getString("screenName");
            Intrinsics.checkNotNullExpressionValue(screenName, "jsonObject.getString(TEST_IN_APP_SCREEN_NAME)");
            return new TestInAppSessionAttributes(screenName, ContextUtils.jsonArrayToSet$default(jsonObject.getJSONArray("context"), false, 2, null));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final long getExpiryTime(JSONObject campaignJson) {
        try {
            Intrinsics.checkNotNullParameter(campaignJson, "campaignJson");
            // Expiry is capped at 60 days from now.
            long maxExpiryTime = TimeUtils.currentSeconds() + 5184000;
            String expiryTime = campaignJson.getString("expiry_time");
            Intrinsics.checkNotNullExpressionValue(expiryTime, "campaignJson.getString(EXPIRY_TIME)");
            // Returns the smaller of the cap and the parsed expiry. With the current time at
            // 1,000,000 the cap is 6,184,000, so a parsed 9,000,000 becomes 6,184,000, while
            // 2,000,000 is kept.
            return RangesKt.coerceAtMost(maxExpiryTime, TimeUtils.parseTime(expiryTime));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Entities are mapped in list order, and an empty list gives an empty list. One entity whose
     * payload fails to parse throws out of the whole call, so no partial list is returned.
     */
    public final List<TriggerCampaign> entitiesToCampaigns(List<CampaignEntity> list) {
        Intrinsics.checkNotNullParameter(list, "entities");
        ArrayList campaigns = new ArrayList();
        for (CampaignEntity entity : list) {
            campaigns.add(entityToCampaign(entity));
        }
        return campaigns;
    }

    /**
     * A null context is allowed and yields null, but a present context must carry cid. The raw
     * JSON is kept next to the map that GlideChecker.jsonToMap builds from it.
     */
    public final CampaignContext campaignContextFromJson(JSONObject contextJson) {
        try {
            if (contextJson == null) {
                return null;
            }
            String cid = contextJson.getString("cid");
            Intrinsics.checkNotNullExpressionValue(cid, "contextJson.getString(CID)");
            return new CampaignContext(cid, contextJson, GlideChecker.jsonToMap(contextJson));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final CampaignEntity campaignJsonToEntity(JSONObject campaignJson) {
        try {
            Intrinsics.checkNotNullParameter(campaignJson, "campaignJson");
            // Validation runs before any field is read, so a non-intrusive campaign without a
            // position never becomes an entity.
            validateCampaign(campaignJson);
            String campaignId = campaignJson.getString("campaign_id");
            Intrinsics.checkNotNullExpressionValue(campaignId, "campaignJson.getString(CAMPAIGN_ID)");
            String campaignType = getCampaignType(campaignJson);
            String status = campaignJson.getString("status");
            Intrinsics.checkNotNullExpressionValue(status, "campaignJson.getString(STATUS)");
            String templateType = campaignJson.getString("template_type");
            Intrinsics.checkNotNullExpressionValue(templateType, "campaignJson.getString(TEMPLATE_TYPE)");
            // A new campaign starts with zero shows, a last show time of 0 and not clicked,
            // whatever the JSON holds.
            CampaignState campaignState = new CampaignState(0, 0, false);
            long priority = getPriority(campaignJson);
            String updatedTime = campaignJson.getString("updated_time");
            Intrinsics.checkNotNullExpressionValue(updatedTime, "campaignJson.getString(LAST_UPDATED_TIME)");
            long lastUpdatedTime = TimeUtils.parseTime(updatedTime);
            // The entity stores the capped expiry from getExpiryTime. campaignDetailsFromJson
            // later reads expiry_time from the payload without the cap.
            long expiryTime = getExpiryTime(campaignJson);
            long currentTime = TimeUtils.currentSeconds();
            // The entire campaign JSON, not just the extracted fields, is stored as the payload.
            String payload = campaignJson.toString();
            Intrinsics.checkNotNullExpressionValue(payload, "campaignJson.toString()");
            return new CampaignEntity(-1, campaignId, campaignType, status, templateType, campaignState, priority, lastUpdatedTime, expiryTime, currentTime, payload);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * campaign_id, campaign_name, expiry_time, updated_time, template_type and delivery are
     * required. Every other key is optional and becomes null or a default when absent.
     */
    public final CampaignDetails campaignDetailsFromJson(JSONObject metaJson) {
        try {
            Intrinsics.checkNotNullParameter(metaJson, "metaJson");
            String campaignId = metaJson.getString("campaign_id");
            String campaignName = metaJson.getString("campaign_name");
            String expiryTimeString = metaJson.getString("expiry_time");
            Intrinsics.checkNotNullExpressionValue(expiryTimeString, "metaJson.getString(EXPIRY_TIME)");
            long expiryTime = TimeUtils.parseTime(expiryTimeString);
            String updatedTimeString = metaJson.getString("updated_time");
            Intrinsics.checkNotNullExpressionValue(updatedTimeString, "metaJson.getString(LAST_UPDATED_TIME)");
            long lastUpdatedTime = TimeUtils.parseTime(updatedTimeString);
            DisplayConfig displayConfig = displayConfigFromJson(metaJson.optJSONObject("display"));
            String templateType = metaJson.getString("template_type");
            JSONObject deliveryJson = metaJson.getJSONObject("delivery");
            Intrinsics.checkNotNullExpressionValue(deliveryJson, "metaJson.getJSONObject(DELIVERY_CONTROL)");
            DeliveryControl deliveryControl = deliveryControlFromJson(deliveryJson);
            CampaignMeta campaignMeta = null;
            // When a trigger key is present it must hold a JSON object, or getJSONObject throws.
            // getCampaignType, by contrast, treats a non-object trigger as general.
            if (metaJson.has("trigger")) {
                JSONObject triggerJson = metaJson.getJSONObject("trigger");
                Intrinsics.checkNotNullExpressionValue(triggerJson, "metaJson.getJSONObject(TRIGGER)");
                campaignMeta = new CampaignMeta(triggerJson);
            }
            CampaignContext campaignContext = campaignContextFromJson(metaJson.optJSONObject("campaign_context"));
            // Enum names are upper-cased with Locale.ROOT so that lower-case input matches
            // regardless of the device locale. A name with no matching constant makes Enum.valueOf
            // throw IllegalArgumentException, and the whole parse fails.
            ContentType contentType = metaJson.has("inapp_type") ? (ContentType) Enum.valueOf(ContentType.class, metaJson.getString("inapp_type").toUpperCase(Locale.ROOT)) : null;
            Set<ScreenOrientation> orientations = metaJson.has("orientations") ? ImageRenderer.screenOrientationsFromJson(metaJson.getJSONArray("orientations")) : null;
            // Without campaign_sub_type the string form of GENERAL is looked up, so the category
            // is never null.
            OptInCategory optInCategory = (OptInCategory) Enum.valueOf(OptInCategory.class, metaJson.optString("campaign_sub_type", OptInCategory.GENERAL.toString()).toUpperCase(Locale.ROOT));
            // Only position is also trimmed, so spaces around its value do not break the lookup.
            NudgePosition nudgePosition = metaJson.has("position") ? (NudgePosition) Enum.valueOf(NudgePosition.class, StringsKt.trim(metaJson.getString("position")).toString().toUpperCase(Locale.ROOT)) : null;
            return new CampaignDetails(campaignId, campaignName, expiryTime, lastUpdatedTime, displayConfig, templateType, deliveryControl, campaignMeta, campaignContext, contentType, orientations, optInCategory, nudgePosition, metaJson.optBoolean("is_test_campaign", false));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final DeliveryControl deliveryControlFromJson(JSONObject deliveryJson) {
        try {
            Intrinsics.checkNotNullParameter(deliveryJson, "deliveryJson");
            // priority and fc_meta are both required; fc_meta is parsed by frequencyFromJson.
            return new DeliveryControl(deliveryJson.getLong("priority"), frequencyFromJson(deliveryJson.getJSONObject("fc_meta")));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A missing display object gives rules with no screen name and no contexts, plus a delay of
     * -1. The same -1 is used when display exists but has no delay.
     */
    public final DisplayConfig displayConfigFromJson(JSONObject displayJson) {
        if (displayJson == null) {
            return new DisplayConfig(new CampaignRules(null, SetsKt.emptySet()), -1);
        }
        return new DisplayConfig(campaignRulesFromJson(displayJson.optJSONObject("rules")), displayJson.optLong("delay", -1));
    }

    public final DeliveryFrequency frequencyFromJson(JSONObject frequencyJson) {
        try {
            Intrinsics.checkNotNullParameter(frequencyJson, "frequencyJson");
            return new DeliveryFrequency(frequencyJson.getBoolean("ignore_global_delay"), frequencyJson.getLong("count"), frequencyJson.getLong("delay"));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Without a rules object the rules are empty. With one, an absent screen_name stays null.
     */
    public final CampaignRules campaignRulesFromJson(JSONObject rulesJson) {
        if (rulesJson == null) {
            return new CampaignRules(null, SetsKt.emptySet());
        }
        return new CampaignRules(rulesJson.optString("screen_name", null), ContextUtils.jsonArrayToSet$default(rulesJson.optJSONArray("contexts"), false, 2, null));
    }

    /**
     * name is read first, then the current state is parsed through testScreenStateFromJson, so a
     * bad state fails before attributes and timestamp are read. All four keys are required.
     */
    public final TestInAppEvent testEventFromJson(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            String name = jsonObject.getString("name");
            JSONObject currentStateJson = jsonObject.getJSONObject("currentState");
            Intrinsics.checkNotNullExpressionValue(currentStateJson, "jsonObject.getJSONObject…EST_IN_APP_CURRENT_STATE)");
            TestInAppSessionAttributes screenState = testScreenStateFromJson(currentStateJson);
            JSONObject attributes = jsonObject.getJSONObject("attributes");
            String timestamp = jsonObject.getString("timestamp");
            Intrinsics.checkNotNullExpressionValue(name, "getString(TEST_IN_APP_EVENT_NAME)");
            Intrinsics.checkNotNullExpressionValue(attributes, "getJSONObject(TEST_IN_APP_ATTRIBUTES)");
            Intrinsics.checkNotNullExpressionValue(timestamp, "getString(TEST_IN_TIMESTAMP)");
            return new TestInAppEvent(name, attributes, screenState, timestamp);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * session_start_time defaults to -1 when absent; the other three keys are required.
     */
    public final InAppConfig testCampaignFromJson(JSONObject jsonObject) {
        try {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            String campaignId = jsonObject.getString("campaignId");
            Intrinsics.checkNotNullExpressionValue(campaignId, "jsonObject.getString(TEST_IN_APP_KEY_CAMPAIGN_ID)");
            JSONObject cidAttributes = jsonObject.getJSONObject("moe_cid_attr");
            Intrinsics.checkNotNullExpressionValue(cidAttributes, "jsonObject.getJSONObject…N_APP_KEY_CID_ATTRIBUTES)");
            long sessionStartTime = jsonObject.optLong("session_start_time", -1);
            String version = jsonObject.getString("test_inapp_version");
            Intrinsics.checkNotNullExpressionValue(version, "jsonObject.getString(TEST_IN_APP_KEY_VERSION)");
            return new InAppConfig(campaignId, cidAttributes, sessionStartTime, version);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Checks a single rule: template_type NON_INTRUSIVE requires a position key. The
     * ValidationException thrown inside the try is caught and rethrown unchanged by sneakyThrow. A
     * missing template_type throws JSONException instead.
     */
    public final void validateCampaign(JSONObject campaignJson) throws ValidationException {
        try {
            Intrinsics.checkNotNullParameter(campaignJson, "campaignJson");
            if (campaignJson.getString("template_type").equals("NON_INTRUSIVE") && !campaignJson.has("position")) {
                throw new ValidationException("position is a mandatory param for non-intrusive nudges");
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns smart only when trigger holds a JSON object; an absent or non-object trigger gives
     * general.
     */
    public final String getCampaignType(JSONObject campaignJson) {
        Intrinsics.checkNotNullParameter(campaignJson, "campaignJson");
        if (campaignJson.optJSONObject("trigger") != null) {
            return "smart";
        }
        return "general";
    }

    /**
     * Reads the same delivery.priority that deliveryControlFromJson reads, so the entity and the
     * campaign take their priority from one field.
     */
    public final long getPriority(JSONObject campaignJson) {
        try {
            Intrinsics.checkNotNullParameter(campaignJson, "campaignJson");
            return campaignJson.getJSONObject("delivery").getLong("priority");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as it is. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) throwable;
    }
}
