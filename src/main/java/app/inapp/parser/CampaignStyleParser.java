/*
 * Reads style fragments of campaign JSON into the SDK's style types: focused-state background,
 * border and font, view and content alignment, and directional navigation. Background, border and
 * font parsing is delegated to ResponseParser, and a missing optional block yields null rather
 * than an exception.
 */
package app.inapp.parser;

import app.inapp.payload.BackgroundStyle;
import app.inapp.payload.Border;
import app.inapp.payload.FontStyle;
import app.inapp2.Alignment;
import styles.BaseFocusedStateStyle;
import styles.FocusedStateStyle;
import styles.Navigation;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds logic to parse styles.
 */
public final class CampaignStyleParser {

    public final BaseFocusedStateStyle parseFocusedStyle(JSONObject focusedStyle, JSONObject responseObject) throws JSONException {
        ResponseParser responseParser = new ResponseParser();
        BackgroundStyle background = responseParser.backgroundFromJson(focusedStyle, responseObject);
        Border border = responseParser.borderFromJson(focusedStyle);
        // Defaults to false when the key is absent.
        boolean hasHighlighted = focusedStyle.optBoolean("has_start_focus", false);
        return new BaseFocusedStateStyle(background, border, hasHighlighted);
    }

    /**
     * parse "focused" state style
     */
    public final FocusedStateStyle parseFocusedState(JSONObject styleObject, JSONObject responseObject) throws JSONException {
        // Null marks a widget with no focused styling, so callers must handle a null result.
        if (!styleObject.has("focused")) {
            return null;
        }
        JSONObject focusedStyle = styleObject.getJSONObject("focused");
        // Font and the base style are both read from the same "focused" object; responseObject is
        // passed only for background parsing.
        FontStyle font = new ResponseParser().fontFromJson(focusedStyle);
        BaseFocusedStateStyle baseStyle = parseFocusedStyle(focusedStyle, responseObject);
        return new FocusedStateStyle(font, baseStyle);
    }

    /**
     * Function to convert string view alignment value to internal View Alignment enum value.
     * Example :- center_horizontal -> CENTER_HORIZONTAL
     * @param stringAlignment String representation of alignment
     * @return Enum representation {@link Alignment}
     */
    public final Alignment parseAlignment(String stringAlignment) {
        Alignment alignment;
        // Empty input gives NONE; otherwise, for example, "center_horizontal" becomes
        // CENTER_HORIZONTAL. Locale.ROOT keeps the case mapping the same on every device locale,
        // and a name with no matching constant throws IllegalArgumentException.
        if (stringAlignment.length() > 0) {
            alignment = Alignment.valueOf(stringAlignment.toUpperCase(Locale.ROOT));
        } else {
            alignment = Alignment.NONE;
        }
        return alignment;
    }

    /**
     * Parse navigation.
     * @param widgetObject widget style containing the "navigation".
     * @return widget navigation.
     */
    public final Navigation parseNavigation(JSONObject widgetObject) throws JSONException {
        // All four directions are required once "navigation" exists; a missing one makes getInt
        // throw.
        if (!widgetObject.has("navigation")) return null;
        JSONObject navObj = widgetObject.getJSONObject("navigation");
        return new Navigation(
                navObj.getInt("up"),
                navObj.getInt("right"),
                navObj.getInt("down"),
                navObj.getInt("left"));
    }

    public final Alignment parseContentAlignment(JSONObject styleJson) {
        // A missing key becomes the empty string, which maps to NONE.
        return parseAlignment(styleJson.optString("content_alignment", ""));
    }

    public final Alignment parseViewAlignment(JSONObject styleJson) {
        return parseAlignment(styleJson.optString("alignment", ""));
    }
}
