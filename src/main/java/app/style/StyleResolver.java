/*
 * Maps screen element keys to colors, backgrounds, icons, fonts and text sizes, and applies them
 * to Android views. A Builder fills seven HashMaps, preloading default color and icon resource
 * ids, and build() hands those same map objects to a new resolver. Each apply method first looks
 * for a ready object (Drawable or Typeface) and then for a resource id, whose resource type
 * decides whether it becomes a color, a tint or a drawable. In the apply methods, a null view or
 * Resources/Context, a missing key or a zero id leaves the view as it was.
 */
package app.style;

import app.camera.CameraIcons;
import hc.ColorKey;
import hc.IconKey;
import hc.TextKey;
import app.liveness.ColorIds;
import app.liveness.DrawableIds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.HashMap;

/**
 * A resolver made with new StyleResolver() has all maps null until the static setters run, so any
 * lookup before then throws NullPointerException; Builder.build() assigns all seven.
 */
public class StyleResolver {

    // Values are color or drawable resource ids, or raw color values.
    public HashMap colorIds;
    /**
     * Ready-made background Drawables per ColorKey; when present they take precedence over
     * colorIds in both background methods.
     */
    public HashMap backgrounds;
    /**
     * Drawable resource ids per IconKey, used only when icons has no Drawable for the key.
     */
    public HashMap iconIds;
    public HashMap icons;
    /**
     * Font resource ids per TextKey, loaded through ResourcesCompat.getFont only when fonts has no
     * Typeface for the key.
     */
    public HashMap fontIds;
    public HashMap fonts;
    /**
     * Text sizes per TextKey; zero or negative values are ignored when applied.
     */
    public HashMap textSizes;


    // Resolves a color resource to its color; any other value is returned unchanged.
    public int getColor(ColorKey key, Resources resources) {
        Integer value = (Integer) this.colorIds.get(key);
        // A missing key yields 0, which as a color int is fully transparent.
        if (value == null) return 0;

        int i = value.intValue();

        // getResourceTypeName throws NotFoundException for a value that is not a resource id, such
        // as a raw ARGB color, so the catch lets such values through unchanged.
        try {
            String typeName = resources.getResourceTypeName(i);
            // A drawable id is not of type color and comes back as the id itself; several defaults
            // map ColorKeys to DrawableIds.
            if (typeName.equals("color")) {
                // The one-argument Resources.getColor resolves the color without a theme.
                i = resources.getColor(i);
            }
        } catch (Resources.NotFoundException e) {
        }

        return i;
    }

