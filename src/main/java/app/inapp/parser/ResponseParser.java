/*
 * Turns server campaign JSON into payload objects: native campaigns by recursively walking
 * containers and widgets, HTML campaigns by collecting their asset map, and self-handled campaigns
 * by keeping the custom payload string as is. The style helpers fill defaults for every absent
 * key, while required keys read with `get*` throw `JSONException` when missing. Each top-level
 * builder first checks its defining key and throws `CampaignParseException` if it is missing. Enum
 * names read with `valueOf` must match a constant exactly, otherwise `IllegalArgumentException`
 * escapes the parse.
 */
package app.inapp.parser;

import actions.Action;
import actions.CustomAction;
import actions.RequestNotificationAction;
import app.inapp.ImageRenderer;
import app.inapp.action.InAppAction;
import app.inapp.exception.CampaignParseException;
import app.inapp.mapper.CampaignMapper;
import app.inapp.payload.BackgroundStyle;
import app.inapp.payload.Border;
import app.inapp.payload.Container;
import app.inapp.payload.FontStyle;
import app.inapp.payload.HtmlCampaignPayload;
import app.inapp.payload.InAppWidget;
import app.inapp.payload.Insets;
import app.inapp.payload.Margins;
import app.inapp.payload.NativeCampaignPayload;
import app.inapp.payload.PayloadPair;
import app.inapp.payload.TextContent;
import app.inapp2.Axis;
import app.inapp2.ContentType;
import app.inapp2.DisplayMode;
import app.inapp2.ElementType;
import app.inapp2.Position;
import app.inapp2.Side;
import app.inapp2.Visibility;
import app.inapp2.WidgetType;
import campaigncontext.CampaignContext;
import inapp.model.ActionType;
import inapp.model.NudgePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ratings.RatingItem;
import ratings.RatingWidget;
import styles.ButtonStyle;
import styles.CloseButtonConfig;
import styles.ContainerStyle;
import styles.CustomRatingStyle;
import styles.ImageStyle;
import styles.RatingStyle;
import styles.TextStyle;
import styles.WidgetStyle;
import triggers.RatingResource;

/**
 * Reads a campaign payload. A native payload holds "primary_container": a container is
 * {"type":"CONTAINER","id","axis","style","elements":[...]}, a widget is
 * {"type":"WIDGET","id","element","content","style","actions":[{"type":...}],"settings"}.
 * Sizes and margins are percentages of the screen; a height of -2 wraps the content.
 */
public final class ResponseParser {
    /**
     * Used only to read view alignment for text-based styles.
     */
    private final CampaignStyleParser styleParser = new CampaignStyleParser();

    public BackgroundStyle backgroundFromJson(JSONObject styleJson, JSONObject responseJson) {
        JSONObject json = styleJson.optJSONObject("background");
        // Returns null when there is no background object; colour and image are each null when
        // their own key is absent.
        return json == null ? null : new BackgroundStyle(json.optString("color", null), json.optString("image", null));
    }

    public Border borderFromJson(JSONObject styleJson) {
        JSONObject json = styleJson.optJSONObject("border");
        // A border object without width or radius yields 0 for each, and the colour is null when
        // absent.
        return json == null ? null : new Border(json.optString("color", null), json.optDouble("width", 0), json.optDouble("radius", 0));
    }

    public FontStyle fontFromJson(JSONObject styleJson) {
        JSONObject json = styleJson.optJSONObject("font");
        // With no font object the result is an empty name, size 14 and no colour; size also falls
        // back to 14 when the object lacks it.
        return json == null ? new FontStyle("", 14, null) : new FontStyle(json.optString("name", ""), (float) json.optDouble("size", 14), json.optString("color", null));
    }

    private static Margins margins(JSONObject json) {
        // A missing margin object gives all zeros, and each side missing from a present object
        // defaults to 0 on its own.
        return json == null ? new Margins(0, 0, 0, 0) : new Margins(json.optDouble("left", 0), json.optDouble("right", 0), json.optDouble("top", 0), json.optDouble("bottom", 0));
    }

    private static Insets insets(JSONObject json) {
        return json == null ? new Insets(0, 0, 0, 0) : new Insets(json.optDouble("left", 0), json.optDouble("right", 0), json.optDouble("top", 0), json.optDouble("bottom", 0));
    }

    private static WidgetStyle widgetStyle(JSONObject style) {
        // Defaults are height -2 (wrap), width 100, display on and not focusable; for example,
        // {"height":30} gives a height of 30 and a width of 100.
        return new WidgetStyle(style.optDouble("height", -2), style.optDouble("width", 100), margins(style.optJSONObject("margin")), insets(style.optJSONObject("padding")), style.optBoolean("display", true), style.optBoolean("focusable", false));
    }

