/*
 * Converts TemplateTrackingMeta to and from JSON using the keys templateName, cardId and widgetId.
 * fromJson throws JSONException when a key is missing or has the wrong type. toJson rethrows
 * whatever the builder throws, unchanged, and toJsonString serialises toJson's result.
 */
package app.push;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import template.TemplateTrackingMeta;
import app.core.PayloadBuilder;

public final class TemplateTrackingMetaJson {
    public static final TemplateTrackingMeta fromJson(JSONObject metaJson) throws JSONException {
        Intrinsics.checkNotNullParameter(metaJson, "metaJson");
        String templateName = metaJson.getString("templateName");
        Intrinsics.checkNotNullExpressionValue(templateName, "metaJson.getString(TRACKING_META_TEMPLATE_NAME)");
        return new TemplateTrackingMeta(templateName, metaJson.getInt("cardId"), metaJson.getInt("widgetId"));
    }

    public static final JSONObject toJson(TemplateTrackingMeta meta) {
        try {
            Intrinsics.checkNotNullParameter(meta, "meta");
            PayloadBuilder builder = new PayloadBuilder(null, 1, null);
            builder.putString("templateName", meta.getTemplateName()).putInt("cardId", meta.getCardId()).putInt("widgetId", meta.getWidgetId());
            return builder.build();
        } catch (Throwable throwable) {
            // rethrow lets a checked exception leave this method unwrapped even though toJson
            // declares none. Its RuntimeException return type exists only so the throw statement
            // compiles, since it never returns.
            throw rethrow(throwable);
        }
    }

    public static final String toJsonString(TemplateTrackingMeta meta) {
        Intrinsics.checkNotNullParameter(meta, "meta");
        String str = toJson(meta).toString();
        Intrinsics.checkNotNullExpressionValue(str, "templateTrackingMetaToJson(meta).toString()");
        return str;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
