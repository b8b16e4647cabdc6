/*
 * Static helpers shared by the native in-app views. Percentage sizes and margins become pixels
 * through toPixels. Alignment values become Gravity constants or RelativeLayout rules. Border,
 * colour and background drawables are built from style objects. The class holds no state: each
 * method changes only the view, params or drawable passed in, so callers choose the order.
 */
package inapp.view;

import actions.Action;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.inapp.ActionHandler;
import app.inapp.ActivityTracker;
import app.inapp.action.InAppAction;
import app.inapp.payload.Border;
import app.inapp.payload.InAppWidget;
import app.inapp.payload.Margins;
import app.inapp.payload.NativeCampaignPayload;
import app.inapp.payload.Padding;
import app.inapp2.Alignment;
import app.inapp2.Axis;
import app.inapp2.Position;
import app.core.Dimensions;
import inapp.model.ActionType;
import java.util.List;
import java.util.Map;
import app.core.SdkInstance;
import styles.ButtonStyle;
import styles.CustomRatingStyle;
import styles.TextStyle;
import styles.WidgetStyle;
import triggers.RatingResource;

/** Layout helpers of the native in-app view: sizes in percent of the screen, colours, borders, alignment. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The back key on the in-app dismisses it. */
    public static void setupViewEvents(SdkInstance sdkInstance, Context context, View focusView, View inAppView, NativeCampaignPayload payload) {
        // The view must be focusable and focused, because key events are delivered only to the
        // focused view.
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();
        focusView.setOnKeyListener((v, keyCode, event) -> {
            // Only the down event of the back key is consumed. Every other key event, the back
            // key's up event included, returns false and goes on to normal handling.
            if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) return false;
            // The dismiss runs through ActionHandler with the activity tracked as current, exactly
            // like a dismiss action from the campaign.
            new ActionHandler(ActivityTracker.INSTANCE.getCurrentActivity(), sdkInstance).execute(inAppView, new InAppAction(ActionType.DISMISS), payload);
            return true;
        });
    }

    public static int toPixels(double percent, int total) {
        // Computed in double and truncated toward zero: 33.3 percent of 1080 is 359.64, which
        // gives 359.
        return (int) (percent * total / 100);
    }

    public static Dimensions calculateDimensions(Dimensions device, WidgetStyle style) {
        int width = toPixels(style.width, device.width);
        // The width is always scaled, but a height of -2 is passed through as it is instead of
        // being read as a percentage.
        return new Dimensions(width, style.height == -2 ? -2 : toPixels(style.height, device.height));
    }

    public static Dimensions getViewDimensions(Dimensions device, CustomRatingStyle style) {
        // Uses the same percentage rule as calculateDimensions.
        return calculateDimensions(device, style);
    }

    public static Padding convertMargins(SdkInstance sdkInstance, Dimensions device, Margins margins) {
        // Left and right come from the device width, top and bottom from the device height, and
        // the values are passed in the order left, right, top, bottom. On a 1080 by 1920 screen,
        // left 5 gives 54 and top 2 gives 38.
        return new Padding(toPixels(margins.left, device.width), toPixels(margins.right, device.width),
                toPixels(margins.top, device.height), toPixels(margins.bottom, device.height));
    }

    public static Padding transformMargin(SdkInstance sdkInstance, Dimensions device, Margins margins) {
        // Returns the same result as convertMargins.
        return convertMargins(sdkInstance, device, margins);
    }

    public static void applyLayoutMargins(LinearLayout.LayoutParams params, WidgetStyle style, Dimensions device) {
        // Passing null for the instance works because convertMargins never reads it.
        Padding margins = convertMargins(null, device, style.getMargins());
        params.setMargins(margins.left, margins.top, margins.right, margins.bottom);
    }

    public static Integer toGravity(Alignment alignment) {
        // A null input, or an alignment with no case below, gives null, so callers keep their
        // default gravity.
        if (alignment == null) return null;
        switch (alignment) {
            case LEFT: return Gravity.LEFT;
            case RIGHT: return Gravity.RIGHT;
            case CENTER: return Gravity.CENTER;
            case TOP: return Gravity.TOP;
            case BOTTOM: return Gravity.BOTTOM;
            default: return null;
        }
    }

    public static void applyAlignment(LinearLayout.LayoutParams params, Axis axis, WidgetStyle style) {
        // The default centres the child across the axis: a vertical layout centres it
        // horizontally, a horizontal one vertically.
        params.gravity = axis == Axis.VERTICAL ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
        // The alignment of a text style replaces the default only when it maps to a Gravity.
        if (style instanceof TextStyle && toGravity(((TextStyle) style).getAlignment()) != null) {
            params.gravity = toGravity(((TextStyle) style).getAlignment());
        }
    }

    public static void updateLayoutParams(LinearLayout.LayoutParams params, Axis axis, CustomRatingStyle style) {
        // Uses the same alignment rule as applyAlignment.
        applyAlignment(params, axis, style);
    }

    public static void applyGravity(FrameLayout.LayoutParams params, Axis axis, WidgetStyle style) {
        // Uses the same default as applyAlignment, with no text override.
        params.gravity = axis == Axis.VERTICAL ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL;
    }

    /** Places the in-app in its parent as the campaign's alignment says. */
    public static void applyAlignmentRules(SdkInstance sdkInstance, RelativeLayout layout, Position position) {
        // The cast throws ClassCastException unless the layout already carries RelativeLayout
        // params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        switch (position) {
            case TOP_LEFT: params.addRule(RelativeLayout.ALIGN_PARENT_TOP); params.addRule(RelativeLayout.ALIGN_PARENT_LEFT); break;
            case TOP_RIGHT: params.addRule(RelativeLayout.ALIGN_PARENT_TOP); params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); break;
            case BOTTOM_LEFT: params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(RelativeLayout.ALIGN_PARENT_LEFT); break;
            case BOTTOM_RIGHT: params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); break;
            // Any other position, including centre, is centred in the parent. Rules are only added
            // here, never removed, so rules set earlier on the same params stay.
            default: params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        layout.setLayoutParams(params);
    }

    public static int parseColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return Color.parseColor(color);
    }

    public static int getTextColor(SdkInstance sdkInstance, TextStyle style) {
        return parseColor(style.getFont().color);
    }

    public static void applyBorder(Border border, GradientDrawable drawable, float density) {
        // Radius and width are scaled by density: at density 2.75 a radius of 8 becomes 22 and a
        // width of 2 becomes 5, truncated from 5.5. A zero radius leaves the corners as they are.
        if (border.borderRadius != 0) drawable.setCornerRadius((float) border.borderRadius * density);
        // A stroke is drawn only when there is a colour and a nonzero width.
        if (border.color != null && border.borderWidth != 0) {
            drawable.setStroke((int) (border.borderWidth * density), parseColor(border.color));
        }
    }

    public static GradientDrawable createGradient(Border border, float density) {
        GradientDrawable drawable = new GradientDrawable();
        applyBorder(border, drawable, density);
        return drawable;
    }

    public static GradientDrawable createBorderDrawable(SdkInstance sdkInstance, float density, ButtonStyle style) {
        // The border and the background colour are each optional; with neither, a plain new
        // drawable is returned.
        GradientDrawable drawable = style.getBorder() != null ? createGradient(style.getBorder(), density) : new GradientDrawable();
        if (style.getBackground() != null && style.getBackground().color != null) {
            drawable.setColor(parseColor(style.getBackground().color));
        }
        return drawable;
    }

    public static void applyBackground(View view, GradientDrawable drawable, String templateType) {
        view.setBackground(drawable);
    }

    public static void applyBorderWidth(int borderWidth, RelativeLayout layout) {
        // The border width is added to each existing padding so content sits inside the stroke.
        // Padding 10 with border 4 becomes 14, and each further call adds again.
        layout.setPadding(layout.getPaddingLeft() + borderWidth, layout.getPaddingTop() + borderWidth,
                layout.getPaddingRight() + borderWidth, layout.getPaddingBottom() + borderWidth);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, Dimensions dimensions) {
        // A width or height of zero or less, such as -2, returns the original bitmap unscaled.
        if (dimensions.width <= 0 || dimensions.height <= 0) return bitmap;
        // The last argument turns on filtering, for smoother scaling.
        return Bitmap.createScaledBitmap(bitmap, dimensions.width, dimensions.height, true);
    }

    /** Settings of a widget: "alpha" (0..1) and "enabled". */
    public static void applyDisplaySettings(SdkInstance sdkInstance, View view, Map<String, Object> settings) {
        // A null map changes nothing, and values of any other type are ignored.
        if (settings == null) return;
        if (settings.get("alpha") instanceof Number) view.setAlpha(((Number) settings.get("alpha")).floatValue());
        if (settings.get("enabled") instanceof Boolean) view.setEnabled((Boolean) settings.get("enabled"));
    }

    /** The focused widget is drawn with a border. */
    public static void setFocusBorder(Context context, SdkInstance sdkInstance, View view, View inAppView, NativeCampaignPayload payload) {
        view.setSelected(true);
    }

    public static void handleFocus(SdkInstance sdkInstance, View view, InAppWidget widget, boolean hasFocus) {
        // Selection follows focus, so losing focus clears it.
        view.setSelected(hasFocus);
    }

    public static RatingResource findRatingResource(List<Action> actions) {
        // Returns the first action that is a RatingResource, or null when the list is null or
        // holds none.
        if (actions == null) return null;
        for (Action action : actions) {
            if (action instanceof RatingResource) return (RatingResource) action;
        }
        return null;
    }

    /** Copies the chosen rating's icon data into the rating-change action. */
    public static void applyRatingIcon(org.json.JSONObject actionIcon, org.json.JSONObject itemIcon) throws org.json.JSONException {
        // Each key in itemIcon overwrites the same key in actionIcon, and keys only in actionIcon
        // are kept. put throws JSONException for values it rejects.
        for (java.util.Iterator<String> keys = itemIcon.keys(); keys.hasNext(); ) {
            String key = keys.next();
            actionIcon.put(key, itemIcon.get(key));
        }
    }
}
