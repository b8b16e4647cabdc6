/*
 * Fragment that draws a document-scanning overlay on top of a camera preview: title and subtitle
 * hints, a status line, a card-shaped frame with a mask cut out around it, control buttons, and
 * animations of captured images. The host activity must implement PreviewCallback. Through it the
 * host gets button ids, touches on the preview, the busy state of the animations, and a signal
 * once the views exist. Orientation and size come from the arguments in onCreate; onCreateView
 * uses them to choose and rotate a layout, and bindViews fills the view fields. Nearly every
 * setter returns early until onViewCreated sets viewReady, so calls made before that are dropped
 * rather than queued. The card frame is built in stages: showCard, showCardLater (posted),
 * updateCardLayout, then a one-shot layout listener that copies the card's final rectangle into
 * the mask.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.valvono.LayoutUtils;
import app.rotation.RotationHelper;

import com.ralnevio.common.customization.CustomizationBuilder;
import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;
import com.ralnevio.documentreader.api.internal.utils.HologramRectView;
import com.ralnevio.documentreader.api.internal.utils.PreviewMaskView;

import documentreader.ui.internal.BiasHelper;
import documentreader.ui.internal.ConstraintHelper;
import documentreader.ui.internal.HologramAnimator;
import documentreader.ui.internal.PercentBiasHelper;
import documentreader.ui.internal.ShapeFactory;
import documentreader.ui.internal.TagReader;

import docreader.result.NormalizedRect;
import docreader.result.Scenario;

import java.util.List;

import org.json.JSONObject;

import fragments.BaseFragment;

public class DocumentPreviewFragment extends BaseFragment {


    /**
     * View fields are filled by bindViews and stay null until onCreateView has run.
     */
    public ConstraintLayout rootLayout, fadeLayout, topGroupLayout, bottomGroupLayout, footerLayout;
    public ProgressBar progressBar;
    public PreviewMaskView maskView;
    public TextView titleText, subtitleText, statusText, messageText;
    public DrawRectangleView rectangleView;
    public ImageView frontImage, backImage, overlayImage, photoImage, iconImage, documentImage;
    public HologramRectView hologramView;
    public ImageButton closeButton, nextButton, prevButton, zoomOutButton, zoomInButton, rotateButton;
    public Drawable currentDrawable;
    public ConstraintLayout cardLayout;
    public Guideline guideline;
    /**
     * cardWidth and cardHeight hold the card's first measured size and are never re-read once
     * non-zero. computedWidth and computedHeight hold the size set by the last updateCardLayout,
     * which showPhotoAnimated scales against. rangeStart and rangeEnd are stored by setRange and,
     * with sizeLimit, go into ShapeFactory.computeSize.
     */
    public int sizeLimit, rangeStart, rangeEnd, computedWidth, computedHeight, cardWidth, cardHeight;
    public HologramAnimator hologramController;
    public float contentPadding;
    public Scenario dimensionHelper;
    /**
     * viewReady gates almost every setter. animating is true while the flip in showImages runs,
     * and showPhotoAnimated refuses to start while it is set. guidelineMode selects the guideline
     * branch of showCard.
     */
    public boolean animating, fullSize = false, viewReady, guidelineMode;
    /**
     * cardRatio and the bias passed to showDocument are read as percentages halved: value * 50 /
     * 100 becomes a vertical bias, so 100 gives 0.5 (centre). A guidelineOffset of -1 makes
     * showCard, in ROTATION_0, move the guideline to the bottom of the title.
     */
    public double cardRatio, messageOffset, secondaryOffset, guidelineOffset;
    /**
     * orientation is a Surface rotation constant read from the arguments. width, height and the
     * margins are read from the arguments and used only for rotated layouts. Despite its name,
     * strokeColor holds the corner line length that setFrameLineLength stores for
     * ShapeFactory.createShape.
     */
    public int shapeType = 1, tintColor, orientation, width, height, bottomMargin, leftMargin, rightMargin, topMargin, strokeWidth, strokeColor;
    public float cornerRadius = 10;
    public Paint.Cap strokeCap;
    /**
     * Last touch position on rectangleView, in that view's coordinates, written by the touch
     * listener in bindViews.
     */
    public int touchX, touchY;
    public PreviewCallback listener;
    /**
     * Static, so one lock is shared by every instance of this fragment; it guards the writes to
     * animating.
     */
    public static final Object lock = new Object();

    public void setTextVisibility(boolean first, int visibility) {
        if (!viewReady) return;
        // first chooses the title; false chooses the subtitle.
        if (first) {
            titleText.setVisibility(visibility);
        } else {
            // A subtitle with empty text is never made visible, but hiding it always goes through.
            if (visibility == View.VISIBLE && subtitleText.getText().toString().isEmpty())
                return;
            subtitleText.setVisibility(visibility);
        }
    }

    public void setStatusText(String s) {
        if (!viewReady) return;
        statusText.setText(s);
        // Setting any status text also shows it.
        setStatusVisible(true);
    }

    public void setStatusVisible(boolean b) {
        if (!viewReady) return;
        statusText.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    public void setProgressTint(int tint) {
        if (!viewReady) return;
        // SRC_ATOP paints the tint only where the spinner is drawn, keeping the spinner's own
        // transparency.
        progressBar.getIndeterminateDrawable().setColorFilter(tint, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }

    public void setProgressSize(int progressSize) {
        if (!viewReady) return;
        // Zero or negative sizes are ignored, and the layout keeps its current size.
        if (progressSize > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) progressBar.getLayoutParams();
            layoutParams.width = progressSize;
            layoutParams.height = progressSize;
            progressBar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Draws at the position of the most recent touch on rectangleView, using halfRectSize for both
     * extents, with a fixed stroke width of 4 and a fade after 1000. This checks only that
     * rectangleView exists, not viewReady.
     */
    public void drawDetectionRect(int strokeColor, int halfRectSize, boolean scaledStroke) {
        if (rectangleView == null) return;
        rectangleView.setFadeAfter(1000);
        rectangleView.setStrokeWidth(4);
        rectangleView.setDrawingColor(strokeColor);
        rectangleView.updateFrame(touchX, touchY, halfRectSize, halfRectSize, scaledStroke);
    }

    public void setSubtitleText(String s) {
        if (!viewReady) return;
        subtitleText.setText(s);
    }

    public void showCard(final String shape, final int strokeColor) {
        if (!viewReady) return;
        // In guideline mode, the guideline is placed according to orientation before the card is
        // sized. In ROTATION_0 it moves only when guidelineOffset is -1; any other offset leaves
        // it where it is.
        if (guidelineMode && guideline != null) {
            if (orientation == Surface.ROTATION_0) {
                if (guidelineOffset == -1)
                    titleText.post(this::moveGuidelineToBottom);
            } else if (orientation == Surface.ROTATION_180) {
                guideline.setGuidelineBegin(0);
            } else {
                guideline.setGuidelineEnd(0);
            }
            // Queued on the guideline after the title post. showCardNow then posts once more
            // through showCardLater, so the card update runs after the messages queued ahead of
            // it.
            guideline.post(() -> showCardNow(shape, strokeColor));
        } else {
            showCardLater(shape, strokeColor);
        }
    }

    private void moveGuidelineToBottom() {
        guideline.setGuidelineBegin(titleText.getBottom());
    }

    private void showCardNow(String shape, int strokeColor) {
        showCardLater(shape, strokeColor);
    }

    public final void showCardLater(String shape, int strokeColor) {
        // Posted so that cardLayout has a measured size when updateCardLayout reads it.
        cardLayout.post(() -> updateCardLayout(shape, strokeColor));
    }

    /**
     * One-shot listener: after the card's next layout change, it copies the card's rectangle in
     * root coordinates into the mask, then removes itself. updateCardLayout adds it again on every
     * call.
     */
    public final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            maskView.setRect(getCardRect());
            maskView.invalidate();
            cardLayout.removeOnLayoutChangeListener(layoutChangeListener);
        }
    };

    private void updateCardLayout(String shape, int strokeColor) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        // The base size is captured only while either field is 0. Reading the card again on later
        // calls would return the size this method set, not the space the layout gives it.
        if (cardWidth == 0 || cardHeight == 0) {
            cardWidth = cardLayout.getWidth();
            cardHeight = cardLayout.getHeight();
        }

        double secondaryRatio = ViewStyleHelper.getAlternateAspectRatio(shape, fullSize, dimensionHelper);
        double aspectRatio = ViewStyleHelper.getAspectRatio(shape, fullSize, dimensionHelper);

        // The shape, the orientation, the base size, the stored range, both aspect ratios, the
        // padding from onAttach and sizeLimit all go into the computed frame size.
        ShapeFactory.Dimensions dims = ShapeFactory.computeSize(shape, orientation, cardWidth, cardHeight, rangeStart, rangeEnd, secondaryRatio, aspectRatio, contentPadding, sizeLimit);

        // Kept in computedWidth and computedHeight as well, because showPhotoAnimated scales the
        // photo against the card's size.
        computedWidth = params.width = dims.getWidthValue();
        computedHeight = params.height = dims.getHeightValue();

        // Only ROTATION_0 with a shape other than "max" uses cardRatio. For example, 60 gives a
        // bias of 0.3, which places the card above the centre. Every other case is centred.
        if (orientation == Surface.ROTATION_0 && !shape.equals("max")) {
            params.verticalBias = (float) (cardRatio * 50 / 100);
        } else {
            params.verticalBias = 0.5F;
        }

        cardLayout.setLayoutParams(params);
        // The hint view is shown when the reader configuration asks for a logo; nothing here hides
        // it again.
        if (DocumentReaderManager.getInstance().readerConfig.isShowLogo()) {
            hintView.setVisibility(View.VISIBLE);
        }

        float radius = cornerRadius;
        // All eight entries are the same value, so every corner of the mask gets the same
        // rounding.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        // this.strokeColor is the corner line length field, not the strokeColor parameter.
        Shape shapeDef = ShapeFactory.createShape(shapeType, cornerRadius, this.strokeColor, dims.getWidthValue(), dims.getHeightValue());

        // The shape "none" clears the frame background, which also makes setFrameColor a no-op.
        // Once setStrokeColor has been called, strokeTint is used instead of the colour passed to
        // showCard.
        Drawable drawable = shape.equals("none")
                ? null
                : ShapeFactory.createStrokeDrawable(shapeDef, strokeCap, strokeWidth, strokeTint != null ? strokeTint : strokeColor);

        cardLayout.setBackground(drawable);
        maskView.setRadius(radii);
        // Added after the new params are set, so the listener fires on the layout change those
        // params cause.
        cardLayout.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Stores the range bounds, swapped unless the rotation equals the angle of Surface.ROTATION_0
     **/
    public void setRange(int rotateBegin, int value, int endValue) {
        if (rotateBegin != RotationHelper.quarterTurnAngle(Surface.ROTATION_0)) {
            this.rangeStart = endValue;
            this.rangeEnd = value;
        } else {
            this.rangeStart = value;
            this.rangeEnd = endValue;
        }
    }

    public Rect getCardRect() {
        // Returns null before the view is ready or bound, so callers must allow for no rectangle.
        if (!viewReady || cardLayout == null || rootLayout == null) return null;
        Rect rect = new Rect();
        cardLayout.getDrawingRect(rect);
        // Adds the offsets of each parent between the card and the root; this needs the card to be
        // a descendant of rootLayout.
        rootLayout.offsetDescendantRectToMyCoords(cardLayout, rect);
        return rect;
    }

    public void setTitleText(String s) {
        if (!viewReady) return;
        titleText.setText(s);
    }

    public void setTextColor(boolean first, int color) {
        if (!viewReady) return;
        if (first) {
            titleText.setTextColor(color);
        } else {
            subtitleText.setTextColor(color);
        }
    }

    public void setTextSize(boolean first, int size) {
        if (!viewReady) return;
        if (first) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } else {
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTypeface(boolean first, Typeface t) {
        if (!viewReady) return;
        if (first) {
            titleText.setTypeface(t);
        } else {
            subtitleText.setTypeface(t);
        }
    }

    public void setTitleTint(boolean first, int tint) {
        if (!viewReady) return;
        if (first) {
            // SRC replaces the background's colour with the tint entirely, instead of blending the
            // two.
            titleText.getBackground().setColorFilter(tint, android.graphics.PorterDuff.Mode.SRC);
        } else {
            subtitleText.getBackground().setColorFilter(tint, android.graphics.PorterDuff.Mode.SRC);
        }
    }

    /**
     * Has no viewReady check. The overlay is made fully opaque and visible, then fades out over
     * 250 ms; afterwards it stays VISIBLE at alpha 0.
     */
    public void fadeOutFront() {
        fadeLayout.setAlpha(1);
        fadeLayout.setVisibility(View.VISIBLE);
        fadeLayout.animate().alpha(0).setDuration(250).start();
    }

    public void clickNextButton() {
        if (!viewReady) return;
        // callOnClick runs buttonClickListener, so the host gets the next button's id as if the
        // user had tapped it.
        nextButton.callOnClick();
    }

    public void setMaskAlpha(float alpha) {
        if (!viewReady) return;
        // The range 0..1 is mapped to 0..255 with truncation; for example, 0.5 gives 127.
        int maskAlpha = (int) (alpha * 255);
        maskView.setBackgroundMaskAlpha(maskAlpha);
    }

    public void setRotateVisible(boolean visible) {
        if (!viewReady) return;
        rotateButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setZoomInVisible(boolean visible) {
        if (!viewReady) return;
        zoomInButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setZoomOutVisible(boolean visible) {
        if (!viewReady) return;
        zoomOutButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNextVisible(boolean visible) {
        if (!viewReady) return;
        nextButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPrevVisible(boolean visible) {
        if (!viewReady) return;
        prevButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setCloseVisible(boolean visible) {
        if (!viewReady) return;
        closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNextEnabled(boolean enabled) {
        if (!viewReady) return;
        nextButton.setEnabled(enabled);
        // A disabled button is drawn at 180/255 opacity, about 70%, so it still shows but looks
        // faded. The other enable setters do the same.
        nextButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setPrevEnabled(boolean enabled) {
        if (!viewReady) return;
        prevButton.setEnabled(enabled);
        prevButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setZoomInEnabled(boolean enabled) {
        if (!viewReady) return;
        zoomInButton.setEnabled(enabled);
        zoomInButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setRotateEnabled(boolean enabled) {
        if (!viewReady) return;
        rotateButton.setEnabled(enabled);
        rotateButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setButtonSize(int size) {
        if (!viewReady) return;
        // The params are edited in place, so the new size appears on the next layout pass. The
        // close button is not resized.
        zoomInButton.getLayoutParams().width = size;
        zoomInButton.getLayoutParams().height = size;
        nextButton.getLayoutParams().width = size;
        nextButton.getLayoutParams().height = size;
        rotateButton.getLayoutParams().width = size;
        rotateButton.getLayoutParams().height = size;
        prevButton.getLayoutParams().width = size;
        prevButton.getLayoutParams().height = size;
        zoomOutButton.getLayoutParams().width = size;
        zoomOutButton.getLayoutParams().height = size;
    }

    public void setZoomInIcon(Drawable icon) {
        if (!viewReady) return;
        zoomInButton.setImageDrawable(icon);
    }

    public void setZoomOutIcon(Drawable icon) {
        if (!viewReady) return;
        zoomOutButton.setImageDrawable(icon);
    }

    public void setRotateIcon(Drawable icon) {
        if (!viewReady) return;
        rotateButton.setImageDrawable(icon);
    }

    public void setPrevIcon(Drawable icon) {
        if (!viewReady) return;
        prevButton.setImageDrawable(icon);
    }

    public void setNextIcon(Drawable icon) {
        if (!viewReady) return;
        nextButton.setImageDrawable(icon);
    }

    public void setMessageText(SpannableString text) {
        if (!viewReady) return;
        // null hides the message but keeps its old text.
        if (text == null) {
            messageText.setVisibility(View.INVISIBLE);
        } else {
            messageText.setText(text);
            messageText.setVisibility(View.VISIBLE);
        }
    }

    public void setImagesVisible(boolean visible) {
        if (!viewReady) return;
        // Stops any view animation still running, such as a fade, so the new visibility is not
        // overridden by the animation.
        frontImage.clearAnimation();
        backImage.clearAnimation();
        photoImage.clearAnimation();
        frontImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        backImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        photoImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void populateFields(JSONObject o) {
        // Returns when either group is missing. A null JSON object just empties both groups.
        if (topGroupLayout == null || bottomGroupLayout == null) return;

        topGroupLayout.removeAllViews();
        bottomGroupLayout.removeAllViews();

        if (o != null) {
            // Builds the custom views from the JSON and gives them tagClickListener, so their
            // Integer tags can trigger the built-in buttons.
            CustomizationBuilder.buildLayout(topGroupLayout, bottomGroupLayout, o, tagClickListener);
        }

        topGroupLayout.requestLayout();
        bottomGroupLayout.requestLayout();
    }

    // Custom views carry an Integer tag that forwards the click to the matching button
    public final View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The manager's global listener sees every click first. Views without an Integer tag,
            // or with a tag outside 1001 to 1006, reach only that listener.
            View.OnClickListener clickListener = DocumentReaderManager.getInstance().clickListener;
            if (clickListener != null) clickListener.onClick(view);
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                switch ((int) tag) {
                    case 1001:
                        prevButton.callOnClick();
                        break;
                    case 1002:
                        nextButton.callOnClick();
                        break;
                    case 1003:
                        zoomInButton.callOnClick();
                        break;
                    case 1004:
                        zoomOutButton.callOnClick();
                        break;
                    case 1005:
                        closeButton.callOnClick();
                        break;
                    case 1006:
                        rotateButton.callOnClick();
                        break;
                }
            }
        }
    };

    public void setTintColor(int tint) {
        // Stored only; it is applied when showCloseButton runs.
        tintColor = tint;
    }

    /**
     * Switches the icon image between its two states, making it visible first when enabled
     **/
    public void setIconVisible(boolean show) {
        if (!viewReady) return;
        if (show) {
            setIconVisibility(true);
        }
        // Hiding never happens here: false only switches to the disabled image and leaves the
        // current visibility.
        iconImage.setImageResource(show ? R.drawable.icon_enabled : R.drawable.icon_disabled);
    }

    /**
     * Hides or shows the icon image
     */
    public void setIconVisibility(boolean visibility) {
        if (!viewReady) return;
        iconImage.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the overlay image and its scaling
     */
    public void setOverlayImage(Drawable overlayBitmap, ImageView.ScaleType scalType, Matrix scaleTransform) {
        // Has no viewReady check. Before bindViews, overlayImage is null, and the resulting
        // exception is caught and printed instead of reaching the caller.
        try {
            currentDrawable = overlayBitmap;
            overlayImage.setImageDrawable(overlayBitmap);
            if (scalType != null) {
                // MATRIX without a matrix only sets the scale type and keeps whatever matrix the
                // view already had. The same rule is repeated for the other images.
                if (scalType == ImageView.ScaleType.MATRIX && scaleTransform != null) {
                    overlayImage.setScaleType(scalType);
                    overlayImage.setImageMatrix(scaleTransform);
                } else {
                    overlayImage.setScaleType(scalType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showCloseButton() {
        if (!viewReady) return;
        // Uses the tint from setTintColor, which is 0 until it is set.
        closeButton.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the image with a slide-in, scale and fade-out animation.
     * Returns false while the view is not ready or an animation is running.
     */
    public boolean showPhotoAnimated(Drawable image, ImageView.ScaleType scalType, Matrix scaleTransform) {
        if (!viewReady) return false;
        if (animating) {
            return false;
        }
        // Busy is reported before any work. It is cleared only when the final fade ends.
        if (listener != null) listener.onBusyChanged(true);

        photoImage.setImageDrawable(image);
        if (scalType != null) {
            if (scalType == ImageView.ScaleType.MATRIX && scaleTransform != null) {
                photoImage.setScaleType(scalType);
                photoImage.setImageMatrix(scaleTransform);
            } else {
                photoImage.setScaleType(scalType);
            }
        }
        // Posted so that the photo view has a measured size before the scale is computed.
        photoImage.post(new Runnable() {
            @Override
            public void run() {
                photoImage.clearAnimation();
                LayoutUtils.resetConstraints(photoImage);

                int w = photoImage.getMeasuredWidth();
                int h = photoImage.getMeasuredHeight();
                // The fit factor of the photo into the card from the last updateCardLayout. Float
                // division by a zero measured size gives infinity, not an exception.
                float ratio = Math.min(computedWidth / (float) w, computedHeight / (float) h);
                ratio = Math.min(ratio, 1);
                ratio = Math.max(ratio, 1);

                // The photo starts at 60% of the target scale, and scaler grows it back to the
                // full scale.
                photoImage.setScaleX(.6f * ratio);
                photoImage.setScaleY(.6f * ratio);

                final PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, .6f * ratio, ratio);
                final PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, .6f * ratio, ratio);

                final ObjectAnimator scaler = ObjectAnimator.ofPropertyValuesHolder(photoImage, pvhX, pvhY);
                final ObjectAnimator fada = ObjectAnimator.ofFloat(photoImage, View.ALPHA, 0);
                // Slides in from 1.5 view widths to the left of its place.
                final ObjectAnimator mover = ObjectAnimator.ofFloat(photoImage, View.TRANSLATION_X, -1.5f * photoImage.getWidth(), 0);

                mover.setDuration(getResources().getInteger(R.integer.photoAnimationDuration));
                scaler.setDuration(getResources().getInteger(R.integer.photoAnimationDuration));
                // The fade starts 200 ms after the scale ends, because the set plays its animators
                // one after another.
                fada.setStartDelay(200);
                fada.setDuration(getResources().getInteger(R.integer.photoAnimationDuration));

                fada.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) listener.onBusyChanged(false);
                        photoImage.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                final AnimatorSet animatorSet = new AnimatorSet();
                // Slide, then scale, then fade: with a duration d, the photo is on screen for
                // about 3d + 200 ms, starting d/2 after the post runs.
                animatorSet.playSequentially(mover, scaler, fada);
                final int duration = getResources().getInteger(R.integer.photoAnimationDuration);
                // The photo becomes visible only when the delayed start fires, so it never appears
                // before the slide begins.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        photoImage.setVisibility(View.VISIBLE);
                        animatorSet.start();
                    }
                }, duration / 2);
            }
        });
        return true;
    }

    /**
     * Shows the front and back images with a flip animation
     */
    public void showImages(Drawable frontImage, ImageView.ScaleType frontImageScaleType, Matrix frontImageMatrix,
                           Drawable backImage, ImageView.ScaleType backImageScaleType, Matrix backImageMatrix) {
        if (!viewReady) return;
        if (listener != null) listener.onBusyChanged(true);

        // With tag version 2, a fixed tag animation plays instead of the flip, and the drawables
        // and scale types passed in are ignored.
        int tag_ver = TagReader.detectTagVersion(DocumentReaderManager.getInstance().latestResults);
        if (tag_ver == 2) {
            this.frontImage.setImageDrawable(getResources().getDrawable(R.drawable.tag_animation_image));
            // Starts 280 px up, fades in over 400 ms, moves to 300 px down over 1200 ms after 200
            // ms, then fades out over 400 ms after another 200 ms: 2400 ms in total before busy is
            // cleared.
            this.frontImage.setTranslationY(-280);
            AnimatorSet animatorSet = new AnimatorSet();

            final ObjectAnimator infade = ObjectAnimator.ofFloat(this.frontImage, View.ALPHA, 1);
            infade.setDuration(400);

            final ObjectAnimator movedown = ObjectAnimator.ofFloat(this.frontImage, View.TRANSLATION_Y, -280, 300);
            movedown.setInterpolator(new AccelerateDecelerateInterpolator());
            movedown.setDuration(1200);
            movedown.setStartDelay(200);

            final ObjectAnimator fada = ObjectAnimator.ofFloat(this.frontImage, View.ALPHA, 0);
            fada.setStartDelay(200);
            fada.setDuration(400);

            animatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (listener != null) {
                        listener.onBusyChanged(false);
                    }
                }
            });


            animatorSet.playSequentially(infade, movedown, fada);
            this.frontImage.setVisibility(View.VISIBLE);
            animatorSet.start();
            return;
        }
        photoImage.clearAnimation();
        // The property animation starts on its own on the next frame, fading the photo over 300
        // ms.
        photoImage.animate().alpha(0).setDuration(300);
        this.frontImage.setImageDrawable(frontImage);
        this.backImage.setImageDrawable(backImage);

        if (frontImageScaleType != null) {
            if (frontImageScaleType == ImageView.ScaleType.MATRIX && frontImageMatrix != null) {
                this.frontImage.setScaleType(frontImageScaleType);
                this.frontImage.setImageMatrix(frontImageMatrix);
            } else {
                this.frontImage.setScaleType(frontImageScaleType);
            }
        }

        if (backImageScaleType != null) {
            if (backImageScaleType == ImageView.ScaleType.MATRIX && backImageMatrix != null) {
                this.backImage.setScaleType(backImageScaleType);
                this.backImage.setImageMatrix(backImageMatrix);
            } else {
                this.backImage.setScaleType(backImageScaleType);
            }
        }

        synchronized (lock) {
            // Set under the shared lock for the whole flip; showPhotoAnimated refuses to start
            // until the back flip ends.
            animating = true;
        }

        // The flip sets are loaded now, but their targets are set only after the front image's
        // fade-in ends.
        final AnimatorSet animationFront = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flipFront);
        final AnimatorSet animationBack = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.flipBack);

        animationBack.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops here once the fragment is detached, because getResources below needs an
                // attached fragment.
                if (!isAdded()) {
                    return;
                }
                synchronized (lock) {
                    animating = false;
                }

                // After the flip, the back image fades out over the flip duration, and busy is
                // cleared when that fade ends.
                DocumentPreviewFragment.this.backImage.animate()
                        .alpha(0.f)
                        .setDuration(getResources().getInteger(R.integer.flipDuration))
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (listener != null) {
                                    listener.onBusyChanged(false);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Scaling the camera distance by density keeps the 3D flip's perspective alike across
        // screen densities; a larger distance gives less distortion.
        float scale = getResources().getDisplayMetrics().density * getResources().getInteger(R.integer.cameraDistance);
        this.frontImage.setCameraDistance(scale);
        this.backImage.setCameraDistance(scale);


        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        // Fill-after keeps the front image at full alpha once the fade-in is over.
        alpha.setFillAfter(true);
        alpha.setDuration(getResources().getInteger(R.integer.flipDuration));
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same detach guard: targets and starts are skipped when the fragment is gone.
                if (!isAdded()) {
                    return;
                }

                animationFront.setTarget(DocumentPreviewFragment.this.frontImage);
                animationBack.setTarget(DocumentPreviewFragment.this.backImage);

                // The front and back flips start together, on the front's fade-in end.
                animationFront.start();
                animationBack.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        this.frontImage.setVisibility(View.VISIBLE);
        this.frontImage.startAnimation(alpha);
    }


    public void setDocumentImage(Drawable documentImage, ImageView.ScaleType scaleType, Matrix scaleTransform) {
        if (!viewReady) return;
        this.documentImage.setImageDrawable(documentImage);
        if (scaleType != null) {
            if (scaleType == ImageView.ScaleType.MATRIX && scaleTransform != null) {
                this.documentImage.setScaleType(scaleType);
                this.documentImage.setImageMatrix(scaleTransform);
            } else {
                this.documentImage.setScaleType(scaleType);
            }
        }
    }

    public void showDocument(int hologramVal, Drawable doc, double bias, ImageView.ScaleType scaleType, Matrix scaleTransform) {
        // A new HologramAnimator drives documentImage and hologramView on every call.
        // releaseHologram resets it.
        hologramController = new HologramAnimator(documentImage, hologramView);
        setDocumentImage(doc, scaleType, scaleTransform);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) documentImage.getLayoutParams();
        // Three quarters of the card's width, dividing first: a width of 1001 gives 250 * 3 = 750.
        layoutParams.width = this.getCardRect().width() / 4 * 3;
        documentImage.setLayoutParams(layoutParams);
        // A fixed distance of 2000 scaled by density keeps the hologram rotation's perspective
        // even across devices.
        float scale = getResources().getDisplayMetrics().density * 2000;
        documentImage.setCameraDistance(scale);
        // A bias of exactly 1 keeps the layout's own bias. Any other value is halved as a
        // percentage; for example, 60 becomes 0.3.
        if (bias != 1) {
            ConstraintLayout.LayoutParams lParams = (ConstraintLayout.LayoutParams) documentImage.getLayoutParams();
            lParams.verticalBias = (float) (bias * 50 / 100);
            documentImage.setLayoutParams(lParams);
        }
        hologramController.startRotation(hologramVal);
    }

    public void setLivenessRects(List<NormalizedRect> rects) {
        if (hologramView == null) return;
        // Null or empty lists hide the view and clear its rectangles.
        if (rects != null && rects.size() > 0) {
            hologramView.setVisibility(View.VISIBLE);
            hologramView.setDocLivenessRects(rects);
        } else {
            hologramView.setVisibility(View.INVISIBLE);
            hologramView.clearRects();
        }
    }

    public void releaseHologram() {
        // Nothing to release; a second call returns at once.
        if (hologramController == null) return;
        hologramController.reset();
        hologramController = null;
    }

    public void setProgressVisible(boolean show) {
        if (!viewReady) return;
        if (show) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike the INVISIBLE used elsewhere, also removes the bar from layout.
            progressBar.setVisibility(View.GONE);
        }
    }

    public ImageView getIconImage() {
        return iconImage;
    }

    public void setSecondaryOffset(double value) {
        this.secondaryOffset = value;
    }

    public void setDimensionHelper(Scenario helper) {
        this.dimensionHelper = helper;
    }

    public void setFullSize(Boolean fullSize) {
        // A null Boolean counts as false.
        this.fullSize = fullSize != null && fullSize;
    }

    public void setGuidelineOffset(double value) {
        this.guidelineOffset = value;
    }

    public void setMessageOffset(double value) {
        this.messageOffset = value;
    }

    public void setUseGuideline(boolean guidelineMode) {
        this.guidelineMode = guidelineMode;
    }

    public void setCardRatio(double value) {
        this.cardRatio = value;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    public void setStrokeWidth(int value) {
        this.strokeWidth = value;
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.strokeCap = cap;
    }

    /**
     * Stays null until setStrokeColor. Once set, it wins over the colour passed to showCard.
     */
    private Integer strokeTint;

    public void setStrokeColor(int color) {
        this.strokeTint = color;
        // Also tints the current frame at once. Before a frame drawable exists, setFrameColor does
        // nothing, and the colour only affects frames built later.
        setFrameColor(color);
    }

    public void setSizeLimit(int limit) {
        this.sizeLimit = limit;
    }

    public void setShapeType(int type) {
        this.shapeType = type;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement PreviewCallback, or this cast throws when the fragment
        // attaches.
        listener = (PreviewCallback) getActivity();
        // Read in pixels and passed to ShapeFactory.computeSize.
        contentPadding = getResources().getDimension(R.dimen.contentPadding);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys default to 0, which equals Surface.ROTATION_0.
            orientation = bundle.getInt("Orientation", 0);
            width = bundle.getInt("Width", 0);
            height = bundle.getInt("Height", 0);
            bottomMargin = bundle.getInt("Bottom", 0);
            leftMargin = bundle.getInt("Left", 0);
            rightMargin = bundle.getInt("Right", 0);
            topMargin = bundle.getInt("Top", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ROTATION_0 and ROTATION_270 both use the default layout; 180 and 90 have their own.
        int resId = R.layout.preview_layout;
        if (orientation == Surface.ROTATION_180) {
            resId = R.layout.preview_layout_180;
        } else if (orientation == Surface.ROTATION_90) {
            resId = R.layout.preview_layout_90;
        }
        View parentView = inflater.inflate(resId, container, false);
        // The root is rotated by the negative of RotationHelper.quarterTurnAngle(orientation).
        parentView.setRotation(-RotationHelper.quarterTurnAngle(orientation));

        if (orientation != Surface.ROTATION_0) {
            // Every orientation other than ROTATION_0, including ROTATION_180, swaps width and
            // height and centres the view in a RelativeLayout parent. The top and bottom margins
            // are applied as the left and right margins.
            RelativeLayout.LayoutParams parentLp = new RelativeLayout.LayoutParams(height, width);
            int variance = Math.abs(height - width) / 2;
            parentLp.setMargins(topMargin, 0, bottomMargin, 0);
            parentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentView.setLayoutParams(parentLp);
        }
        bindViews(parentView);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so the bias and constraint helpers run after the first layout, using offsets the
        // host set before the view was created.
        view.post(() -> {
            BiasHelper.applyBias(titleText, guidelineOffset, orientation);
            ConstraintHelper.applyConstraints(subtitleText, guidelineOffset, secondaryOffset, orientation, titleText.getId());
            PercentBiasHelper.setPercentBias(messageText, messageOffset);
        });
        // viewReady is set before the posted helpers run, and before onViewReady, so the host can
        // call setters from that callback.
        viewReady = true;
        onSetupComplete();
        if (listener != null) listener.onViewReady();
    }

    /**
     * An empty hook called once the view is ready; it is final, so subclasses cannot fill it.
     */
    public final void onSetupComplete() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the rectangle overlay to redraw when the fragment returns to the foreground.
        rectangleView.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hologram animation is reset on every pause.
        releaseHologram();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means animation ends, clicks and touches arriving after detach do
        // nothing, since every use checks for null.
        listener = null;
    }

    /**
     * Forwards the tapped view's id, so the host tells the eleven buttons apart by resource id.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) listener.onButtonClick(v.getId());
        }
    };

    public View hintView;

    /**
     * Each id must exist in all three layouts; a missing button is null, and its
     * setOnClickListener call would throw.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindViews(View v) {
        fadeLayout = v.findViewById(R.id.fadeLayout);
        topGroupLayout = v.findViewById(R.id.topGroupLayout);
        bottomGroupLayout = v.findViewById(R.id.bottomGroupLayout);
        progressBar = v.findViewById(R.id.progressBar);
        titleText = v.findViewById(R.id.titleText);
        subtitleText = v.findViewById(R.id.subtitleText);
        messageText = v.findViewById(R.id.messageText);
        frontImage = v.findViewById(R.id.frontImage);
        backImage = v.findViewById(R.id.backImage);
        photoImage = v.findViewById(R.id.photoImage);
        overlayImage = v.findViewById(R.id.overlayImage);
        documentImage = v.findViewById(R.id.documentImage);
        hologramView = v.findViewById(R.id.hologramView);
        nextButton = v.findViewById(R.id.nextButton);
        prevButton = v.findViewById(R.id.prevButton);
        zoomInButton = v.findViewById(R.id.zoomInButton);
        zoomOutButton = v.findViewById(R.id.zoomOutButton);
        rotateButton = v.findViewById(R.id.rotateButton);
        closeButton = v.findViewById(R.id.closeButton);
        footerLayout = v.findViewById(R.id.footerLayout);
        rectangleView = v.findViewById(R.id.rectangleView);
        cardLayout = v.findViewById(R.id.cardLayout);
        rootLayout = v.findViewById(R.id.rootLayout);
        maskView = v.findViewById(R.id.maskView);
        iconImage = v.findViewById(R.id.iconImage);
        hintView = v.findViewById(R.id.hintView);
        statusText = v.findViewById(R.id.statusText);
        guideline = v.findViewById(R.id.guideline);
        closeButton.setOnClickListener(buttonClickListener);
        nextButton.setOnClickListener(buttonClickListener);
        prevButton.setOnClickListener(buttonClickListener);
        zoomInButton.setOnClickListener(buttonClickListener);
        zoomOutButton.setOnClickListener(buttonClickListener);
        rotateButton.setOnClickListener(buttonClickListener);
        captureButton = v.findViewById(R.id.captureButton);
        flashButton = v.findViewById(R.id.flashButton);
        maxButton = v.findViewById(R.id.maxButton);
        switchCameraButton = v.findViewById(R.id.switchCameraButton);
        retakeButton = v.findViewById(R.id.retakeButton);
        captureButton.setOnClickListener(buttonClickListener);
        flashButton.setOnClickListener(buttonClickListener);
        maxButton.setOnClickListener(buttonClickListener);
        switchCameraButton.setOnClickListener(buttonClickListener);
        retakeButton.setOnClickListener(buttonClickListener);
        // Colour 0 is fully transparent, so nothing shows until drawDetectionRect sets a colour.
        rectangleView.setDrawingColor(0);
        rectangleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The stored point is what drawDetectionRect draws at.
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (listener != null) listener.onPreviewTouch(event);
                // Returning true consumes the whole gesture, so rectangleView keeps receiving the
                // move and up events.
                return true;
            }
        });

    }

    // The scanner's own controls; their clicks reach the host through buttonClickListener.
    public ImageButton captureButton, flashButton, maxButton, switchCameraButton, retakeButton;

    public void setProcessing(boolean processing) {
        // Processing is shown only by the progress bar's visibility.
        setProgressVisible(processing);
    }

    public void setCaptureButtonEnabled(boolean enabled) {
        if (!viewReady) return;
        captureButton.setEnabled(enabled);
        captureButton.setImageAlpha(enabled ? 255 : 180);
    }

    public void setManualCaptureVisible(boolean visible) {
        if (!viewReady) return;
        captureButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSwitchCameraVisible(boolean visible) {
        if (!viewReady) return;
        switchCameraButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTorchButtonVisible(boolean visible) {
        if (!viewReady) return;
        flashButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setMaxButtonVisible(boolean visible) {
        if (!viewReady) return;
        maxButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSkipVisible(boolean visible) {
        if (!viewReady) return;
        retakeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setButtonsVisible(boolean visible) {
        if (!viewReady) return;
        footerLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setHintVisible(boolean visible) {
        if (!viewReady) return;
        hintView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setFrameVisible(boolean visible) {
        if (!viewReady) return;
        cardLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTorchIcon(Drawable icon) {
        if (!viewReady) return;
        flashButton.setImageDrawable(icon);
    }

    public void setMaxButtonIcon(Drawable icon) {
        if (!viewReady) return;
        maxButton.setImageDrawable(icon);
    }

    public void setSwitchCameraIcon(Drawable icon) {
        if (!viewReady) return;
        switchCameraButton.setImageDrawable(icon);
    }

    public void setCloseIcon(Drawable icon) {
        if (!viewReady) return;
        closeButton.setImageDrawable(icon);
    }

    public void setCaptureIcon(Drawable icon) {
        if (!viewReady) return;
        captureButton.setImageDrawable(icon);
    }

    /**
     * Flips the torch button's state and reports the click, so the host switches the torch.
     */
    public void toggleTorch() {
        if (!viewReady) return;
        // The selected state is flipped before the click, so the host reads the new state when it
        // handles the click.
        flashButton.setSelected(!flashButton.isSelected());
        flashButton.callOnClick();
    }

    public void showMessage(String message) {
        // null hides the message area.
        setMessageText(message == null ? null : new SpannableString(message));
    }

    /**
     * Shows the light hint in the message area: the icon above the text on the hint's colour,
     * hidden again after the duration.
     */
    public void showLightHint(int hintColor, Drawable icon, int textColor, int textSize, int duration) {
        if (!viewReady) return;
        messageText.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        messageText.setBackgroundColor(hintColor);
        messageText.setTextColor(textColor);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        messageText.setVisibility(View.VISIBLE);
        // resetStatus runs after the duration in milliseconds. Only the icon and background are
        // cleared, so the text colour and size set here remain. Each call queues its own reset.
        messageText.postDelayed(this::resetStatus, duration);
    }

    public void resetStatus() {
        if (!viewReady) return;
        messageText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        messageText.setBackground(null);
        messageText.setVisibility(View.INVISIBLE);
    }

    public void setHintAnimated(boolean animated) {
        if (!viewReady) return;
        // A LayoutTransition animates visibility and layout changes of the root's children; null
        // turns that off.
        rootLayout.setLayoutTransition(animated ? new LayoutTransition() : null);
    }

    public void setHintGravity(int gravity) {
        if (!viewReady) return;
        titleText.setGravity(gravity);
        subtitleText.setGravity(gravity);
    }

    public void setStatusImage(Drawable image) {
        if (!viewReady) return;
        statusText.setCompoundDrawablesWithIntrinsicBounds(null, image, null, null);
    }

    public void setStatusPosition(int position) {
        if (!viewReady) return;
        // Moves the status text by a pixel offset without changing its layout.
        statusText.setTranslationY(position);
    }

    public void setHelpImage(Drawable image) {
        if (!viewReady) return;
        documentImage.setImageDrawable(image);
    }

    public void setHelpBackground(Drawable background) {
        if (!viewReady) return;
        documentImage.setBackground(background);
    }

    /**
     * Shows the help animation after the delay and hides it after the duration. Returns false
     * while the view is not ready or when there is no animation.
     */
    public boolean showHelp(Drawable animation, int duration, int delay) {
        // Returns false without scheduling anything.
        if (!viewReady || animation == null) return false;
        setHelpImage(animation);
        documentImage.postDelayed(this::startHelpAnimation, delay);
        // Hidden at delay + duration from now; for example, delay 500 and duration 2000 show it at
        // 500 ms and hide it at 2500 ms. The long cast keeps the sum from overflowing an int.
        documentImage.postDelayed(() -> documentImage.setVisibility(View.INVISIBLE), (long) delay + duration);
        return true;
    }

    public void startHelpAnimation() {
        if (!viewReady) return;
        documentImage.setVisibility(View.VISIBLE);
        // Only Animatable drawables are started; a static image is simply shown.
        if (documentImage.getDrawable() instanceof Animatable) {
            ((Animatable) documentImage.getDrawable()).start();
        }
    }

    /**
     * The border drawable, or with none a stroke of the given width and colour, around the preview.
     */
    public void setBorder(Drawable border, double width, int color) {
        if (!viewReady) return;
        // A null border with a width of 0 or less clears the root background. The width is
        // truncated to whole pixels.
        if (border == null && width > 0) {
            GradientDrawable stroke = new GradientDrawable();
            stroke.setStroke((int) width, color);
            border = stroke;
        }
        rootLayout.setBackground(border);
    }

    /**
     * ShapeFactory.createShape reads strokeColor as the length of the corner lines.
     */
    public void setFrameLineLength(double length) {
        this.strokeColor = (int) length;
    }

    public void setFrameOffset(double offset) {
        if (!viewReady) return;
        // Shifts the frame by a pixel offset without changing its layout.
        cardLayout.setTranslationY((float) offset);
    }

    public void setFrameColor(int color) {
        // Tints the drawable built by updateCardLayout; it does nothing before showCard has run or
        // after the shape "none".
        if (!viewReady || cardLayout.getBackground() == null) return;
        cardLayout.getBackground().setTint(color);
    }

    public void setFrameDrawable(Drawable drawable) {
        if (!viewReady) return;
        // A foreground draws over the card's children, not behind them.
        cardLayout.setForeground(drawable);
    }

    public void setMask(Drawable mask) {
        // Goes through setOverlayImage with no scale type, so the overlay's current scaling is
        // kept.
        setOverlayImage(mask, null, null);
    }

    public void setCameraMirror(boolean mirror) {
        if (!viewReady) return;
        // The liveness rectangles are placed in camera image coordinates.
        hologramView.setScaleX(mirror ? -1 : 1);
    }

    /**
     * Shows the front then the back page image, each fading in after its delay and out again;
     * the host is busy until the back image has gone.
     */
    public void showNextPageAnimation(Drawable front, int frontDuration, int frontDelay, Drawable back, int backDuration, int backDelay) {
        if (!viewReady) return;
        // Busy is cleared only by the back image's final fade, so the host stays busy through both
        // pages.
        if (listener != null) listener.onBusyChanged(true);
        fadePageImage(frontImage, front, frontDuration, frontDelay, () -> { });
        // The back fade-in starts once the front has faded in and out; for example, frontDelay
        // 100, frontDuration 300 and backDelay 200 start it at 900 ms.
        fadePageImage(backImage, back, backDuration, (long) frontDelay + frontDuration * 2L + backDelay, () -> {
            if (listener != null) listener.onBusyChanged(false);
        });
    }

    /**
     * The image fades in after the delay, then out over the same duration, and end runs after the
     * fade-out. A null image still runs both fades while invisible, so end is always reached.
     */
    private void fadePageImage(ImageView view, Drawable image, int duration, long delay, Runnable end) {
        view.setImageDrawable(image);
        view.setAlpha(0f);
        view.setVisibility(image == null ? View.INVISIBLE : View.VISIBLE);
        view.animate().alpha(1).setStartDelay(delay).setDuration(duration).withEndAction(() ->
                view.animate().alpha(0).setStartDelay(0).setDuration(duration).withEndAction(end).start()).start();
    }

    /**
     * Contract the host activity implements. Every call comes from this fragment on the main
     * thread, and only while the host is attached.
     */
    public interface PreviewCallback {
        /**
         * Receives the resource id of any of the eleven bound buttons, including clicks forwarded
         * by tags and by clickNextButton or toggleTorch.
         */
        void onButtonClick(int id);

        /**
         * Each touch event on rectangleView, after its position has been stored.
         */
        void onPreviewTouch(MotionEvent event);

        /**
         * true when a photo, flip, tag or page animation starts; false when its last step ends.
         */
        void onBusyChanged(boolean busy);

        /**
         * Called from onViewCreated, after viewReady is set.
         */
        void onViewReady();
    }
}
