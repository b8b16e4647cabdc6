/*
 * Supplies styling values for the reader's views: colors, sizes, typefaces, icons, matrices and
 * aspect ratios. Most static methods read one setting through
 * DocumentReaderManager.getInstance().getTransceiver(), check that it is present and in range, and
 * otherwise fall back to a resource value or a fixed default. Colors given as strings are parsed
 * with Color.parseColor; parse failures go to the manager's logger and are replaced by the
 * fallback, and several color getters chain through getDefaultTextColor. Sizes configured in dp
 * become pixels through the display metrics of the passed Context. The class keeps no fields, so
 * each call re-reads the settings and no call order is needed; a few methods return constants or
 * plain resources.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.labels.RfidProcessingElement;
import app.labels.RfidProcessingImage;
import app.labels.RfidProcessingLabel;

import app.camera.ColorIds;
import app.camera.DimenRes;
import app.camera.DrawableRes;

import app.util.FocusAreaCalculator;

import docreader.result.Scenario;

import org.json.JSONObject;

public class ViewStyleHelper {

    /**
     * Returns the configured mode when it is 0 or 1, otherwise 0.
     */
    public static int getMode() {
        Integer mode = DocumentReaderManager.getInstance().getTransceiver().getMode();
        // The null test must come first, because mode < 0 unboxes the Integer and would throw
        // NullPointerException on null.
        if (mode == null || mode < 0 || mode > 1)
            return 0;
        return mode;
    }


    public static boolean isTorchAvailable() {
        return DocumentReaderManager.getInstance().getTransceiver().isTorchAvailable();
    }


    public static float getPaddingSize(Context context) {
        float defaultValue = context.getResources().getDimension(DimenRes.paddingSize);
        // The resource default is already in pixels and is read even when unused, so the resource
        // must exist; a positive configured value is taken as dp and converted, e.g. 8 at display
        // density 2.0 gives 16 px, while zero, negative or null keep the resource value.
        if (DocumentReaderManager.getInstance().getTransceiver().getPaddingSize() != null && DocumentReaderManager.getInstance().getTransceiver().getPaddingSize() > 0)
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DocumentReaderManager.getInstance().getTransceiver().getPaddingSize(), context.getResources().getDisplayMetrics());
        return defaultValue;
    }


    public static float getStrokeAlpha() {
        // Any positive configured value wins; zero, negative and null give 10. getFrameWidth
        // reuses this result.
        if (DocumentReaderManager.getInstance().getTransceiver().getStrokeAlpha() != null && DocumentReaderManager.getInstance().getTransceiver().getStrokeAlpha() > 0)
            return DocumentReaderManager.getInstance().getTransceiver().getStrokeAlpha();
        return 10;
    }


    /**
     * Applies a custom typeface or, failing that, a font resource configured for the label.
     */
    public static void applyTypeface(RfidProcessingLabel label, Context context, TextView textView) {
        // Returns quietly on a null view or context, leaving the view's current typeface in place.
        if (textView == null)
            return;
        if (context == null)
            return;

        // A Typeface mapped to the label takes priority over a font resource; when both are set
        // only the Typeface is applied.
        Typeface typeface = DocumentReaderManager.getInstance().getTransceiver().getTypefaces().get(label);
        if (typeface != null) {
            textView.setTypeface(typeface);
            return;
        }

        Integer fontRes = DocumentReaderManager.getInstance().getTransceiver().getFontResources().get(label);
        // A resource id of 0 counts as none; if loading the font throws, the exception is
        // swallowed and the view keeps its current typeface.
        if (fontRes != null && fontRes != 0)
            try {
                textView.setTypeface(ResourcesCompat.getFont(context, fontRes));
            } catch (Exception ignore) {
            }
    }


    public static double getLineSpacing() {
        // Null or negative yields the -1.0 marker for unset; 0.0 is a valid spacing and passes
        // through unchanged.
        if (DocumentReaderManager.getInstance().getTransceiver().getLineSpacing() != null && DocumentReaderManager.getInstance().getTransceiver().getLineSpacing() >= 0.0)
            return DocumentReaderManager.getInstance().getTransceiver().getLineSpacing();
        else
            return -1.0;
    }


    public static double getBorderWidth() {
        // Same rule as getLineSpacing: negative or null becomes -1.0, zero is kept.
        if (DocumentReaderManager.getInstance().getTransceiver().getBorderWidth() != null && DocumentReaderManager.getInstance().getTransceiver().getBorderWidth() >= 0.0)
            return DocumentReaderManager.getInstance().getTransceiver().getBorderWidth();
        else
            return -1.0;
    }


    public static int getTextColor() {
        Integer textColor = DocumentReaderManager.getInstance().getTransceiver().getTextColor();
        // The setting is already an int; it is formatted to eight hex digits and parsed back, so
        // the result equals the configured int. Java's %X prints a negative int as unsigned, which
        // keeps the alpha byte: 0xFF112233 becomes "#FF112233" and parses back to the same value.
        String color = textColor != null ? String.format("#%08X", textColor) : null;
        if (color != null && !color.isEmpty())
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }
        // Only reached when no text color is configured.
        return -1;
    }

    public static double getAspectScale() {
        // Negative or null falls back to 1, the neutral scale; 0 is accepted as is.
        if (DocumentReaderManager.getInstance().getTransceiver().getAspectScale() != null && DocumentReaderManager.getInstance().getTransceiver().getAspectScale() >= 0.0)
            return DocumentReaderManager.getInstance().getTransceiver().getAspectScale();
        else
            return 1;
    }


    public static double getCornerRadius() {
        // Same rule as getLineSpacing: negative or null becomes -1.0, zero is kept.
        if (DocumentReaderManager.getInstance().getTransceiver().getCornerRadius() != null && DocumentReaderManager.getInstance().getTransceiver().getCornerRadius() >= 0.0)
            return DocumentReaderManager.getInstance().getTransceiver().getCornerRadius();
        else
            return -1.0;
    }


    public static int getScenarioTextColor(Context context) {
        // The default is computed first and itself falls back through the configured default text
        // color to the colorThree resource, so an invalid scenario color ends at one of those.
        int defaultValue = getDefaultTextColor(context);
        String scenarioTextColor = DocumentReaderManager.getInstance().getTransceiver().getScenarioTextColor();

        if (scenarioTextColor != null && !scenarioTextColor.isEmpty()) {
            try {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names; anything
                // else throws IllegalArgumentException, which is logged here and replaced by the
                // default.
                return Color.parseColor(scenarioTextColor);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }
        }

        return defaultValue;
    }


    public static float getOverlayAlpha() {
        // Only values in the closed range 0 to 1 pass: 1.0 is kept, while 1.2 and -0.1 both give
        // 0.3.
        if (DocumentReaderManager.getInstance().getTransceiver().getOverlayAlpha() != null && DocumentReaderManager.getInstance().getTransceiver().getOverlayAlpha() >= 0.0F && DocumentReaderManager.getInstance().getTransceiver().getOverlayAlpha() <= 1.0F)
            return DocumentReaderManager.getInstance().getTransceiver().getOverlayAlpha();
        else
            return 0.3f;
    }


    public static int getDefaultTextColor(Context context) {
        // The resource color is looked up before the setting is checked, so ColorIds.colorThree
        // must resolve even when a text color is configured.
        int defaultValue = context.getResources().getColor(ColorIds.colorThree);
        String color = DocumentReaderManager.getInstance().getTransceiver().getDefaultTextColor();
        if (color != null && !color.isEmpty())
            try {
                return Color.parseColor(color);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }
        return defaultValue;
    }


    /**
     * Sizes below 8 fall back to 14.
     */
    public static int getTextSize() {
        // Null also gives 14; a configured 8 is kept as is.
        if (DocumentReaderManager.getInstance().getTransceiver().getTextSize() != null && DocumentReaderManager.getInstance().getTransceiver().getTextSize() >= 8)
            return DocumentReaderManager.getInstance().getTransceiver().getTextSize();
        else
            return 14;
    }


    public static double getScale() {
        // Kept only within 0 to 2 inclusive, so 2.0 passes and 2.5 falls back to 1.
        if (DocumentReaderManager.getInstance().getTransceiver().getScale() != null && DocumentReaderManager.getInstance().getTransceiver().getScale() >= 0.0F && DocumentReaderManager.getInstance().getTransceiver().getScale() <= 2.0F)
            return DocumentReaderManager.getInstance().getTransceiver().getScale();
        else
            return 1;
    }


    public static int getTitleColor(Context context) {
        // Falls back to the getDefaultTextColor chain, not to a fixed color, when the title color
        // is unset or unparseable.
        int defaultValue = getDefaultTextColor(context);
        String titleColor = DocumentReaderManager.getInstance().getTransceiver().getTitleColor();

        if (titleColor != null && !titleColor.isEmpty()) {
            try {
                return Color.parseColor(titleColor);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }
        }

        return defaultValue;
    }


    public static int getIconSize(Context context) {
        // The resource dimension is truncated to whole pixels; a positive configured size is
        // treated as dp, e.g. 24 at density 3.0 gives 72 px.
        int newTitle = (int) context.getResources().getDimension(DimenRes.iconSize);
        Integer iconSize = DocumentReaderManager.getInstance().getTransceiver().getIconSize();
        if (iconSize != null && iconSize > 0)
            newTitle = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    iconSize,
                    context.getResources().getDisplayMetrics());
        return newTitle;
    }


    public static Drawable getBackgroundDrawable(Context context) {
        // The transparent fallback is loaded on every call, even when a custom background is
        // configured.
        Drawable defaultValue = context.getResources().getDrawable(android.R.color.transparent);
        if (DocumentReaderManager.getInstance().getTransceiver().getBackgroundDrawable() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getBackgroundDrawable();
        else
            return defaultValue;
    }


    public static Typeface getTitleTypeface() {
        Typeface defaultTypeface = Typeface.DEFAULT;
        Typeface typeface = DocumentReaderManager.getInstance().getTransceiver().getTitleTypeface();
        if (typeface != null)
            return typeface;
        else
            return defaultTypeface;
    }


    public static int getMaxLines() {
        // Null, zero and negative all yield 0.
        if (DocumentReaderManager.getInstance().getTransceiver().getMaxLines() != null && DocumentReaderManager.getInstance().getTransceiver().getMaxLines() > 0)
            return DocumentReaderManager.getInstance().getTransceiver().getMaxLines();
        else
            return 0;
    }


    public static void applyTextSize(RfidProcessingLabel label, Context context, TextView textView) {
        if (textView == null)
            return;
        if (context == null)
            return;

        // Sizes come from a per-label map; a missing, zero or negative entry leaves the view's
        // size untouched. TextView.setTextSize(float) reads the value as sp, so an entry of 18
        // gives 18sp.
        Integer textSize = DocumentReaderManager.getInstance().getTransceiver().getTextSizes().get(label);
        if (textSize != null && textSize > 0)
            textView.setTextSize(textSize);

    }


    public static int getAccentColor() {
        // Unlike the text colors, a missing or invalid accent falls back to the fixed Color.GREEN
        // rather than a resource color.
        String accentColor = DocumentReaderManager.getInstance().getTransceiver().getAccentColor();

        if (accentColor != null && !accentColor.isEmpty()) {
            try {
                return Color.parseColor(accentColor);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }

        }

        return Color.GREEN;
    }


    public static Typeface getButtonTypeface() {
        Typeface defaultTypeface = Typeface.DEFAULT;
        Typeface typeface = DocumentReaderManager.getInstance().getTransceiver().getButtonTypeface();
        if (typeface != null)
            return typeface;
        else
            return defaultTypeface;
    }


    public static int getStrokeSize(Context context) {
        // Starts at 0, so an unset or non-positive stroke gives zero width; a positive value is dp
        // converted to pixels and truncated, e.g. 1 at density 1.5 gives 1.5 px, stored as 1.
        int strokeSize = 0;
        Integer stroke = DocumentReaderManager.getInstance().getTransceiver().getStrokeSize();

        if (stroke != null && stroke > 0) {
            strokeSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    stroke,
                    context.getResources().getDisplayMetrics());
        }
        return strokeSize;
    }


    public static Paint.Cap getStrokeCap() {
        Paint.Cap defaultValue = Paint.Cap.ROUND;
        Paint.Cap strokeCap = DocumentReaderManager.getInstance().getTransceiver().getStrokeCap();
        if (strokeCap != null)
            return strokeCap;
        else
            return defaultValue;
    }


    public static int getButtonColor(Context context) {
        // Falls back to the getDefaultTextColor chain when the button color is unset or fails to
        // parse.
        int defaultValue = getDefaultTextColor(context);
        String accentColor = DocumentReaderManager.getInstance().getTransceiver().getButtonColor();

        if (accentColor != null && !accentColor.isEmpty()) {
            try {
                return Color.parseColor(accentColor);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }
        }

        return defaultValue;
    }


    public static int getShadowColor() {
        // An unparseable shadow color is logged and becomes Color.BLACK.
        String accentColor = DocumentReaderManager.getInstance().getTransceiver().getShadowColor();

        if (accentColor != null && !accentColor.isEmpty()) {
            try {
                return Color.parseColor(accentColor);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }

        }

        return Color.BLACK;
    }


    public static int getScenarioBackgroundColor() {
        String title = DocumentReaderManager.getInstance().getTransceiver().getScenarioBackgroundColor();
        if (title != null && !title.isEmpty()) {
            try {
                return Color.parseColor(title);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }
        }

        return Color.WHITE;
    }


    public static SpannableString getOrTextString() {
        return DocumentReaderManager.getInstance().getTransceiver().getOrTextString();
    }


    /**
     * Sizes below 8 fall back to 14.
     */
    public static int getButtonTextSize() {
        // Same thresholds as getTextSize: null or anything below 8 gives 14.
        if (DocumentReaderManager.getInstance().getTransceiver().getButtonTextSize() != null && DocumentReaderManager.getInstance().getTransceiver().getButtonTextSize() >= 8)
            return DocumentReaderManager.getInstance().getTransceiver().getButtonTextSize();
        return 14;
    }


    public static Drawable getCloseIcon(Context context) {
        // The bundled close icon is loaded before the override check, so DrawableRes.closeIcon
        // must exist even when a custom icon is set; the action, canceled, done, error, progress
        // and pending icons below follow the same pattern.
        Drawable defaultValue = context.getResources().getDrawable(DrawableRes.closeIcon);

        if (DocumentReaderManager.getInstance().getTransceiver().getCloseIcon() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getCloseIcon();
        return defaultValue;
    }


    public static Drawable getActionIcon(Context context) {
        Drawable defaultValue = context.getResources().getDrawable(DrawableRes.actionIcon);

        if (DocumentReaderManager.getInstance().getTransceiver().getActionIcon() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getActionIcon();
        return defaultValue;
    }


    public static ImageView.ScaleType getPhotoScaleType() {
            // All five scale-type getters share this rule: CENTER_INSIDE unless the matching
            // setting is non-null.
            ImageView.ScaleType defaultValue = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType scaleType = DocumentReaderManager.getInstance().getTransceiver().getPhotoScaleType();
        if (scaleType != null)
            return scaleType;
        else
            return defaultValue;
    }


    public static ImageView.ScaleType getSecondaryScaleType() {
        ImageView.ScaleType defaultType = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType scaleType = DocumentReaderManager.getInstance().getTransceiver().getSecondaryScaleType();
        if (scaleType != null)
            return scaleType;
        else
            return defaultType;
    }

    public static ImageView.ScaleType getThirdScaleType() {
        ImageView.ScaleType defaultType = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType scaleType = DocumentReaderManager.getInstance().getTransceiver().getThirdScaleType();
        if (scaleType != null)
            return scaleType;
        else
            return defaultType;
    }

    public static ImageView.ScaleType getFourthScaleType() {
        ImageView.ScaleType defaultType = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType scaleType = DocumentReaderManager.getInstance().getTransceiver().getFourthScaleType();
        if (scaleType != null)
            return scaleType;
        else
            return defaultType;
    }


    public static ImageView.ScaleType getFifthScaleType() {
        ImageView.ScaleType defaultType = ImageView.ScaleType.CENTER_INSIDE;
        ImageView.ScaleType scaleType = DocumentReaderManager.getInstance().getTransceiver().getFifthScaleType();
        if (scaleType != null)
            return scaleType;
        else
            return defaultType;
    }


    public static Drawable getCanceledIcon(Context context) {
        Drawable defaultValue =  context.getResources().getDrawable(DrawableRes.canceledIcon);

        if (DocumentReaderManager.getInstance().getTransceiver().getCanceledIcon() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getCanceledIcon();
        return defaultValue;
    }


    public static Drawable getDoneIcon(Context context) {
        Drawable defaultValue =  context.getResources().getDrawable(DrawableRes.doneIcon);

        if (DocumentReaderManager.getInstance().getTransceiver().getDoneIcon() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getDoneIcon();
        return defaultValue;
    }


    public static Drawable getErrorIcon(Context context) {
        Drawable defaultValue =  context.getResources().getDrawable(DrawableRes.errorIcon);

        if (DocumentReaderManager.getInstance().getTransceiver().getErrorIcon() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getErrorIcon();
        return defaultValue;
    }


    public static Drawable getProgressIcon(Context context) {
        Drawable defaultValue =  context.getResources().getDrawable(DrawableRes.progressIcon);

        if (DocumentReaderManager.getInstance().getTransceiver().getProgressIcon() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getProgressIcon();
        return defaultValue;
    }


    public static Drawable getPendingIcon(Context context) {
        Drawable defaultValue =  context.getResources().getDrawable(DrawableRes.pendingIcon);

        if (DocumentReaderManager.getInstance().getTransceiver().getPendingIcon() != null)
            return DocumentReaderManager.getInstance().getTransceiver().getPendingIcon();
        return defaultValue;
    }


    public static Drawable getBackIcon(Context context, int[] list) {
        Drawable defaultValue;
        // Index 1 is read, so the array needs at least two entries; otherwise the residence permit
        // image is the default. Example: {1, 6} maps 6 through getResIdForType to the residence
        // permit image.
        if (list != null && list.length > 1)
            defaultValue =  ResourcesCompat.getDrawable(context.getResources(), getResIdForType(list[1]), null);
        else
            defaultValue =  ResourcesCompat.getDrawable(context.getResources(), ImageResIds.docResidencePermit, null);
        // A configured back icon replaces the type-based default regardless of the array contents.
        Drawable docIcon = DocumentReaderManager.getInstance().getTransceiver().getBackIcon();
        if (docIcon != null)
            return docIcon;
        else
            return defaultValue;
    }

    public static Drawable getPlaceholderIcon(Context context, Scenario scenario) {
        Drawable defaultValue;
        // The scenario and its name must be non-null because equals is called on the name; only
        // the exact, case-sensitive name "CreditCard" picks the card front image.
        if (scenario.name.equals("CreditCard"))
            defaultValue =  ResourcesCompat.getDrawable(context.getResources(), ImageResIds.docCcFront, null);
        else
            defaultValue =  ResourcesCompat.getDrawable(context.getResources(), ImageResIds.docId, null);
        // A configured placeholder replaces both scenario-based defaults.
        Drawable docIcon = DocumentReaderManager.getInstance().getTransceiver().getPlaceholderIcon();
        if (docIcon != null)
            return docIcon;
        else
            return defaultValue;

    }

    public static Drawable getFrontIcon(Context context, int[] list) {
        Drawable defaultValue;
        // Reads index 0; a null or empty array defaults to the generic ID image. Example: {9, 10}
        // gives the card front image here and, through getBackIcon, the card back image.
        if (list != null && list.length > 0)
            defaultValue =  ResourcesCompat.getDrawable(context.getResources(), getResIdForType(list[0]), null);
        else
            defaultValue =  ResourcesCompat.getDrawable(context.getResources(), ImageResIds.docId, null);
        Drawable docIcon = DocumentReaderManager.getInstance().getTransceiver().getFrontIcon();
        if (docIcon != null)
            return docIcon;
        else
            return defaultValue;
    }


    public static Drawable getDocumentTypeIcon(Context context, int type) {
        // Unlike the front and back icons, the type-based drawable is only loaded when no override
        // is configured.
        Drawable docIcon = DocumentReaderManager.getInstance().getTransceiver().getDocumentTypeIcon();
        if (docIcon != null)
            return docIcon;
        return ResourcesCompat.getDrawable(context.getResources(), getResIdForType(type), null);
    }


    /**
     * Point size in pixels; 25dp when no positive size is configured.
     */
    public static int getPointSize(Context context) {
        Integer pointSize = DocumentReaderManager.getInstance().getTransceiver().getPointSize();
        // Example: an unset size at density 3.0 gives 25 × 3 = 75 px; a configured 10 at the same
        // density gives 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pointSize != null && pointSize > 0 ? pointSize : 25, context.getResources().getDisplayMetrics());
    }


    public static Matrix getTransform() {
        return DocumentReaderManager.getInstance().getTransceiver().getTransform();
    }


    public static Drawable getDrawableOrDefault(RfidProcessingImage imageType, Drawable defaultDrawable) {
        // Looks up the per-image override map; a missing entry returns the caller's default, which
        // may itself be null.
        Drawable drawable = DocumentReaderManager.getInstance().getTransceiver().getDrawables().get(imageType);

        return drawable == null ? defaultDrawable : drawable;
    }


    public static long getColor(RfidProcessingElement element, Resources resources) {
        // Absent entries yield 0L; present ones may be either a resource id or a raw color and go
        // through resolveColor.
        Long color = DocumentReaderManager.getInstance().getTransceiver().getColors().get(element);
        if (color == null)
            return 0L;
        return resolveColor(resources, color);
    }


    /**
     * The value is either a color resource id or a raw color; resource ids are resolved, anything else is returned as is.
     */
    public static long resolveColor(Resources resources, long value) {
        // Only the low 32 bits are used as the resource id.
        int resId = (int) value;
        try {
            // getResourceTypeName throws NotFoundException for a value that is not a resource id,
            // such as a raw ARGB color; that is caught and the value returned unchanged. A real id
            // whose type is not color, such as a drawable, is also returned unchanged. A color id
            // is resolved to its int color and sign-extended into the long, so an opaque color
            // comes back negative.
            if (resources.getResourceTypeName(resId).equals("color"))
                return resources.getColor(resId);
        } catch (Resources.NotFoundException ignore) {
        }
        return value;
    }

    public static Matrix getInverseMatrix() {
        return DocumentReaderManager.getInstance().getTransceiver().getInverseMatrix();
    }


    public static Matrix getBackIconMatrix() {
        return DocumentReaderManager.getInstance().getTransceiver().getBackIconMatrix();
    }


    public static Matrix getFrontIconMatrix() {
        return DocumentReaderManager.getInstance().getTransceiver().getFrontIconMatrix();
    }


    /**
     * Order of precedence: "max" type, configured value, scenario values, then 1.59.
     */
    public static double getAspectRatio(String type, boolean isLand, Scenario scenario) {
        // type is dereferenced first, so it must be non-null; scenario is only dereferenced once
        // no positive configured ratio exists.
        if (type.equals("max"))
            return 0;
        if (DocumentReaderManager.getInstance().getTransceiver().getAspectRatio() != null && DocumentReaderManager.getInstance().getTransceiver().getAspectRatio() > 0)
            return DocumentReaderManager.getInstance().getTransceiver().getAspectRatio();
        // In landscape the scenario's spread value wins over the document rule. Example: type
        // "document", isLand false and no configured ratio gives 1.59 even if frameKWHLandscape is
        // set; type "page", isLand true, frameKWHSpreadPortrait 0 and frameKWHLandscape 1.4 gives
        // 1.4.
        if (isLand && scenario.frameKWHSpreadPortrait > 0)
            return scenario.frameKWHSpreadPortrait;
        if (type.equals("document"))
            return 1.59;
        if (scenario.frameKWHLandscape > 0)
            return scenario.frameKWHLandscape;
        // Reached when every scenario value consulted is zero or negative.
        return 1.59;
    }


    /**
     * Same precedence as getAspectRatio, with 1.42 as the fallback.
     */
    public static double getAlternateAspectRatio(String type, boolean isLand, Scenario scenario) {
        if (type.equals("max"))
            return 0;
        if (DocumentReaderManager.getInstance().getTransceiver().getAlternateAspectRatio() != null && DocumentReaderManager.getInstance().getTransceiver().getAlternateAspectRatio() > 0)
            return DocumentReaderManager.getInstance().getTransceiver().getAlternateAspectRatio();
        // Mirrors getAspectRatio with the opposite scenario fields: frameKWHSpreadLandscape in
        // landscape, frameKWHPortrait otherwise. Example: type "page", isLand false, no configured
        // ratio and frameKWHPortrait 1.3 gives 1.3.
        if (isLand && scenario.frameKWHSpreadLandscape > 0)
            return scenario.frameKWHSpreadLandscape;
        if (type.equals("document"))
            return 1.42;
        if (scenario.frameKWHPortrait > 0)
            return scenario.frameKWHPortrait;
        return 1.42;
    }


    public static int getResIdForType(int type) {
        int defaultId = ImageResIds.docId;
        // Unlisted values, including 3, 0, negatives and anything above 10, map to the generic ID
        // image.
        switch (type) {
            case 2:
                return ImageResIds.docCid;
            case 1:
                return ImageResIds.docPassport;
            case 4:
                return ImageResIds.docDl;
            case 5:
                return ImageResIds.docMrtd;
            case 6:
                return ImageResIds.docResidencePermit;
            case 7:
                return ImageResIds.docRefugee;
            case 8:
                return ImageResIds.docRp;
            case 9:
                return ImageResIds.docCcFront;
            case 10:
                return ImageResIds.docCcBack;
                default:
                    return defaultId;
        }
    }

    public static boolean isRotated() {
        return DocumentReaderManager.getInstance().getTransceiver().isRotated();
    }

    public static boolean isAutoCapture() {
        return DocumentReaderManager.getInstance().getTransceiver().isAutoCapture();
    }

    public static boolean isScanningEnabled() {
        return DocumentReaderManager.getInstance().getTransceiver().isScanningEnabled();
    }


    /**
     * Always false for Capture/FullAuth scenarios in a matching mode with focus support; otherwise the configured value.
     */
    public static boolean isFlashHidden(Scenario scenario, int mode, int option) {
        // With the exemption in force, isFlashButtonHidden is never read because &&
        // short-circuits. Example: scenario "FullAuth", ViewUtils.isEqual(mode, option) true and
        // auto focus supported gives false; scenario "Capture" with neither focus check passing
        // returns the configured flag.
        return !((scenario.name.equals("Capture") || scenario.name.equals("FullAuth"))
                && ViewUtils.isEqual(mode, option) && (FocusAreaCalculator.isFocusSupported() || FocusAreaCalculator.isAutoFocusSupported())) &&
                DocumentReaderManager.getInstance().getTransceiver().isFlashButtonHidden();
    }

    public static JSONObject getConfigJson() {
        return DocumentReaderManager.getInstance().getTransceiver().getConfigJson();
    }

    public static String getTitleText() {
        return DocumentReaderManager.getInstance().getTransceiver().getTitleText();
    }

    public static String getCloseButtonText() {
        return DocumentReaderManager.getInstance().getTransceiver().getCloseButtonText();
    }

    public static int getHintColor(Context parent) {
        // A hint color that is unset or fails to parse yields the default text color.
        int defaultValue = getDefaultTextColor(parent);
        String hintColor = DocumentReaderManager.getInstance().getTransceiver().getHintColor();

        if(hintColor != null && !hintColor.isEmpty())
            try {
                return Color.parseColor(hintColor);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }

        return defaultValue;
    }

    public static Matrix getImageMatrix() {
        return DocumentReaderManager.getInstance().getTransceiver().getImageMatrix();
    }

    public static int getPrimaryColor() {
        String primaryColor = DocumentReaderManager.getInstance().getTransceiver().getPrimaryColor();

        if(primaryColor != null && !primaryColor.isEmpty())
            try {
                return Color.parseColor(primaryColor);
            } catch (Exception e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }

        return Color.WHITE;
    }

    public static int getBackgroundColor() {
        // Unlike the string colors, this setting is already an int and is used unparsed; only null
        // falls back to black.
        Integer backgroundColor = DocumentReaderManager.getInstance().getTransceiver().getBackgroundColor();
        if (backgroundColor != null)
            return backgroundColor;
        return Color.BLACK;
    }

    /**
     * The top panel takes the title settings, the bottom panel the subtitle and body ones.
     */
    public static String getBottomHint() {
        return DocumentReaderManager.getInstance().getTransceiver().getSubtitleText();
    }

    public static boolean isTopPanelVisible() {
        return DocumentReaderManager.getInstance().getTransceiver().getShowHint();
    }

    public static boolean isBottomPanelVisible() {
        // Reads the same getShowHint flag as isTopPanelVisible, so the two panels always share
        // visibility.
        return DocumentReaderManager.getInstance().getTransceiver().getShowHint();
    }

    public static boolean isHintAnimated() {
        return false;
    }

    /**
     * Sizes below 8 fall back to 14.
     */
    public static int getTopTextSize() {
        Float textSize = DocumentReaderManager.getInstance().getTransceiver().getTitleTextSize();
        // The float is truncated, not rounded: 15.7 gives 15, while 7.9 is below the threshold and
        // gives 14.
        if (textSize != null && textSize >= 8)
            return textSize.intValue();
        return 14;
    }

    /**
     * Sizes below 8 fall back to 14.
     */
    public static int getBottomTextSize() {
        Float textSize = DocumentReaderManager.getInstance().getTransceiver().getBodyTextSize();
        // Body text size, truncated the same way as getTopTextSize.
        if (textSize != null && textSize >= 8)
            return textSize.intValue();
        return 14;
    }

    public static Typeface getBottomFont() {
        Typeface typeface = DocumentReaderManager.getInstance().getTransceiver().getBodyTypeface();
        if (typeface != null)
            return typeface;
        return Typeface.DEFAULT;
    }

    public static int getTopBackground(Context context) {
        return context.getResources().getColor(R.color.style_panel_background);
    }

    public static int getBottomBackground(Context context) {
        // Both panels use the same panel background color resource, so changing it affects top and
        // bottom alike.
        return context.getResources().getColor(R.color.style_panel_background);
    }

    /**
     * Null when no image is configured.
     */
    public static Drawable getStatusImage(Context context) {
        return DocumentReaderManager.getInstance().getTransceiver().getResultIcon();
    }

    /**
     * Null when no image is configured.
     */
    public static Drawable getHelpImage(Context context) {
        return DocumentReaderManager.getInstance().getTransceiver().getHelpIcon();
    }

    public static Drawable getHelpBackground(Context context) {
        // A fresh transparent drawable is loaded from the framework resources on each call.
        return context.getResources().getDrawable(android.R.color.transparent);
    }

    public static boolean isHelpEnabled() {
        return false;
    }

    /**
     * Milliseconds.
     */
    public static int getHelpDuration() {
        return 3000;
    }

    public static int getHelpDelay() {
        return 0;
    }

    /**
     * -1.0 marks "not configured".
     */
    public static double getHintPosition() {
        return -1.0;
    }

    public static int getHintGravity() {
        return Gravity.CENTER;
    }

    /**
     * Null when no border image is configured.
     */
    public static Drawable getBorderDrawable(Context context) {
        return null;
    }

    public static int getBorderColor() {
        return Color.WHITE;
    }

    /**
     * Length of the corner lines; the margin setting, 25 when unset.
     */
    public static int getFrameLineLength() {
        Integer marginSize = DocumentReaderManager.getInstance().getTransceiver().getMarginSize();
        // Zero is kept as a valid length; only null or negative fall back to 25. The margin
        // setting is returned without dp conversion.
        if (marginSize != null && marginSize >= 0)
            return marginSize;
        return 25;
    }

    public static float getFrameOffset() {
        return 0;
    }

    /**
     * The stroke setting read by getStrokeAlpha, 10 when unset.
     */
    public static int getFrameWidth() {
        // The float is truncated to int, so a configured 2.5 gives 2.
        return (int) getStrokeAlpha();
    }

    public static int getFrameColor() {
        return Color.WHITE;
    }

    /**
     * The padding setting, 0 when unset.
     */
    public static int getFramePadding() {
        Integer padding = DocumentReaderManager.getInstance().getTransceiver().getPadding();
        // Only positive values are used; zero and negatives both give 0, and the value is returned
        // without dp conversion.
        if (padding != null && padding > 0)
            return padding;
        return 0;
    }

    /**
     * Null when no mask image is configured.
     */
    public static Drawable getMask(Context context) {
        return DocumentReaderManager.getInstance().getTransceiver().getScreenBackground();
    }

    /**
     * Null when no frame image is configured.
     */
    public static Drawable getFrameDrawable(Context context) {
        return DocumentReaderManager.getInstance().getTransceiver().getFrameBackground();
    }

    public static Drawable getSwitchCameraIcon(Context context) {
        // This and the following toolbar icons come straight from fixed drawable resources, with
        // no configurable override.
        return context.getResources().getDrawable(R.drawable.style_switch_camera_icon);
    }

    public static Drawable getTorchOnIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.style_torch_on_icon);
    }

    public static Drawable getTorchOffIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.style_torch_off_icon);
    }

    public static Drawable getMaxOnIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.style_max_on_icon);
    }

    public static Drawable getMaxOffIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.style_max_off_icon);
    }

    public static Drawable getCaptureIcon(Context context) {
        return context.getResources().getDrawable(R.drawable.style_capture_icon);
    }

    public static int getLightHintColor() {
        return Color.WHITE;
    }

    /**
     * Text size in sp, duration in milliseconds.
     */
    public static int getLightHintSize() {
        return 14;
    }

    public static int getLightHintDuration() {
        return 2000;
    }

    public static boolean isPageAnimationEnabled() {
        return true;
    }

    /**
     * Milliseconds; the back page turns after the front one.
     */
    public static int getFrontAnimationDuration() {
        return 500;
    }

    public static int getFrontAnimationDelay() {
        return 0;
    }

    public static int getBackAnimationDuration() {
        return 500;
    }

    public static int getBackAnimationDelay() {
        // The back delay equals the front duration, so with these values the front turn runs from
        // 0 to 500 ms and the back from 500 to 1000 ms.
        return 500;
    }
}