    private TextStyle textStyle(JSONObject style, JSONObject response) {
        // Visibility must be an exact constant name or `valueOf` throws; `max_lines` is -1 when
        // absent.
        return new TextStyle(widgetStyle(style), fontFromJson(style), backgroundFromJson(style, response), borderFromJson(style), styleParser.parseViewAlignment(style), Visibility.valueOf(style.optString("visibility", "VISIBLE")), style.optInt("max_lines", -1));
    }

    /**
     * A null array yields an empty list; every entry must carry a "type" naming an `ActionType`
     * constant, or the whole parse fails.
     */
    private List<Action> actions(JSONArray array) throws JSONException {
        List<Action> actions = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            ActionType type = ActionType.valueOf(json.getString("type"));
            switch (type) {
                case CUSTOM_ACTION:
                    // The "kv" pairs become a map, which is empty when "kv" is absent.
                    actions.add(new CustomAction(type, jsonToMap(json.optJSONObject("kv"))));
                    break;
                case REQUEST_NOTIFICATION_PERMISSION:
                    // Defaults to 0 when "request_count" is absent.
                    actions.add(new RequestNotificationAction(type, json.optInt("request_count", 0)));
                    break;
                case RATING_CHANGE:
                    // The whole action object is handed over, so the rating action reads its own
                    // keys.
                    actions.add(new RatingResource(json));
                    break;
                default:
                    // All other action types keep only their type.
                    actions.add(new InAppAction(type));
            }
        }
        return actions;
    }

    /**
     * Shallow conversion: nested objects and arrays are stored as the `JSONObject` and `JSONArray`
     * values themselves, and a null input gives an empty map.
     */
    private static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        if (json == null) return map;
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    private InAppWidget widgetFromJson(JSONObject json, JSONObject response) throws JSONException {
        ElementType type = ElementType.parse(json.getString("element"));
        // A missing style becomes an empty object, so every style default below applies.
        JSONObject style = json.optJSONObject("style") == null ? new JSONObject() : json.getJSONObject("style");
        String content = json.optString("content", "");
        TextContent component;
        switch (type) {
            case BUTTON:
                // A button gets the full text style plus `min_height` (default 0) and a selected
                // state (default false).
                component = new TextContent(content, new ButtonStyle(textStyle(style, response), style.optDouble("min_height", 0), new ButtonStyle.State(style.optBoolean("selected", false))));
                break;
            case IMAGE:
                component = new TextContent(content, new ImageStyle(widgetStyle(style), borderFromJson(style)));
                break;
            case RATING:
                // Rating defaults are 5 stars, no half steps and the colour "#000000".
                component = new TextContent(content, new RatingStyle(widgetStyle(style), style.optInt("num_stars", 5), style.optBoolean("half_step", false), style.optString("color", "#000000"), borderFromJson(style)));
                break;
            case CLOSE_BUTTON:
                // The close button side defaults to "RIGHT" when absent.
                component = new TextContent(content, new CloseButtonConfig(widgetStyle(style), Side.parse(style.optString("position", "RIGHT"))));
                break;
            case CUSTOM_RATING:
                // Keyed by rating value in first-seen order; a repeated rating replaces the
                // earlier item but keeps its original position.
                Map<Integer, RatingItem> items = new LinkedHashMap<>();
                JSONArray ratings = json.optJSONArray("ratings");
                for (int i = 0; ratings != null && i < ratings.length(); i++) {
                    JSONObject item = ratings.getJSONObject(i);
                    items.put(item.getInt("rating"), new RatingItem(item.getInt("rating"), item));
                }
                // `num_ratings` defaults to the number of distinct ratings; for example, ratings
                // 1, 2, 3, 3 give 3.
                component = new RatingWidget(content, new CustomRatingStyle(widgetStyle(style), style.optInt("num_ratings", items.size()), borderFromJson(style)), items);
                break;
            case VIDEO:
                // Video carries only size and spacing, with no text, font or border styling.
                component = new TextContent(content, widgetStyle(style));
                break;
            default:
                // Every other element type gets the full text style.
                component = new TextContent(content, textStyle(style, response));
        }
        // The widget id is required; absent actions and settings become an empty list and an empty
        // map.
        return new InAppWidget(json.getInt("id"), type, component, actions(json.optJSONArray("actions")), jsonToMap(json.optJSONObject("settings")));
    }

    private Container containerFromJson(JSONObject json, JSONObject response) throws JSONException {
        JSONObject style = json.optJSONObject("style") == null ? new JSONObject() : json.getJSONObject("style");
        // Animation is -1 when absent; `display_mode` is null when the key is missing, and
        // otherwise must name a `DisplayMode` constant.
        ContainerStyle containerStyle = new ContainerStyle(widgetStyle(style), backgroundFromJson(style, response), borderFromJson(style), new ContainerStyle.Animation(style.optInt("animation", -1)), style.has("display_mode") ? DisplayMode.valueOf(style.getString("display_mode")) : null);
        List<PayloadPair> elements = new ArrayList<>();
        // "elements" is required, though an empty array gives a container with no children.
        JSONArray array = json.getJSONArray("elements");
        for (int i = 0; i < array.length(); i++) {
            JSONObject element = array.getJSONObject(i);
            WidgetType type = WidgetType.parse(element.getString("type"));
            // Container children recurse into this method, so the recursion depth follows the
            // payload's nesting depth; every other type is parsed as a widget, and the full
            // response is passed down unchanged.
            elements.add(new PayloadPair(type, type == WidgetType.CONTAINER ? containerFromJson(element, response) : widgetFromJson(element, response)));
        }
        // The axis defaults to "VERTICAL".
        return new Container(json.getInt("id"), containerStyle, elements, Axis.parse(json.optString("axis", "VERTICAL")));
    }

    private static CampaignContext context(JSONObject json) {
        return new CampaignMapper().campaignContextFromJson(json.optJSONObject("campaign_context"));
    }

    public NativeCampaignPayload nativeCampaignFromJson(JSONObject json) throws CampaignParseException, JSONException {
        // Checked before anything else is read, so a missing container is reported as a parse
        // exception rather than a `JSONException`.
        if (!json.has("primary_container")) throw new CampaignParseException("primary_container is missing");
        // Upper-cased with `Locale.ROOT` so lowercase values still match, and the default is
        // "ANY".
        NudgePosition position = NudgePosition.valueOf(json.optString("position", "ANY").toUpperCase(Locale.ROOT));
        // Requires campaign_id, campaign_name, template_type and orientations; alignment defaults
        // to "CENTER" and must match case exactly, while `dismiss_interval` defaults to 0.
        return new NativeCampaignPayload(json.getString("campaign_id"), json.getString("campaign_name"), containerFromJson(json.getJSONObject("primary_container"), json), json.getString("template_type"), Position.valueOf(json.optString("alignment", "CENTER")), json.optLong("dismiss_interval", 0), json, context(json), ContentType.NATIVE, ImageRenderer.screenOrientationsFromJson(json.getJSONArray("orientations")), position);
    }

    public NativeCampaignPayload selfHandledCampaignFromJson(JSONObject json) throws CampaignParseException, JSONException {
        if (!json.has("custom_payload")) throw new CampaignParseException("custom_payload is missing");
        // A self-handled campaign is always centred and typed NATIVE, and its "custom_payload" is
        // kept as a raw string for the app to read.
        return new NativeCampaignPayload(json.getString("campaign_id"), json.getString("campaign_name"), Position.CENTER, json.getString("template_type"), json.optLong("dismiss_interval", 0), json, json.getString("custom_payload"), context(json), ContentType.NATIVE, ImageRenderer.screenOrientationsFromJson(json.getJSONArray("orientations")));
    }

    public HtmlCampaignPayload htmlCampaignFromJson(JSONObject json) throws CampaignParseException, JSONException {
        if (!json.has("html")) throw new CampaignParseException("html is missing");
        JSONObject assets = json.optJSONObject("assets");
        Map<String, String> assetMap = new LinkedHashMap<>();
        // An absent assets object gives an empty iterator, so the loop body never runs.
        for (Iterator<String> keys = assets == null ? new ArrayList<String>().iterator() : assets.keys(); keys.hasNext(); ) {
            String key = keys.next();
            assetMap.put(key, assets.getString(key));
        }
        // A missing assets object gives null assets, while an empty one gives an `HtmlAssets` with
        // an empty map.
        return new HtmlCampaignPayload(json.getString("campaign_id"), json.getString("campaign_name"), json.getString("template_type"), json.optLong("dismiss_interval", 0), json, context(json), ContentType.HTML, ImageRenderer.screenOrientationsFromJson(json.getJSONArray("orientations")), assets == null ? null : new HtmlCampaignPayload.HtmlAssets(assetMap), json.getString("html"));
    }
}