    /**
     * Picks the background for a ColorKey in this order: a stored backgrounds Drawable, the passed
     * drawable unchanged when colorIds has no entry, a freshly loaded drawable when the id is a
     * drawable resource, otherwise the passed drawable tinted. A null drawable or Resources
     * returns null even when a stored background exists.
     */
    public Drawable getBackgroundDrawable(Drawable drawable, Resources resources, ColorKey key) {
        Drawable tinted;
        if (drawable == null) {
            return null;
        }
        if (resources == null) {
            return null;
        }
        Drawable background = (Drawable) this.backgrounds.get(key);
        if (background != null) {
            return background;
        }
        Integer i = (Integer) this.colorIds.get(key);
        if (i == null) {
            return drawable;
        }
        // Starts as the raw value, so a non-resource value, or a resource of a type other than
        // color or drawable, is used directly as the tint.
        int color = i.intValue();
        try {
            String typeName = resources.getResourceTypeName(i.intValue());
            if (typeName.equals("color")) {
                color = resources.getColor(i.intValue());
            } else if (typeName.equals("drawable")) {
                // A drawable resource replaces the passed drawable instead of tinting it; it is
                // loaded with a null theme.
                return ResourcesCompat.getDrawable(resources, i.intValue(), null);
            }
        } catch (Resources.NotFoundException e) {
        }
        // There is no zero check here, unlike applyBackground: id 0 is not a resource, the catch
        // keeps 0, and the drawable is tinted with 0.
        tinted = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * A stored Drawable or a drawable resource replaces the button's background; a color resource
     * or raw color tints the existing one.
     */
    public void applyBackground(Button view, Resources res, ColorKey colorKey) {
        if (view == null) {
            return;
        }
        if (res == null) {
            return;
        }
        Drawable background = (Drawable) this.backgrounds.get(colorKey);
        if (background != null) {
            view.setBackground(background);
            return;
        }
        Integer colorId = (Integer) this.colorIds.get(colorKey);
        if (colorId == null) {
            return;
        }
        // Holds the raw value as the tint when the id turns out not to be a color resource.
        Integer tint = colorId;
        if (colorId.intValue() == 0) {
            return;
        }
        try {
            String resourceTypeName = res.getResourceTypeName(colorId.intValue());
            if (resourceTypeName.equals("color")) {
                tint = res.getColor(colorId.intValue());
            } else if (resourceTypeName.equals("drawable")) {
                view.setBackground(ResourcesCompat.getDrawable(res, colorId.intValue(), null));
                return;
            }
        } catch (Resources.NotFoundException e) {
        }
        // The current background is tinted, not replaced.
        Drawable wrapped = DrawableCompat.wrap(view.getBackground());
        DrawableCompat.setTint(wrapped, tint);
    }

    /**
     * Applies the size first when positive, then a stored Typeface, else a font resource id; the
     * size is applied even when no font is found. Unlike applyTextViewTextStyle, an exception from
     * getFont is not caught here and reaches the caller.
     */
    public void applyButtonTextStyle(TextKey textKey, Context context, Button textView) {
        if (textView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        Integer size = (Integer) this.textSizes.get(textKey);
        if (size != null && size.intValue() > 0) {
            // setTextSize(float) reads the value as sp, so a stored 16 gives 16sp.
            textView.setTextSize(size.intValue());
        }
        Typeface typeface = (Typeface) this.fonts.get(textKey);
        if (typeface != null) {
            textView.setTypeface(typeface);
            // The stored Typeface wins and fontIds is not consulted for this key.
            return;
        }
        Integer fontID = (Integer) this.fontIds.get(textKey);
        if (fontID != null && fontID.intValue() != 0) {
            textView.setTypeface(ResourcesCompat.getFont(context, fontID.intValue()));
        }
    }

    /**
     * Same lookup order as applyButtonTextStyle, for any TextView.
     */
    public void applyTextViewTextStyle(TextKey textKey, Context context, TextView textView) {
        if (textView == null) {
            return;
        }
        if (context == null) {
            return;
        }
        Integer size = (Integer) this.textSizes.get(textKey);
        if (size != null && size.intValue() > 0) {
            textView.setTextSize(size.intValue());
        }
        Typeface typeface = (Typeface) this.fonts.get(textKey);
        if (typeface != null) {
            textView.setTypeface(typeface);
            return;
        }
        Integer fontID = (Integer) this.fontIds.get(textKey);
        if (fontID != null && fontID.intValue() != 0) {
            // A failure while loading the font is swallowed and the view keeps its current
            // typeface.
            try {
                textView.setTypeface(ResourcesCompat.getFont(context, fontID.intValue()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Puts the icon as the top compound drawable at its intrinsic size, clearing any left, right
     * and bottom compound drawables.
     */
    public void applyIconToTextView(TextView view, Resources resources, IconKey iconKey) {
        if (view == null) {
            return;
        }
        if (resources == null) {
            return;
        }
        Drawable icon = (Drawable) this.icons.get(iconKey);
        if (icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, icon, (Drawable) null, (Drawable) null);
            return;
        }
        Integer i = (Integer) this.iconIds.get(iconKey);
        // Absent and zero ids are treated alike: nothing changes.
        int iconId = i == null ? 0 : i.intValue();
        if (iconId == 0) {
            return;
        }
        // A loading error, such as an id that is not a drawable, is swallowed before the setter
        // runs, so the view keeps what it shows.
        try {
            view.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, ResourcesCompat.getDrawable(resources, iconId, null), (Drawable) null, (Drawable) null);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the icon as the image, preferring a stored Drawable over a resource id; a missing or
     * zero id or a load failure leaves the view unchanged.
     */
    public void applyIconToImageView(ImageView view, Resources resources, IconKey iconKey) {
        if (view == null) {
            return;
        }
        if (resources == null) {
            return;
        }
        Drawable icon = (Drawable) this.icons.get(iconKey);
        if (icon != null) {
            view.setImageDrawable(icon);
            return;
        }
        Integer i = (Integer) this.iconIds.get(iconKey);
        int iconId = i == null ? 0 : i.intValue();
        if (iconId == 0) {
            return;
        }
        try {
            view.setImageDrawable(ResourcesCompat.getDrawable(resources, iconId, null));
        } catch (Exception e) {
        }
    }

    /**
     * Same rules as applyIconToImageView, applied to an ImageButton's image.
     */
    public void applyIconToButton(ImageButton view, Resources resources, IconKey iconKey) {
        if (view == null) {
            return;
        }
        if (resources == null) {
            return;
        }
        Drawable icon = (Drawable) this.icons.get(iconKey);
        if (icon != null) {
            view.setImageDrawable(icon);
            return;
        }
        Integer i = (Integer) this.iconIds.get(iconKey);
        int iconId = i == null ? 0 : i.intValue();
        if (iconId == 0) {
            return;
        }
        try {
            view.setImageDrawable(ResourcesCompat.getDrawable(resources, iconId, null));
        } catch (Exception e) {
        }
    }

    /**
     * The instance initializer fills the defaults first, so a later with* call for the same key
     * replaces the default, because HashMap.put overwrites.
     */
    public static final class Builder {
        public final HashMap colorIds = new HashMap();
        public final HashMap backgrounds = new HashMap();
        public final HashMap iconIds = new HashMap();
        public final HashMap icons = new HashMap();
        public final HashMap fontIds = new HashMap();
        public final HashMap fonts = new HashMap();
        public final HashMap textSizes = new HashMap();


        {
            // Runs before any constructor body and so before any with* call, which is what lets
            // callers override defaults.
            populateDefaults();
        }

        /**
         * A Drawable stored here is used ahead of the default resource id in iconIds for the same
         * key.
         */
        public Builder withIcon(IconKey key, Drawable drawable) {
            this.icons.put(key, drawable);
            return this;
        }

        /**
         * A Typeface stored here takes precedence over any fontIds entry.
         */
        public Builder withFont(TextKey key, Typeface typeface) {
            this.fonts.put(key, typeface);
            return this;
        }

        /**
         * Only positive sizes take effect when applied.
         */
        public Builder withTextSize(TextKey key, int size) {
            this.textSizes.put(key, size);
            return this;
        }

        /**
         * colorRes may be a color resource, a drawable resource or a raw color; the resolver tells
         * them apart by resource type when applying.
         */
        public Builder withColor(ColorKey key, int colorRes) {
            this.colorIds.put(key, colorRes);
            return this;
        }

        /**
         * Only colorIds and iconIds get defaults; the other five maps start empty. The start and
         * retry button backgrounds and the hint label backgrounds map to drawable ids, which the
         * background methods load as drawables rather than tints.
         */
        public final void populateDefaults() {

            this.colorIds.put(ColorKey.ONBOARDING_SCREEN_BACKGROUND, ColorIds.screenBackground);
            this.colorIds.put(ColorKey.ONBOARDING_SCREEN_START_BUTTON_BACKGROUND, DrawableIds.buttonBackground);
            this.colorIds.put(ColorKey.ONBOARDING_SCREEN_START_BUTTON_TITLE, android.R.color.white);
            this.colorIds.put(ColorKey.ONBOARDING_SCREEN_TITLE_LABEL_TEXT, ColorIds.labelText);
            this.colorIds.put(ColorKey.ONBOARDING_SCREEN_SUBTITLE_LABEL_TEXT, ColorIds.labelText);
            this.colorIds.put(ColorKey.ONBOARDING_SCREEN_MESSAGE_LABELS_TEXT, ColorIds.labelText);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_STROKE_NORMAL, ColorIds.strokeNormal);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_STROKE_ACTIVE, ColorIds.strokeActive);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_SECTOR_TARGET, ColorIds.sectorTarget);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_SECTOR_ACTIVE, ColorIds.sectorActive);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_FRONT_HINT_LABEL_BACKGROUND, DrawableIds.frontHintBackground);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_FRONT_HINT_LABEL_TEXT, ColorIds.frontHintText);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_BACK_HINT_LABEL_BACKGROUND, DrawableIds.backHintBackground);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_BACK_HINT_LABEL_TEXT, ColorIds.backHintText);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_LIGHT_TOOLBAR_TINT, ColorIds.lightToolbarTint);
            this.colorIds.put(ColorKey.CAMERA_SCREEN_DARK_TOOLBAR_TINT, android.R.color.white);
            this.colorIds.put(ColorKey.RETRY_SCREEN_BACKGROUND, ColorIds.screenBackground);
            this.colorIds.put(ColorKey.RETRY_SCREEN_RETRY_BUTTON_BACKGROUND, DrawableIds.buttonBackground);
            this.colorIds.put(ColorKey.RETRY_SCREEN_RETRY_BUTTON_TITLE, android.R.color.white);
            this.colorIds.put(ColorKey.RETRY_SCREEN_TITLE_LABEL_TEXT, ColorIds.labelText);
            this.colorIds.put(ColorKey.RETRY_SCREEN_SUBTITLE_LABEL_TEXT, ColorIds.labelText);
            this.colorIds.put(ColorKey.RETRY_SCREEN_HINT_LABELS_TEXT, ColorIds.labelText);
            this.colorIds.put(ColorKey.PROCESSING_SCREEN_BACKGROUND, ColorIds.screenBackground);
            this.colorIds.put(ColorKey.PROCESSING_SCREEN_PROGRESS, ColorIds.progress);
            this.colorIds.put(ColorKey.PROCESSING_SCREEN_TITLE, ColorIds.labelText);


