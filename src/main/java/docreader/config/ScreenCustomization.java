package docreader.config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.ImageView;

import app.labels.RfidProcessingElement;
import app.labels.RfidProcessingImage;
import app.labels.RfidProcessingLabel;

import com.ralnevio.documentreader.api.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds look and feel settings for the RFID processing screens: texts, colors,
 * images, typefaces, scale types and transforms.
 * Changes are collected with a {@link ScreenCustomization.Builder} and written back
 * with {@link ScreenCustomization.Builder#apply()}; {@link ScreenCustomization.Builder#show(Context)}
 * also sends a broadcast with this class's canonical name as the action.
 */
public class ScreenCustomization {
    public boolean dimOnClick;
    public boolean autoDismiss;
    public boolean cancelable;
    public boolean showHint;
    public boolean showProgress;
    public JSONObject extras;
    public Paint.Cap strokeCap;

    public Float titleTextSize;
    public Float bodyTextSize;
    public Float hintTextSize;
    public Float ringSize;
    public Float resultTextSize;
    public Float rotationAngle;
    public Float dimAmount;
    public Float cornerRadius;
    public Float opacity;
    public Float zoomScale;

    public Integer textColor;
    public Integer progressColor;
    public Integer marginSize;
    public Integer padding;
    public Integer progressBarColor;
    public Integer dividerColor;
    public Integer backgroundColor;

    public String title;
    public String body;
    public String buttonTitle;
    public String cancelButtonTitle;
    public String retryText;
    public String footerText;
    public String subtitle;
    public String skipButtonTitle;
    public String doneTitle;
    public String hintText;
    public String progressText;
    public String closeText;

    public SpannableString richText;

    public Drawable progress;
    public Drawable hintBackground;
    public Drawable resultIcon;
    public Drawable processingImage;
    public Drawable successIcon;
    public Drawable errorIcon;
    public Drawable cancelIcon;
    public Drawable helpIcon;
    public Drawable backIcon;
    public Drawable mainBackground;
    public Drawable screenBackground;
    public Drawable frameBackground;

    public Typeface progressTypeface;
    public Typeface messageTypeface;

    public ImageView.ScaleType backgroundScaleType;
    public ImageView.ScaleType secondaryScaleType;
    public ImageView.ScaleType thumbnailScaleType;
    public ImageView.ScaleType messageScaleType;
    public ImageView.ScaleType frameScaleType;

    public Matrix frameTransform;
    public Matrix progressTransform;
    public Matrix scaleTransform;
    public Matrix translateTransform;
    public Matrix hintTransform;

    public HashMap<RfidProcessingElement, Long> processingColor = new HashMap<>();
    public HashMap<RfidProcessingLabel, Integer> hintColors = new HashMap<>();
    public HashMap<RfidProcessingLabel, Integer> labelColors = new HashMap<>();
    public HashMap<RfidProcessingLabel, Typeface> labelTypefaces = new HashMap<>();
    public HashMap<RfidProcessingImage, Drawable> labelDrawables = new HashMap<>();

    /**
     * Fields not set here start as null (objects) or false (cancelable); null passes through
     * copyInto unchanged, the same as any other value.
     */
    public ScreenCustomization() {
        dimOnClick = true;
        autoDismiss = true;
        padding = 0;
        showHint = true;
        showProgress = true;
        // Margin defaults to 25 and padding to 0; no unit is applied in this class.
        marginSize = 25;
        // Dim amount 0.3 and opacity 1 are fractions; zoom scale 1 means no scaling. None of these
        // is range-checked by the setters.
        dimAmount = 0.3f;
        cornerRadius = 10f;
        strokeCap = Paint.Cap.ROUND;
        opacity = 1f;
        zoomScale = 1f;
        // Seeds processingColor after the plain fields, so a new instance already holds an entry
        // for each of the seven elements.
        applyDefaults();
    }

    /**
     * Final, because it runs from the constructor and a subclass override would run before the
     * subclass's own fields are set. It only puts entries and never clears, so calling it later
     * resets these seven elements and keeps any other keys.
     */
    public final void applyDefaults() {
        // Values in this map are color resource ids held as long, not ARGB colors; the literal ids
        // below are framework color resources.
        processingColor.put(RfidProcessingElement.RFID_PROCESSING_SCREEN_BACKGROUND, (long) R.color.b);
        // android.R.color.white
        processingColor.put(RfidProcessingElement.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND, 17170443L);
        // android.R.color.black
        processingColor.put(RfidProcessingElement.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT, 17170444L);
        // The progress label text and progress bar share one default color resource.
        processingColor.put(RfidProcessingElement.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT, (long) R.color.a);
        processingColor.put(RfidProcessingElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR, (long) R.color.a);
        // android.R.color.transparent
        processingColor.put(RfidProcessingElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND, 17170445L);
        processingColor.put(RfidProcessingElement.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT, (long) R.color.c);
    }

    /**
     * Create customization builder working on a copy of this customization.
     * @return builder object
     */
    // The style values the scanner and chip screens read through ViewStyleHelper. Unset values
    // keep ViewStyleHelper's defaults; colours are "#RRGGBB" or "#AARRGGBB" strings.
    public Integer mode, iconSize, maxLines, strokeSize, pointSize, buttonTextSize, textSize;
    public Float strokeAlpha;
    public Double lineSpacing, borderWidth, aspectScale, aspectRatio, alternateAspectRatio;
    public boolean torchAvailable, rotated, autoCapture, scanningEnabled, flashButtonHidden;
    public String accentColor, buttonColor, shadowColor, scenarioBackgroundColor, scenarioTextColor,
            defaultTextColor, titleColor, hintColor, primaryColor;
    public Typeface buttonTypeface;
    public Drawable closeIcon, actionIcon, pendingIcon, documentTypeIcon, frontIcon, placeholderIcon;
    public Matrix transform, inverseMatrix, backIconMatrix, frontIconMatrix, imageMatrix;
    public HashMap<RfidProcessingLabel, Integer> fontResources = new HashMap<>(), textSizes = new HashMap<>();

    public Integer getMode() { return mode; }
    public Integer getIconSize() { return iconSize; }
    public Integer getMaxLines() { return maxLines; }
    public Integer getStrokeSize() { return strokeSize; }
    public Integer getPointSize() { return pointSize; }
    public Integer getButtonTextSize() { return buttonTextSize; }
    public Integer getTextSize() { return textSize; }
    public Float getStrokeAlpha() { return strokeAlpha; }
    public Double getLineSpacing() { return lineSpacing; }
    public Double getBorderWidth() { return borderWidth; }
    public Double getAspectScale() { return aspectScale; }
    public Double getAspectRatio() { return aspectRatio; }
    public Double getAlternateAspectRatio() { return alternateAspectRatio; }
    public boolean isTorchAvailable() { return torchAvailable; }
    public boolean isRotated() { return rotated; }
    public boolean isAutoCapture() { return autoCapture; }
    public boolean isScanningEnabled() { return scanningEnabled; }
    public boolean isFlashButtonHidden() { return flashButtonHidden; }
    public String getAccentColor() { return accentColor; }
    public String getButtonColor() { return buttonColor; }
    public String getShadowColor() { return shadowColor; }
    public String getScenarioBackgroundColor() { return scenarioBackgroundColor; }
    public String getScenarioTextColor() { return scenarioTextColor; }
    public String getDefaultTextColor() { return defaultTextColor; }
    public String getTitleColor() { return titleColor; }
    public String getHintColor() { return hintColor; }
    public String getPrimaryColor() { return primaryColor; }
    public Typeface getButtonTypeface() { return buttonTypeface; }
    public Drawable getCloseIcon() { return closeIcon; }
    public Drawable getActionIcon() { return actionIcon; }
    public Drawable getPendingIcon() { return pendingIcon; }
    public Drawable getDocumentTypeIcon() { return documentTypeIcon; }
    public Drawable getFrontIcon() { return frontIcon; }
    public Drawable getPlaceholderIcon() { return placeholderIcon; }
    public ImageView.ScaleType getPhotoScaleType() { return backgroundScaleType; }
    public ImageView.ScaleType getSecondaryScaleType() { return secondaryScaleType; }
    public ImageView.ScaleType getThirdScaleType() { return thumbnailScaleType; }
    public ImageView.ScaleType getFourthScaleType() { return messageScaleType; }
    public ImageView.ScaleType getFifthScaleType() { return frameScaleType; }
    public Matrix getTransform() { return transform; }
    public Matrix getInverseMatrix() { return inverseMatrix; }
    public Matrix getBackIconMatrix() { return backIconMatrix; }
    public Matrix getFrontIconMatrix() { return frontIconMatrix; }
    public Matrix getImageMatrix() { return imageMatrix; }
    public HashMap<RfidProcessingLabel, Integer> getFontResources() { return fontResources; }
    public HashMap<RfidProcessingLabel, Integer> getTextSizes() { return textSizes; }
    // The same values under the names ViewStyleHelper reads them by.
    public HashMap<RfidProcessingElement, Long> getColors() { return processingColor; }
    public HashMap<RfidProcessingLabel, Typeface> getTypefaces() { return labelTypefaces; }
    public HashMap<RfidProcessingImage, Drawable> getDrawables() { return labelDrawables; }
    public SpannableString getOrTextString() { return richText; }
    public JSONObject getConfigJson() { return extras; }
    public String getCloseButtonText() { return closeText; }
    public Float getOverlayAlpha() { return opacity; }
    public Float getScale() { return zoomScale; }
    public Integer getPaddingSize() { return padding; }
    public Drawable getBackgroundDrawable() { return mainBackground; }
    public Drawable getDoneIcon() { return successIcon; }
    public Drawable getCanceledIcon() { return cancelIcon; }
    public Drawable getProgressIcon() { return processingImage; }

    public Builder newBuilder() {
        // The builder changes nothing here until its apply() or show() is called.
        return new Builder(this);
    }

    public Float getOpacity() {
        return opacity;
    }

    public HashMap<RfidProcessingLabel, Integer> getLabelColors() {
        return labelColors;
    }

    public HashMap<RfidProcessingLabel, Integer> getHintColors() {
        return hintColors;
    }

    public Drawable getMainBackground() {
        return mainBackground;
    }

    /**
     * Backed by frameTransform; copyInto and withFrameTransform rely on this getter and
     * setCropMatrix using the same field.
     */
    public Matrix getCropMatrix() {
        return frameTransform;
    }

    /**
     * Backed by backgroundScaleType.
     */
    public ImageView.ScaleType getImageScaleType() {
        return backgroundScaleType;
    }

    public HashMap<RfidProcessingImage, Drawable> getLabelDrawables() {
        return labelDrawables;
    }

    public Drawable getScreenBackground() {
        return screenBackground;
    }

    public Matrix getTranslateMatrix() {
        return translateTransform;
    }

    /**
     * Backed by messageScaleType.
     */
    public ImageView.ScaleType getOverlayScaleType() {
        return messageScaleType;
    }

    public Float getZoomScale() {
        return zoomScale;
    }

    public Drawable getProgressDrawable() {
        return progress;
    }

    public Matrix getScaleMatrix() {
        return scaleTransform;
    }

    public ImageView.ScaleType getThumbnailScaleType() {
        return thumbnailScaleType;
    }

    public Drawable getFrameBackground() {
        return frameBackground;
    }

    /**
     * Backed by progressTransform.
     */
    public Matrix getRotateMatrix() {
        return progressTransform;
    }

    /**
     * Backed by secondaryScaleType.
     */
    public ImageView.ScaleType getPreviewScaleType() {
        return secondaryScaleType;
    }

    public String getDoneText() {
        return doneTitle;
    }

    public String getBodyText() {
        return body;
    }

    public String getSkipText() {
        return skipButtonTitle;
    }

    public Float getBodyTextSize() {
        return bodyTextSize;
    }

    public String getSubtitleText() {
        return subtitle;
    }

    /**
     * Backed by messageTypeface.
     */
    public Typeface getBodyTypeface() {
        return messageTypeface;
    }

    public Integer getProgressBarColor() {
        return progressBarColor;
    }

    public String getTitleText() {
        return title;
    }

    public String getFooterText() {
        return footerText;
    }

    public Float getTitleTextSize() {
        return titleTextSize;
    }

    public String getCloseText() {
        return closeText;
    }

    public String getRetryText() {
        return retryText;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Backed by progressTypeface.
     */
    public Typeface getTitleTypeface() {
        return progressTypeface;
    }

    public Float getDimAmount() {
        return dimAmount;
    }

    public Integer getProgressColor() {
        return progressColor;
    }

    public Drawable getHintBackground() {
        return hintBackground;
    }

    public String getProgressText() {
        return progressText;
    }

    /**
     * Backed by hintTransform.
     */
    public Matrix getSkewMatrix() {
        return hintTransform;
    }

    public Float getRotationAngle() {
        return rotationAngle;
    }

    public ImageView.ScaleType getFrameScaleType() {
        return frameScaleType;
    }

    public Drawable getProcessingIcon() {
        return processingImage;
    }

    public String getCancelText() {
        return cancelButtonTitle;
    }

    public Drawable getResultIcon() {
        return resultIcon;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public HashMap<RfidProcessingLabel, Typeface> getLabelTypefaces() {
        return labelTypefaces;
    }

    public Float getCornerRadius() {
        return cornerRadius;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public String getButtonText() {
        return buttonTitle;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public Float getHintTextSize() {
        return hintTextSize;
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public Paint.Cap getStrokeCap() {
        return strokeCap;
    }

    public boolean getShowHint() {
        return showHint;
    }

    public Integer getMarginSize() {
        return marginSize;
    }

    public boolean getAutoDismiss() {
        return autoDismiss;
    }

    public Integer getDividerColor() {
        return dividerColor;
    }

    public boolean getDimOnClick() {
        return dimOnClick;
    }

    public Float getRingSize() {
        return ringSize;
    }

    public Integer getPadding() {
        return padding;
    }

    public Float getResultTextSize() {
        return resultTextSize;
    }

    public String getHintText() {
        return hintText;
    }

    public Drawable getHelpIcon() {
        return helpIcon;
    }

    public Drawable getSuccessIcon() {
        return successIcon;
    }

    public Drawable getErrorIcon() {
        return errorIcon;
    }

    public Drawable getCancelIcon() {
        return cancelIcon;
    }

    public Drawable getBackIcon() {
        return backIcon;
    }

    /**
     * Returns the live map; putting into it changes this customization directly, without a
     * builder.
     */
    public HashMap<RfidProcessingElement, Long> getProcessingColors() {
        return processingColor;
    }

    public SpannableString getStyledText() {
        return richText;
    }

    public void setStrokeCap(Paint.Cap strokeCap) {
        this.strokeCap = strokeCap;
    }

    public void setProgressColor(Integer progressColor) {
        this.progressColor = progressColor;
    }

    public void setMarginSize(Integer marginSize) {
        this.marginSize = marginSize;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public void setDividerColor(Integer dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setRotationAngle(Float rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRingSize(Float ringSize) {
        this.ringSize = ringSize;
    }

    public void setProcessingIcon(Drawable processingImage) {
        this.processingImage = processingImage;
    }

    public void setPadding(Integer padding) {
        this.padding = padding;
    }

    public void setResultIcon(Drawable resultIcon) {
        this.resultIcon = resultIcon;
    }

    public void setResultTextSize(Float resultTextSize) {
        this.resultTextSize = resultTextSize;
    }

    /**
     * Putting a label that is already present replaces its typeface.
     */
    public void putLabelTypeface(RfidProcessingLabel label, Typeface typeface) {
        this.labelTypefaces.put(label, typeface);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * Keeps a copy of the caller's map.
     */
    public void setLabelTypefaces(HashMap<RfidProcessingLabel, Typeface> labelTypefaces) {
        this.labelTypefaces = new HashMap<>(labelTypefaces);
    }

    public void setHelpIcon(Drawable helpIcon) {
        this.helpIcon = helpIcon;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setSuccessIcon(Drawable successIcon) {
        this.successIcon = successIcon;
    }

    public void setErrorIcon(Drawable errorIcon) {
        this.errorIcon = errorIcon;
    }

    public void setCancelIcon(Drawable cancelIcon) {
        this.cancelIcon = cancelIcon;
    }

    public void setBackIcon(Drawable backIcon) {
        this.backIcon = backIcon;
    }

    /**
     * A second put for the same element replaces the earlier value.
     */
    public void putProcessingColor(RfidProcessingElement element, long newColorResource) {
        this.processingColor.put(element, newColorResource);
    }

    /**
     * Keeps a copy, so later changes to the caller's map do not show up here.
     */
    public void setProcessingColors(HashMap<RfidProcessingElement, Long> processingColors) {
        this.processingColor = new HashMap<>(processingColors);
    }

    public void setStyledText(SpannableString richText) {
        this.richText = richText;
    }

    public void setOpacity(Float opacity) {
        this.opacity = opacity;
    }

    /**
     * Putting a label that is already present replaces its color.
     */
    public void putLabelColor(RfidProcessingLabel label, int color) {
        this.labelColors.put(label, color);
    }

    /**
     * Keeps a copy of the caller's map.
     */
    public void setLabelColors(HashMap<RfidProcessingLabel, Integer> labelColors) {
        this.labelColors = new HashMap<>(labelColors);
    }

    /**
     * Keeps a copy of the caller's map.
     */
    public void setHintColors(HashMap<RfidProcessingLabel, Integer> hintColors) {
        this.hintColors = new HashMap<>(hintColors);
    }

    public void setMainBackground(Drawable mainBackground) {
        this.mainBackground = mainBackground;
    }

    public void setCropMatrix(Matrix frameTransform) {
        this.frameTransform = frameTransform;
    }

    public void setImageScaleType(ImageView.ScaleType backgroundScaleType) {
        this.backgroundScaleType = backgroundScaleType;
    }

    /**
     * Putting an image key that is already present replaces its drawable.
     */
    public void putLabelDrawable(RfidProcessingImage label, Drawable drawable) {
        this.labelDrawables.put(label, drawable);
    }

    public void setLabelDrawables(HashMap<RfidProcessingImage, Drawable> labelDrawables) {
        this.labelDrawables = new HashMap<>(labelDrawables);
    }

    public void setScreenBackground(Drawable screenBackground) {
        this.screenBackground = screenBackground;
    }

    public void setTranslateMatrix(Matrix translateTransform) {
        this.translateTransform = translateTransform;
    }

    public void setOverlayScaleType(ImageView.ScaleType messageScaleType) {
        this.messageScaleType = messageScaleType;
    }

    public void setZoomScale(Float zoomScale) {
        this.zoomScale = zoomScale;
    }

    public void setProgressDrawable(Drawable progress) {
        this.progress = progress;
    }

    public void setScaleMatrix(Matrix scaleTransform) {
        this.scaleTransform = scaleTransform;
    }

    public void setThumbnailScaleType(ImageView.ScaleType thumbnailScaleType) {
        this.thumbnailScaleType = thumbnailScaleType;
    }

    public void setFrameBackground(Drawable frameBackground) {
        this.frameBackground = frameBackground;
    }

    public void setRotateMatrix(Matrix progressTransform) {
        this.progressTransform = progressTransform;
    }

    public void setPreviewScaleType(ImageView.ScaleType secondaryScaleType) {
        this.secondaryScaleType = secondaryScaleType;
    }

    public void setDoneText(String doneTitle) {
        this.doneTitle = doneTitle;
    }

    public void setBodyText(String body) {
        this.body = body;
    }

    public void setSkipText(String skipButtonTitle) {
        this.skipButtonTitle = skipButtonTitle;
    }

    public void setBodyTextSize(Float bodyTextSize) {
        this.bodyTextSize = bodyTextSize;
    }

    public void setSubtitleText(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setBodyTypeface(Typeface messageTypeface) {
        this.messageTypeface = messageTypeface;
    }

    public void setProgressBarColor(Integer progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setDimOnClick(boolean dimOnClick) {
        this.dimOnClick = dimOnClick;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setTitleTextSize(Float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setRetryText(String retryText) {
        this.retryText = retryText;
    }

    public void setTitleTypeface(Typeface progressTypeface) {
        this.progressTypeface = progressTypeface;
    }

    public void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setDimAmount(Float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setHintBackground(Drawable hintBackground) {
        this.hintBackground = hintBackground;
    }

    public void setSkewMatrix(Matrix hintTransform) {
        this.hintTransform = hintTransform;
    }

    public void setFrameScaleType(ImageView.ScaleType frameScaleType) {
        this.frameScaleType = frameScaleType;
    }

    public void setCancelText(String cancelButtonTitle) {
        this.cancelButtonTitle = cancelButtonTitle;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public void setCornerRadius(Float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setButtonText(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setHintTextSize(Float hintTextSize) {
        this.hintTextSize = hintTextSize;
    }

    /**
     * Collects changes on a copy of a customization and writes them back on apply.
     */
    public static class Builder {

        /**
         * Customization that apply() writes into; it is not changed until then.
         */
        public ScreenCustomization source;
        /**
         * Working copy that every with* call edits.
         */
        public ScreenCustomization settings;

        /**
         * The fresh instance first gets constructor defaults, then copyInto overwrites every
         * listed field with the source's values, so the builder starts as an exact mirror of the
         * source.
         */
        public Builder(ScreenCustomization source) {
            this.source = source;
            this.settings = new ScreenCustomization();
            copyInto(this.settings, source);
        }

        /**
         * Copies every field from source to settings through matching getter and setter pairs. A
         * field left out of this list is never carried across: builder edits to it never reach the
         * source on apply(). Each pair must read and write the same field (e.g. getCropMatrix and
         * setCropMatrix both use frameTransform), or values end up in the wrong slot. The order of
         * the calls does not matter because every setter touches only its own field.
         */
        public static void copyInto(ScreenCustomization settings, ScreenCustomization source) {
            // Drawables, matrices, the SpannableString and the JSONObject are shared by reference,
            // not copied. Mutating a Matrix taken from the builder's settings also changes the
            // source right away, before apply().
            settings.setStyledText(source.getStyledText());
            settings.setCloseText(source.getCloseText());
            settings.setBackgroundColor(source.getBackgroundColor());
            settings.setDimAmount(source.getDimAmount());
            settings.setHintBackground(source.getHintBackground());
            settings.setSkewMatrix(source.getSkewMatrix());
            settings.setFrameScaleType(source.getFrameScaleType());
            settings.setCancelText(source.getCancelText());
            settings.setTextColor(source.getTextColor());
            settings.setCornerRadius(source.getCornerRadius());
            settings.setButtonText(source.getButtonText());
            settings.setHintTextSize(source.getHintTextSize());
            settings.setStrokeCap(source.getStrokeCap());
            settings.setMarginSize(source.getMarginSize());
            settings.setRingSize(source.getRingSize());
            settings.setPadding(source.getPadding());
            settings.setResultTextSize(source.getResultTextSize());
            settings.setDividerColor(source.getDividerColor());
            settings.setOpacity(source.getOpacity());
            settings.setMainBackground(source.getMainBackground());
            settings.setCropMatrix(source.getCropMatrix());
            settings.setImageScaleType(source.getImageScaleType());
            settings.setProgressDrawable(source.getProgressDrawable());
            settings.setScaleMatrix(source.getScaleMatrix());
            settings.setThumbnailScaleType(source.getThumbnailScaleType());
            settings.setFrameBackground(source.getFrameBackground());
            settings.setRotateMatrix(source.getRotateMatrix());
            settings.setPreviewScaleType(source.getPreviewScaleType());
            settings.setDoneText(source.getDoneText());
            settings.setBodyText(source.getBodyText());
            settings.setSkipText(source.getSkipText());
            settings.setAutoDismiss(source.getAutoDismiss());
            settings.setBodyTextSize(source.getBodyTextSize());
            settings.setSubtitleText(source.getSubtitleText());
            settings.setBodyTypeface(source.getBodyTypeface());
            settings.setProgressBarColor(source.getProgressBarColor());
            settings.setTitleText(source.getTitleText());
            settings.setShowProgress(source.getShowProgress());
            settings.setCancelable(source.getCancelable());
            settings.setShowHint(source.getShowHint());
            settings.setDimOnClick(source.getDimOnClick());
            settings.setTitleTextSize(source.getTitleTextSize());
            settings.setRetryText(source.getRetryText());
            settings.setFooterText(source.getFooterText());
            settings.setTitleTypeface(source.getTitleTypeface());
            settings.setProgressColor(source.getProgressColor());
            settings.setProgressText(source.getProgressText());
            settings.setScreenBackground(source.getScreenBackground());
            settings.setZoomScale(source.getZoomScale());
            settings.setOverlayScaleType(source.getOverlayScaleType());
            settings.setTranslateMatrix(source.getTranslateMatrix());
            settings.setResultIcon(source.getResultIcon());
            settings.setProcessingIcon(source.getProcessingIcon());
            settings.setBackIcon(source.getBackIcon());
            settings.setSuccessIcon(source.getSuccessIcon());
            settings.setErrorIcon(source.getErrorIcon());
            settings.setCancelIcon(source.getCancelIcon());
            settings.setHelpIcon(source.getHelpIcon());
            settings.setRotationAngle(source.getRotationAngle());
            settings.setExtras(source.getExtras());
            settings.setHintText(source.getHintText());
            // The map setters wrap the map in a new HashMap, so adding entries through the
            // builder leaves the source's maps untouched until apply(). The copy is shallow: keys
            // and values such as Typeface or Drawable are shared.
            settings.setProcessingColors(source.getProcessingColors());
            settings.setHintColors(source.getHintColors());
            settings.setLabelTypefaces(source.getLabelTypefaces());
            // setLabelDrawables also wraps the given map in a new HashMap.
            settings.setLabelDrawables(source.getLabelDrawables());
            settings.setLabelColors(source.getLabelColors());
        }

        /**
         * Write the current params back and send a broadcast about the update.
         * @param context context used to send the broadcast
         */
        public void show(Context context) {
            // Writes back before broadcasting, so a receiver that reads the customization sees the
            // new values.
            this.apply();
            // The action string is this class's canonical name; a receiver must filter on exactly
            // that string.
            Intent intent = new Intent(ScreenCustomization.class.getCanonicalName());
            // Restricts delivery to receivers in the calling app's own package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        /**
         * Assign color value for a processing screen element.
         * @param label processing element
         * @param color color value
         * @return builder object for chaining calls
         */
        public Builder withProcessingColor(RfidProcessingElement label, long color) {
            // Stored as a long, the same as the defaults in applyDefaults.
            this.settings.putProcessingColor(label, color);
            return this;
        }

        /**
         * Assign value of SpannableString customization param.
         * @param styledText customization value
         * @return builder object for chaining calls
         */
        public Builder withStyledText(SpannableString styledText) {
            this.settings.setStyledText(styledText);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param opacity customization value
         * @return builder object for chaining calls
         */
        public Builder withOpacity(Float opacity) {
            this.settings.setOpacity(opacity);
            return this;
        }

        /**
         * Assign typeface for a label.
         * @param label label identifier
         * @param typeface Font typeface
         * @return builder object for chaining calls
         */
        public Builder withLabelTypeface(RfidProcessingLabel label, Typeface typeface) {
            this.settings.putLabelTypeface(label, typeface);
            return this;
        }

        /**
         * Assign color for a label.
         * @param label label identifier
         * @param color Color integer value
         * @return builder object for chaining calls
         */
        public Builder withLabelColor(RfidProcessingLabel label, int color) {
            this.settings.putLabelColor(label, color);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param mainBackground customization value
         * @return builder object for chaining calls
         */
        public Builder withMainBackground(Drawable mainBackground) {
            this.settings.setMainBackground(mainBackground);
            return this;
        }

        /**
         * Assign value of Matrix customization param.
         * @param frameTransform customization value
         * @return builder object for chaining calls
         */
        public Builder withFrameTransform(Matrix frameTransform) {
            // Writes frameTransform through setCropMatrix.
            this.settings.setCropMatrix(frameTransform);
            return this;
        }

        /**
         * Assign value of ScaleType customization param.
         * @param backgroundScaleType customization value
         * @return builder object for chaining calls
         */
        public Builder withBackgroundScaleType(ImageView.ScaleType backgroundScaleType) {
            // Writes backgroundScaleType through setImageScaleType.
            this.settings.setImageScaleType(backgroundScaleType);
            return this;
        }

        /**
         * Assign drawable for an image element.
         * @param label image identifier
         * @param image icon drawable
         * @return builder object for chaining calls
         */
        public Builder withLabelDrawable(RfidProcessingImage label, Drawable image) {
            this.settings.putLabelDrawable(label, image);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param screenBackground customization value
         * @return builder object for chaining calls
         */
        public Builder withScreenBackground(Drawable screenBackground) {
            this.settings.setScreenBackground(screenBackground);
            return this;
        }

        /**
         * Assign value of Matrix customization param.
         * @param translateTransform customization value
         * @return builder object for chaining calls
         */
        public Builder withTranslateTransform(Matrix translateTransform) {
            this.settings.setTranslateMatrix(translateTransform);
            return this;
        }

        /**
         * Assign value of ScaleType customization param.
         * @param messageScaleType customization value
         * @return builder object for chaining calls
         */
        public Builder withMessageScaleType(ImageView.ScaleType messageScaleType) {
            // Writes messageScaleType through setOverlayScaleType.
            this.settings.setOverlayScaleType(messageScaleType);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param zoomScale customization value
         * @return builder object for chaining calls
         */
        public Builder withZoomScale(Float zoomScale) {
            this.settings.setZoomScale(zoomScale);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param progressDrawable customization value
         * @return builder object for chaining calls
         */
        public Builder withProgressDrawable(Drawable progressDrawable) {
            this.settings.setProgressDrawable(progressDrawable);
            return this;
        }

        /**
         * Assign value of Matrix customization param.
         * @param scaleTransform customization value
         * @return builder object for chaining calls
         */
        public Builder withScaleTransform(Matrix scaleTransform) {
            this.settings.setScaleMatrix(scaleTransform);
            return this;
        }

        /**
         * Assign value of ScaleType customization param.
         * @param thumbnailScaleType customization value
         * @return builder object for chaining calls
         */
        public Builder withThumbnailScaleType(ImageView.ScaleType thumbnailScaleType) {
            this.settings.setThumbnailScaleType(thumbnailScaleType);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param frameBackground customization value
         * @return builder object for chaining calls
         */
        public Builder withFrameBackground(Drawable frameBackground) {
            this.settings.setFrameBackground(frameBackground);
            return this;
        }

        /**
         * Assign value of Matrix customization param.
         * @param progressTransform customization value
         * @return builder object for chaining calls
         */
        public Builder withProgressTransform(Matrix progressTransform) {
            // Writes progressTransform through setRotateMatrix.
            this.settings.setRotateMatrix(progressTransform);
            return this;
        }

        /**
         * Assign value of ScaleType customization param.
         * @param secondaryScaleType customization value
         * @return builder object for chaining calls
         */
        public Builder withSecondaryScaleType(ImageView.ScaleType secondaryScaleType) {
            // Writes secondaryScaleType through setPreviewScaleType.
            this.settings.setPreviewScaleType(secondaryScaleType);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param doneTitle customization value
         * @return builder object for chaining calls
         */
        public Builder withDoneText(String doneTitle) {
            this.settings.setDoneText(doneTitle);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param body customization value
         * @return builder object for chaining calls
         */
        public Builder withBodyText(String body) {
            this.settings.setBodyText(body);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param skipButtonTitle customization value
         * @return builder object for chaining calls
         */
        public Builder withSkipText(String skipButtonTitle) {
            this.settings.setSkipText(skipButtonTitle);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param bodyTextSize customization value
         * @return builder object for chaining calls
         */
        public Builder withBodyTextSize(Float bodyTextSize) {
            this.settings.setBodyTextSize(bodyTextSize);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param subtitle customization value
         * @return builder object for chaining calls
         */
        public Builder withSubtitleText(String subtitle) {
            this.settings.setSubtitleText(subtitle);
            return this;
        }

        /**
         * Assign value of Typeface customization param.
         * @param messageTypeface customization value
         * @return builder object for chaining calls
         */
        public Builder withMessageTypeface(Typeface messageTypeface) {
            // Writes messageTypeface through setBodyTypeface.
            this.settings.setBodyTypeface(messageTypeface);
            return this;
        }

        /**
         * Assign value of Integer customization param.
         * @param progressBarColor customization value
         * @return builder object for chaining calls
         */
        public Builder withProgressBarColor(Integer progressBarColor) {
            this.settings.setProgressBarColor(progressBarColor);
            return this;
        }

        /**
         * Write the current params back into the customization this builder was created from.
         */
        public void apply() {
            // Runs copyInto in reverse, so every listed field of source is overwritten, nulls
            // included. The source's maps are replaced by new HashMap instances, so map references
            // taken from the source before this call no longer follow it. The builder keeps its
            // settings, so apply() can be called again after more changes.
            copyInto(source, settings);
        }

        /**
         * Assign value of boolean customization param.
         * @param showProgress customization value
         * @return builder object for chaining calls
         */
        public Builder withShowProgress(boolean showProgress) {
            this.settings.setShowProgress(showProgress);
            return this;
        }

        /**
         * Assign value of boolean customization param.
         * @param cancelable customization value
         * @return builder object for chaining calls
         */
        public Builder withCancelable(boolean cancelable) {
            this.settings.setCancelable(cancelable);
            return this;
        }

        /**
         * Assign value of boolean customization param.
         * @param showHint customization value
         * @return builder object for chaining calls
         */
        public Builder withShowHint(boolean showHint) {
            this.settings.setShowHint(showHint);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param closeText customization value
         * @return builder object for chaining calls
         */
        public Builder withCloseText(String closeText) {
            this.settings.setCloseText(closeText);
            return this;
        }

        /**
         * Assign value of boolean customization param.
         * @param autoDismiss customization value
         * @return builder object for chaining calls
         */
        public Builder withAutoDismiss(boolean autoDismiss) {
            this.settings.setAutoDismiss(autoDismiss);
            return this;
        }

        /**
         * Assign value of Integer customization param.
         * @param backgroundColor customization value
         * @return builder object for chaining calls
         */
        public Builder withBackgroundColor(Integer backgroundColor) {
            this.settings.setBackgroundColor(backgroundColor);
            return this;
        }

        /**
         * Assign value of boolean customization param.
         * @param dimOnClick customization value
         * @return builder object for chaining calls
         */
        public Builder withDimOnClick(boolean dimOnClick) {
            this.settings.setDimOnClick(dimOnClick);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param dimAmount customization value
         * @return builder object for chaining calls
         */
        public Builder withDimAmount(Float dimAmount) {
            this.settings.setDimAmount(dimAmount);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param title customization value
         * @return builder object for chaining calls
         */
        public Builder withTitleText(String title) {
            this.settings.setTitleText(title);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param hintBackground customization value
         * @return builder object for chaining calls
         */
        public Builder withHintBackground(Drawable hintBackground) {
            this.settings.setHintBackground(hintBackground);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param footerText customization value
         * @return builder object for chaining calls
         */
        public Builder withFooterText(String footerText) {
            this.settings.setFooterText(footerText);
            return this;
        }

        /**
         * Assign value of Matrix customization param.
         * @param hintTransform customization value
         * @return builder object for chaining calls
         */
        public Builder withHintTransform(Matrix hintTransform) {
            // Writes hintTransform through setSkewMatrix.
            this.settings.setSkewMatrix(hintTransform);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param titleTextSize customization value
         * @return builder object for chaining calls
         */
        public Builder withTitleTextSize(Float titleTextSize) {
            this.settings.setTitleTextSize(titleTextSize);
            return this;
        }

        /**
         * Assign value of ScaleType customization param.
         * @param frameScaleType customization value
         * @return builder object for chaining calls
         */
        public Builder withFrameScaleType(ImageView.ScaleType frameScaleType) {
            this.settings.setFrameScaleType(frameScaleType);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param retryText customization value
         * @return builder object for chaining calls
         */
        public Builder withRetryText(String retryText) {
            this.settings.setRetryText(retryText);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param cancelButtonTitle customization value
         * @return builder object for chaining calls
         */
        public Builder withCancelText(String cancelButtonTitle) {
            this.settings.setCancelText(cancelButtonTitle);
            return this;
        }

        /**
         * Assign value of Typeface customization param.
         * @param progressTypeface customization value
         * @return builder object for chaining calls
         */
        public Builder withProgressTypeface(Typeface progressTypeface) {
            // Writes progressTypeface through setTitleTypeface.
            this.settings.setTitleTypeface(progressTypeface);
            return this;
        }

        /**
         * Assign value of Integer customization param.
         * @param textColor customization value
         * @return builder object for chaining calls
         */
        public Builder withTextColor(Integer textColor) {
            this.settings.setTextColor(textColor);
            return this;
        }

        /**
         * Assign value of Integer customization param.
         * @param progressColor customization value
         * @return builder object for chaining calls
         */
        public Builder withProgressColor(Integer progressColor) {
            this.settings.setProgressColor(progressColor);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param cornerRadius customization value
         * @return builder object for chaining calls
         */
        public Builder withCornerRadius(Float cornerRadius) {
            this.settings.setCornerRadius(cornerRadius);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param progressText customization value
         * @return builder object for chaining calls
         */
        public Builder withProgressText(String progressText) {
            this.settings.setProgressText(progressText);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param buttonTitle customization value
         * @return builder object for chaining calls
         */
        public Builder withButtonText(String buttonTitle) {
            this.settings.setButtonText(buttonTitle);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param rotationAngle customization value
         * @return builder object for chaining calls
         */
        public Builder withRotationAngle(Float rotationAngle) {
            this.settings.setRotationAngle(rotationAngle);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param hintTextSize customization value
         * @return builder object for chaining calls
         */
        public Builder withHintTextSize(Float hintTextSize) {
            this.settings.setHintTextSize(hintTextSize);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param processingImage customization value
         * @return builder object for chaining calls
         */
        public Builder withProcessingIcon(Drawable processingImage) {
            this.settings.setProcessingIcon(processingImage);
            return this;
        }

        /**
         * Assign value of Paint.Cap customization param.
         * @param strokeCap customization value
         * @return builder object for chaining calls
         */
        public Builder withStrokeCap(Paint.Cap strokeCap) {
            this.settings.setStrokeCap(strokeCap);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param resultIcon customization value
         * @return builder object for chaining calls
         */
        public Builder withResultIcon(Drawable resultIcon) {
            this.settings.setResultIcon(resultIcon);
            return this;
        }

        /**
         * Assign value of Integer customization param.
         * @param marginSize customization value
         * @return builder object for chaining calls
         */
        public Builder withMarginSize(Integer marginSize) {
            this.settings.setMarginSize(marginSize);
            return this;
        }

        /**
         * Assign value of JSONObject customization param.
         * @param extras customization value
         * @return builder object for chaining calls
         */
        public Builder withExtras(JSONObject extras) {
            this.settings.setExtras(extras);
            return this;
        }

        /**
         * Assign value of Integer customization param.
         * @param dividerColor customization value
         * @return builder object for chaining calls
         */
        public Builder withDividerColor(Integer dividerColor) {
            this.settings.setDividerColor(dividerColor);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param ringSize customization value
         * @return builder object for chaining calls
         */
        public Builder withRingSize(Float ringSize) {
            this.settings.setRingSize(ringSize);
            return this;
        }

        /**
         * Assign value of Integer customization param.
         * @param padding customization value
         * @return builder object for chaining calls
         */
        public Builder withPadding(Integer padding) {
            this.settings.setPadding(padding);
            return this;
        }

        /**
         * Assign value of Float customization param.
         * @param resultTextSize customization value
         * @return builder object for chaining calls
         */
        public Builder withResultTextSize(Float resultTextSize) {
            this.settings.setResultTextSize(resultTextSize);
            return this;
        }

        /**
         * Assign value of String customization param.
         * @param hintText customization value
         * @return builder object for chaining calls
         */
        public Builder withHintText(String hintText) {
            this.settings.setHintText(hintText);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param helpIcon customization value
         * @return builder object for chaining calls
         */
        public Builder withHelpIcon(Drawable helpIcon) {
            this.settings.setHelpIcon(helpIcon);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param successIcon customization value
         * @return builder object for chaining calls
         */
        public Builder withSuccessIcon(Drawable successIcon) {
            this.settings.setSuccessIcon(successIcon);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param errorIcon customization value
         * @return builder object for chaining calls
         */
        public Builder withErrorIcon(Drawable errorIcon) {
            this.settings.setErrorIcon(errorIcon);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param cancelIcon customization value
         * @return builder object for chaining calls
         */
        public Builder withCancelIcon(Drawable cancelIcon) {
            this.settings.setCancelIcon(cancelIcon);
            return this;
        }

        /**
         * Assign value of Drawable customization param.
         * @param backIcon customization value
         * @return builder object for chaining calls
         */
        public Builder withBackIcon(Drawable backIcon) {
            this.settings.setBackIcon(backIcon);
            return this;
        }
    }
}
