/*
 * Decides whether a push payload can be drawn as a rich push card. shouldRenderCard reads the
 * collapsed and expanded template types from the JSON string under the moeFeatures extra, then
 * isValidTemplate checks them against RichPushConstants and isTimerAllowed gates timer templates
 * on the device SDK level. Parsing failures are logged at level 1 and yield null, which validation
 * treats like a missing type. Further helpers test for timer templates, non-blank default text and
 * an image widget.
 */
package richpush;

import app.push2.NotificationData;

import android.os.Build;
import android.os.Bundle;

import kotlin.text.StringsKt;

import widget.Card;
import widget.DefaultText;
import widget.Widget;

import kotlin.collections.CollectionsKt;

import logging.Logger;

import org.json.JSONObject;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RichPushEvaluator {
  public final Logger logger;

  public final String tag;

  public RichPushEvaluator(Logger logger) {
    this.logger = logger;
    // Fixed prefix for every message built by the log-message lambdas below.
    this.tag = "RichPush_5.0.1_Evaluator";
  }

  public final String getCollapsedType(Bundle extras) {
    String str;
    try {
      // A bundle without the moeFeatures string means no rich push data, so null comes back
      // without logging.
      if ((str = extras.getString("moeFeatures")) == null) {
        return null;
      }
      // getJSONObject throws when richPush is absent or not an object; the catch turns that, like
      // malformed JSON, into a logged null.
      JSONObject jSONObject = new JSONObject(str).getJSONObject("richPush");
      // A missing collapsed key returns null quietly, but a collapsed object without a type throws
      // and is logged.
      if (jSONObject.has("collapsed")) {
        return jSONObject.getJSONObject("collapsed").getString("type");
      } else {
        return null;
      } 
    } catch (Throwable e) {
      logger.log(1, e, new CollapsedTypeLogMessage());
      return null;
    } 
  }

  /**
   * Mirrors getCollapsedType but reads the expanded object and logs with its own label.
   */
  public final String getExpandedType(Bundle extras) {
    String str;
    try {
      if ((str = extras.getString("moeFeatures")) == null) {
        return null;
      }
      JSONObject jSONObject = new JSONObject(str).getJSONObject("richPush");
      if (jSONObject.has("expanded")) {
        return jSONObject.getJSONObject("expanded").getString("type");
      } else {
        return null;
      } 
    } catch (Throwable e) {
      logger.log(1, e, new ExpandedTypeLogMessage());
      return null;
    } 
  }

  public final boolean hasTimer(String collapsedType, String expandedType) {
    boolean bool;
    // Both types must be non-null: (null, "timer") gives false even though one side is a timer,
    // while ("stylizedBasic", "timer") gives true.
    if (collapsedType != null && expandedType != null && (Intrinsics.areEqual(collapsedType,
            "timer") || Intrinsics.areEqual(expandedType,
            "timer") || Intrinsics.areEqual(collapsedType,
            "timerWithProgressbar") || Intrinsics.areEqual(expandedType, "timerWithProgressbar"))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }

  public final boolean hasTimerWithProgressbar(String collapsedType, String expandedType) {
    boolean bool;
    // Same non-null rule as hasTimer, but only the progress-bar variant counts, so ("timer",
    // "timer") gives false.
    if (collapsedType != null && expandedType != null && (Intrinsics.areEqual(collapsedType,
            "timerWithProgressbar") || Intrinsics.areEqual(expandedType,
            "timerWithProgressbar"))) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }

  public final boolean isDefaultTextValid(DefaultText defaultText) {
    boolean bool;
    // Title and message must each contain a non-whitespace character; a title of "  " makes the
    // text invalid.
    if (!StringsKt.isBlank(defaultText.getTitle()) && !StringsKt.isBlank(defaultText.getMessage())) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }

  // Timer templates are only allowed from SDK level 24.
  public final boolean isTimerAllowed(String collapsedType, String expandedType, int n) {
    boolean bool;
    // True whenever neither type names a timer template, whatever n is; otherwise n must reach 24,
    // so ("timer", null, 23) gives false and the same types with 24 give true. Null types simply
    // never match.
    if (!Intrinsics.areEqual(collapsedType,
            "timer") && !Intrinsics.areEqual(expandedType,
            "timer") && !Intrinsics.areEqual(collapsedType,
            "timerWithProgressbar") && !Intrinsics.areEqual(expandedType, "timerWithProgressbar") || n >= 24) {
      bool = true;
    } else {
      bool = false;
    }
    return bool;
  }

  // Valid when the collapsed or expanded type is a supported template and timers are allowed.
  public final boolean isValidTemplate(String collapsedType, String expandedType, int n) {
    // Rejected before any template lookup when both types are null or are blank.
    if ((collapsedType == null || StringsKt.isBlank(collapsedType)) && (expandedType == null || StringsKt.isBlank(expandedType))) {
      // Here null and blank are treated alike, so a payload whose types failed to parse ends here.
      return false;
    }
    // Passes when either type is in richPushTemplates and isTimerAllowed holds; the timerTemplates
    // branch adds no case, since its names are all rich push templates. For example
    // ("imageCarousel", "unknown", 21) passes, ("timer", null, 23) fails the SDK check and
    // ("unknown", "other", 30) fails the lookup.
    if (((expandedType == null || StringsKt.isBlank(expandedType)) || !CollectionsKt.contains(RichPushConstants.getTimerTemplates(), expandedType) || ((collapsedType == null || StringsKt.isBlank(collapsedType)) || !CollectionsKt.contains(RichPushConstants.getRichPushTemplates(), collapsedType))) && !CollectionsKt.contains(RichPushConstants.getRichPushTemplates(), collapsedType) && !CollectionsKt.contains(RichPushConstants.getRichPushTemplates(), expandedType) || !isTimerAllowed(collapsedType, expandedType, n)) {
      return false;
    }
    return true;
  }

  public final boolean hasImageElement(Card card) {
    for (Widget widget : card.getWidgets()) {
      // Only a widget with id 0 and type image counts; an image at another id is ignored, and an
      // empty widget list gives false.
      if (widget.getId() == 0 && Intrinsics.areEqual("image", widget.getType())) {
        return true;
      }
    }
    return false;
  }

  public final boolean shouldRenderCard(NotificationData payload) {
    // The moeFeatures JSON is parsed twice, once per type, and the running device's SDK level is
    // used.
    return isValidTemplate(getCollapsedType(payload.getPayload()),
        getExpandedType(payload.getPayload()),
        Build.VERSION.SDK_INT);
  }

  /**
   * Inner class so invoke can read the enclosing evaluator's tag; the text is built only when
   * invoke runs.
   */
  private final class CollapsedTypeLogMessage extends Lambda<String> implements Function0<String> {
    CollapsedTypeLogMessage() {
      super(0);
    }

    @Override
    public final String invoke() {
      return tag + " getCollapsedType() : ";
    }
  }

  /**
   * Same as CollapsedTypeLogMessage, with the getExpandedType label.
   */
  private final class ExpandedTypeLogMessage extends Lambda<String> implements Function0<String> {
    ExpandedTypeLogMessage() {
      super(0);
    }

    @Override
    public final String invoke() {
      return tag + " getExpandedType() : ";
    }
  }

}