            this.colorIds.put(ColorKey.SUCCESS_SCREEN_BACKGROUND, ColorIds.screenBackground);
            this.iconIds.put(IconKey.ONBOARDING_SCREEN_CLOSE_BUTTON, DrawableIds.closeButton);
            this.iconIds.put(IconKey.ONBOARDING_SCREEN_ILLUMINATION, DrawableIds.illumination);
            this.iconIds.put(IconKey.ONBOARDING_SCREEN_ACCESSORIES, DrawableIds.accessories);
            this.iconIds.put(IconKey.ONBOARDING_SCREEN_CAMERA_LEVEL, DrawableIds.cameraLevel);


            this.iconIds.put(IconKey.CAMERA_SCREEN_CLOSE_BUTTON, DrawableIds.closeButton);
            this.iconIds.put(IconKey.CAMERA_SCREEN_LIGHT_ON_BUTTON, CameraIcons.lightOn);
            this.iconIds.put(IconKey.CAMERA_SCREEN_LIGHT_OFF_BUTTON, CameraIcons.lightOff);


            this.iconIds.put(IconKey.PROCESSING_SCREEN_CLOSE_BUTTON, DrawableIds.closeButton);
            this.iconIds.put(IconKey.RETRY_SCREEN_CLOSE_BUTTON, DrawableIds.closeButton);


            this.iconIds.put(IconKey.RETRY_SCREEN_HINT_ENVIRONMENT, DrawableIds.hintEnvironment);
            this.iconIds.put(IconKey.RETRY_SCREEN_HINT_SUBJECT, DrawableIds.hintSubject);
            this.iconIds.put(IconKey.SUCCESS_SCREEN_IMAGE, DrawableIds.successImage);
        }


        /**
         * Passes the builder's own map objects without copying, so later with* calls on this
         * builder, or another build(), share and change the same maps.
         */
        public StyleResolver build() {
            StyleResolver config = new StyleResolver();

            StyleResolver.setColorIds(config, this.colorIds);
            StyleResolver.setBackgrounds(config, this.backgrounds);
            StyleResolver.setIconIds(config, this.iconIds);
            StyleResolver.setIcons(config, this.icons);
            StyleResolver.setFontIds(config, this.fontIds);
            StyleResolver.setFonts(config, this.fonts);
            StyleResolver.setTextSizes(config, this.textSizes);

            return config;
        }
    }

    /**
     * Each setter stores the given map by reference, not a copy.
     */
    public static void setColorIds(StyleResolver config, HashMap map) {
        config.colorIds = map;
    }

    public static void setBackgrounds(StyleResolver config, HashMap map) {
        config.backgrounds = map;
    }

    public static void setIconIds(StyleResolver config, HashMap map) {
        config.iconIds = map;
    }

    public static void setIcons(StyleResolver config, HashMap map) {
        config.icons = map;
    }

    public static void setFontIds(StyleResolver config, HashMap map) {
        config.fontIds = map;
    }

    public static void setFonts(StyleResolver config, HashMap map) {
        config.fonts = map;
    }

    public static void setTextSizes(StyleResolver config, HashMap map) {
        config.textSizes = map;
    }

}
