/*
 * Draws the face-capture overlay by stacking four full-size children in one ConstraintLayout: a
 * background oval, a progress ring, a target-sector view and a guide oval. setNumSectors adds a
 * separate layer of sector views above them. initOvalAreas maps two frame-space OvalAreas into
 * view coordinates and stores them as innerOvalArea and outerOvalArea, which setStage,
 * setFaceHoldStill, startGuideAnimation and animateOvalTo then read, so it must run first. Stage
 * changes drive 250 ms ValueAnimators that resize the oval across the children. The animating flag
 * keeps the overlay and guide animations from starting twice.
 */
package com.ralnevio.facesdk.view;

import app.liveness.ViewStyleables;
import app.liveness.ViewAttrIds;
import app.liveness.AppServices;
import app.liveness.DimenRes;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.liveness2.OvalArea;
import app.liveness2.SectorProgressView;
import app.liveness2.ProcessingStage;
import app.liveness2.FeedbackMessage;
import app.liveness2.SectorView2;
import app.liveness2.FaceGuideView;

import app.style.StyleResolver;

import hc.ColorKey;

import java.util.ArrayList;
import java.util.List;

import app.faceview.FaceAreaHideListener;
import app.faceview.FaceAreaAnimEndListener;
import app.faceview.FaceAreaShowListener;
import app.faceview.FaceOvalView;
import app.faceview.CircularProgressView;

public final class FaceAreaView extends FrameLayout {

    /**
     * View-space ovals from initOvalAreas: inner comes from the first OvalArea and outer from the
     * second. Both stay null until that call succeeds.
     */
    public RectF innerOvalArea;
    public RectF outerOvalArea;
    /**
     * Frame-to-view scale and frame size saved by initOvalAreas, so animateOvalTo can map a
     * rectangle the same way createOvalRect does.
     */
    public float scaleX;
    public float scaleY;
    public int frameWidth;
    public int frameHeight;

    /**
     * Normal shows the ring around the outer oval. Any other stage shows the target view and
     * shrinks the oval toward the inner area. The Near stage also makes setFaceHoldStill do
     * nothing.
     */
    public ProcessingStage stage = ProcessingStage.eFL_ProcessingStage_Normal;
    /**
     * Last index accepted by setCurrSector. Because it starts at -1, the first valid index always
     * updates the sectors.
     */
    public int currentSector = -1;

    //Views
    public FaceOvalView backgroundView;
    public CircularProgressView ringView;
    public SectorProgressView targetView;
    /**
     * Filled by setNumSectors. Each entry also sits in the tagged sectors layout.
     */
    public final ArrayList<SectorView2> sectorViews = new ArrayList<>();
    public FaceGuideView guideOvalView;

    //Colors
    public int overlayColorDark;
    public int overlayColorLight;
    /**
     * Set by applyColorScheme. The two stroke colors give the ring border, chosen by
     * faceHoldStill; sectorActiveColor paints the sector views.
     */
    public int sectorActiveColor;
    public int strokeActiveColor;
    public int strokeNormalColor;

    //Sector numbers
    public final int[] sectorIds = {1, 2, 3, 4, 5, 6, 7, 8};

    //Flags
    public boolean animating;
    /**
     * Only markLightStateEnabled sets this; it makes setLightState use fixed colors instead of the
     * theme colors.
     */
    public boolean lightStateEnabled;
    public boolean faceHoldStill;
    public boolean backgroundOverlayTransparent;

    /**
     * Theme colors are read before the children are built. The sector layer is not created here;
     * setNumSectors adds it later.
     */
    public FaceAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context);
        initViews();
    }

    /**
     * Bounds are center plus or minus axis, scaled, then shifted by half the gap between view size
     * and frame size. Example: view 1080 wide, frame 720, scaleX 1, center.x 360, axis.x 100 gives
     * left 260+180=440 and right 640. A null view gives an empty rect.
     */
    public static RectF createOvalRect(FaceAreaView faceAreaView, OvalArea ovalArea, float scaleX, float scaleY, int frameWidth, int frameHeight) {

        if (faceAreaView == null) {
            return new RectF(0, 0, 0, 0);
        }

        float leftToCenter = (faceAreaView.getWidth() - frameWidth) / 2f;
        float topToCenter = (faceAreaView.getHeight() - frameHeight) / 2f;
        int startX = ovalArea.center.x - ovalArea.axis.x;
        int endX = ovalArea.center.x + ovalArea.axis.x;
        int startY = ovalArea.center.y - ovalArea.axis.y;
        int endY = ovalArea.center.y + ovalArea.axis.y;

        return new RectF(startX * scaleX + leftToCenter, startY * scaleY + topToCenter, endX * scaleX + leftToCenter, endY * scaleY + topToCenter);
    }

    public static FaceGuideView getGuideView(FaceAreaView view) {
        return view.guideOvalView;
    }

    /**
     * Always passes isToHostVideo as false.
     */
    public static void startOvalTransition(Animator.AnimatorListener listener, RectF startOval, RectF endOval, FaceAreaView view) {
        view.animateOvalTransition(startOval, endOval, false, listener);
    }

    public static RectF getOuterOvalArea(FaceAreaView view) {
        return view.outerOvalArea;
    }

    public static SectorProgressView getTargetView(FaceAreaView view) {
        return view.targetView;
    }

    /**
     * Returns the field itself, so callers see and change the same list this view iterates.
     */
    public static List<SectorView2> getSectorViews(FaceAreaView view) {
        return view.sectorViews;
    }

    /**
     * Replaces the sector layer: the old tagged layout is removed and a new one is built. Each
     * sector starts fully transparent in sectorActiveColor. sectorIds holds eight numbers, so
     * numSectors must stay within 8.
     */
    public void setNumSectors(int numSectors) {
        View view = findViewWithTag("SectorsConstraintLayout");
        this.removeView(view);

        ConstraintLayout layout = new ConstraintLayout(getContext());
        layout.setTag("SectorsConstraintLayout");
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        for (int i = 0; i < numSectors; i++) {
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            SectorView2 sectorView2 = new SectorView2(getContext());
            sectorView2.setNumSectors(numSectors);
            sectorView2.setSectorNumber(sectorIds[i]);
            sectorView2.setLayoutParams(params2);
            sectorView2.setColor(sectorActiveColor);
            layout.addView(sectorView2);
            sectorView2.setAlpha(0f);
            sectorViews.add(sectorView2);
        }
        // Added after the layout from initViews, so the sectors draw above the oval, ring, target
        // and guide views.
        addView(layout);
        invalidate();
    }

    /**
     * Also redraws every child view. The children are skipped while backgroundView is still null,
     * that is before initViews has built them.
     */
    @Override
    public final void invalidate() {
        super.invalidate();

        if (backgroundView == null) return;
        backgroundView.invalidate();
        ringView.invalidate();
        targetView.invalidate();
        for (SectorView2 s : sectorViews) {
            s.invalidate();
        }
    }

    /**
     * Reads the two overlay colors from the theme, with fixed fallbacks. The finally block
     * recycles the TypedArray even if a read throws.
     */
    public final void loadAttributes(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(ViewStyleables.appName, ViewAttrIds.attrsGroupA);
        try {
            overlayColorDark = a.getColor(ViewAttrIds.attrStart, Color.parseColor("#A6000000"));
            overlayColorLight = a.getColor(ViewAttrIds.attrEnd, Color.parseColor("#F0FFFFFF"));
        } finally {
            a.recycle();
        }
    }

    /**
     * Grows a circle from the center of endRe up to endRe's height, in 250 ms. Both axes use the
     * height, so the result is a square bounds rect.
     */
    public final void animateOvalScale(final RectF endRe) {
        if (endRe == null) return;
        final float heightToAdd = endRe.height();

        ValueAnimator ovalAnimator = ValueAnimator.ofInt(1, 60);
        ovalAnimator.setDuration(250);
        ovalAnimator.setInterpolator(new DecelerateInterpolator());
        ovalAnimator.addUpdateListener(animation -> updateOvalAnimation(heightToAdd, endRe, animation));
        ovalAnimator.start();
    }

    private void updateOvalAnimation(final float heightToAdd, final RectF endRe, final ValueAnimator animation) {
        // The animated int runs 1..60, so progress runs from 1/60 to 1. Example: with endRe 600
        // high, the first frame is 10 across and the last is 600.
        float progress = ((Integer) animation.getAnimatedValue()).floatValue() / 60f;
        float currentHeight = heightToAdd * progress;
        float halfHeight = currentHeight / 2f;
        RectF currOval = new RectF(endRe.centerX() - halfHeight, endRe.centerY() - halfHeight, endRe.centerX() + halfHeight, endRe.centerY() + halfHeight);
        backgroundView.setOvalRect(currOval);
        ringView.setOvalRectF(currOval);
        invalidate();
    }

    /**
     * Normal resets the ring, hides the sectors and target, then grows the oval out to the outer
     * area. Other stages hide the ring and animate from the outer to the inner oval, with
     * FaceAreaShowListener called at the end.
     */
    public void setStage(ProcessingStage stage) {
        this.stage = stage;

        if (stage == ProcessingStage.eFL_ProcessingStage_Normal) {
            ringView.setOvalRectF(outerOvalArea);
            ringView.setVisibility(VISIBLE);

            for (SectorView2 sectorView2 : sectorViews) {
                sectorView2.setVisibility(INVISIBLE);
                sectorView2.setOvalRectF(null);
            }
            targetView.setOvalRectF(null);
            targetView.setVisibility(INVISIBLE);

            animateOvalScale(outerOvalArea);
            invalidate();
        } else {
            // Hold-still is cleared first so the ring's easing stops before the ring is hidden.
            clearHoldStill();
            ringView.setOvalRectF(null);
            ringView.setVisibility(INVISIBLE);
            targetView.setVisibility(VISIBLE);
            animateOvalTransition(outerOvalArea, innerOvalArea, true, new FaceAreaShowListener(this));
        }
    }

    /**
     * In the Near stage setFaceHoldStill returns early, but the ring's easing is still stopped
     * here.
     */
    public final void clearHoldStill() {
        setFaceHoldStill(false);
        ringView.stopEaseInOut();
    }

    public void setProgress(float progress) {
        ringView.setProgress(progress);
        for (SectorView2 sectorView2 : sectorViews) {
            sectorView2.setProgress(progress);
        }
    }

    public void setBackgroundOverlayTransparent(boolean isTransparent) {
        this.backgroundOverlayTransparent = isTransparent;
    }

    /**
     * With lightStateEnabled the colors are fixed and the theme colors are ignored. The
     * transparency flag is passed along to the background view.
     */
    public void setLightState(boolean isLight) {
        final int color;
        if (lightStateEnabled) {
            color = Color.parseColor(isLight ? "#F0FFFFFF" : "#A6000000");
        } else {
            color = isLight ? overlayColorLight : overlayColorDark;
        }
        backgroundView.setStrokeColor(color, backgroundOverlayTransparent);
    }

    public final void markLightStateEnabled() {
        this.lightStateEnabled = true;
    }

    /**
     * The normal stroke color goes to both the target oval and the ring. The ring border updates
     * right away from the current faceHoldStill. Existing sector views are recolored; sectors made
     * later take sectorActiveColor in setNumSectors.
     */
    public final void applyColorScheme(StyleResolver styleResolver) {
        this.targetView.setTargetSectorColor(styleResolver.getColor(ColorKey.CAMERA_SCREEN_SECTOR_TARGET, getResources()));
        this.targetView.setOvalColor(styleResolver.getColor(ColorKey.CAMERA_SCREEN_STROKE_NORMAL, getResources()));
        this.strokeActiveColor = styleResolver.getColor(ColorKey.CAMERA_SCREEN_STROKE_ACTIVE, getResources());
        this.strokeNormalColor = styleResolver.getColor(ColorKey.CAMERA_SCREEN_STROKE_NORMAL, getResources());
        this.ringView.setBorderColor(faceHoldStill ? strokeActiveColor : strokeNormalColor);
        this.sectorActiveColor = styleResolver.getColor(ColorKey.CAMERA_SCREEN_SECTOR_ACTIVE, getResources());
        for (SectorView2 _v : sectorViews) {
            _v.setColor(sectorActiveColor);
        }
        invalidate();
    }

    public RectF getOvalRectF() {
        return outerOvalArea;
    }

    public int getOverlayColor() {
        return backgroundView.getStrokeColor();
    }

    public final void setTargetViewNumSectors(int numSectors) {
        targetView.setNumSectors(numSectors);
    }

    /**
     * sector is a 0-based index mapped through sectorIds, so 0..7 is valid. Every sector view is
     * reset so no old state stays shown.
     */
    public void setTargetSector(int sector) {
        this.targetView.setSectorNumber(sectorIds[sector]);
        targetView.invalidate();
        for (SectorView2 v : sectorViews) {
            v.resetSector();
            v.invalidate();
        }
    }

    /**
     * Ignores indexes outside 0..7 and repeats of the current one. Example: sector 2 maps to
     * number 3; the view numbered 3 gets state 0 and the others state 1. All of them get isTarget
     * true only if the target view's number is 3.
     */
    public void setCurrSector(int sector) {
        if (sector < 0 || sector > 7) {
            return;
        }
        if (currentSector != sector) {
            currentSector = sector;
            for (SectorView2 v : sectorViews) {
                int n = sectorIds[sector];
                boolean isTarget = n == targetView.getSectorNumber();

                if (v.getSectorNumber() == n) {
                    v.setState(0, isTarget);
                } else {
                    v.setState(1, isTarget);
                }
                v.invalidate();
            }
        }
    }

    /**
     * Scale and frame size are stored even when the list is rejected. createOvalRect reads this
     * view's current size, so before layout the centering offsets are based on zero width and
     * height.
     */
    public final void initOvalAreas(ArrayList<OvalArea> ovalAreas, final float scaleX, final float scaleY, final int frameWidth, final int frameHeight) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        if (ovalAreas != null && ovalAreas.size() == 2) {
            this.innerOvalArea = createOvalRect(this, ovalAreas.get(0), scaleX, scaleY, frameWidth, frameHeight);
            this.outerOvalArea = createOvalRect(this, ovalAreas.get(1), scaleX, scaleY, frameWidth, frameHeight);
        } else {
            // Anything other than exactly two areas leaves the previous ovals, or null, in place.
            AppServices.getInstance().logger.log("Cannot init face area for empty oval area list");
        }
    }

    /**
     * animating is set here and cleared only in stopOverlayAnimation. startGuideAnimation and
     * animateOvalTo also check it.
     */
    public final void startOverlayAnimation() {
        if (animating) return;
        animating = true;
        backgroundView.showOval(getOvalRectF());
    }

    public final void stopOverlayAnimation() {
        if (!animating) return;
        animating = false;
        backgroundView.hideOval();
    }

    /**
     * Stops the guide, hides it, then clears the overlay animation and the animating flag.
     */
    public final void hideGuide() {
        guideOvalView.setAnimating(false, null);
        guideOvalView.setVisibility(GONE);
        stopOverlayAnimation();
    }

    public void setRotation(int bearings) {
    }

    /**
     * Does what the Normal branch of setStage does, but without animation. It also clears the
     * background oval and leaves the stored oval areas untouched.
     */
    public final void resetToNormal() {
        backgroundView.setOvalRect(null);
        ringView.setOvalRectF(null);
        ringView.setVisibility(VISIBLE);
        for (SectorView2 sectorView2 : sectorViews) {
            sectorView2.setVisibility(INVISIBLE);
            sectorView2.setOvalRectF(null);
        }
        targetView.setOvalRectF(null);
        targetView.setVisibility(INVISIBLE);
        stage = ProcessingStage.eFL_ProcessingStage_Normal;
        invalidate();
    }

    /**
     * The order of addView sets the draw order: the background is at the bottom and the guide oval
     * on top. All four children fill the parent.
     */
    public final void initViews() {
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        constraintLayout.setLayoutParams(params1);

        backgroundView = new FaceOvalView(getContext());
        ringView = new CircularProgressView(getContext());
        targetView = new SectorProgressView(getContext());
        guideOvalView = new FaceGuideView(getContext());

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        backgroundView.setLayoutParams(params2);
        ringView.setLayoutParams(params2);
        targetView.setLayoutParams(params2);
        guideOvalView.setLayoutParams(params2);

        constraintLayout.addView(backgroundView);
        constraintLayout.addView(ringView);
        constraintLayout.addView(targetView);
        constraintLayout.addView(guideOvalView);
        addView(constraintLayout);
    }

    /**
     * Needs outerOvalArea to be set. The guide is a square centered on the outer oval, with
     * half-side a third of its height. Example: height 900 gives half-side 300, a 600 by 600
     * square.
     */
    public final void startGuideAnimation() {
        if (animating) return;
        startOverlayAnimation();
        float height = outerOvalArea.height();
        float heightToAdd = height / 3.0f;
        RectF guideRect = new RectF(outerOvalArea.centerX() - heightToAdd, outerOvalArea.centerY() - heightToAdd, outerOvalArea.centerX() + heightToAdd, outerOvalArea.centerY() + heightToAdd);
        guideOvalView.setAnimating(true, guideRect);
        guideOvalView.setVisibility(VISIBLE);
        guideOvalView.invalidate();
    }

    /**
     * Ignored in the Near stage. Ring color and ring thickness both switch on the flag, and the
     * thickness comes from dimension resources.
     */
    public void setFaceHoldStill(boolean faceHoldStill) {
        if (stage == ProcessingStage.eFL_ProcessingStage_Near) return;
        this.faceHoldStill = faceHoldStill;
        this.ringView.setBorderColor(faceHoldStill ? strokeActiveColor : strokeNormalColor);
        this.ringView.setRingBounds(outerOvalArea, getResources().getDimension(faceHoldStill ? DimenRes.ringActive : DimenRes.ringNormal));
        this.ringView.invalidate();
    }

    public final void startHoldStill() {
        setFaceHoldStill(true);
        ringView.startEaseInOut();
    }

    /**
     * Nothing runs if either oval is null. heightToAdd is end minus start, so it is negative when
     * shrinking. The end listener receives both ovals, the flag and the caller's listener.
     */
    public final void animateOvalTransition(final RectF startOval, final RectF endOval, boolean isToHostVideo, Animator.AnimatorListener onFinishListener) {
        if (startOval == null || endOval == null) return;

        final float heightToAdd = endOval.height() - startOval.height();
        ValueAnimator ovalAnimator = ValueAnimator.ofInt(1, 60);
        ovalAnimator.setDuration(250);
        ovalAnimator.setInterpolator(new DecelerateInterpolator());
        ovalAnimator.addUpdateListener(animation -> updateTargetOval(startOval, heightToAdd, animation));
        ovalAnimator.addListener(new FaceAreaAnimEndListener(onFinishListener, endOval, startOval, this, isToHostVideo));
        ovalAnimator.start();
    }

    /**
     * A circle centered on startOval. Example: start 800 and end 500 give a diff of -300; the
     * first frame is 795 high and the last is 500.
     */
    private void updateTargetOval(final RectF startOval, final float heightToAdd, final ValueAnimator animation) {
        float progress = ((Integer) animation.getAnimatedValue()).floatValue() / 60f;
        float currentHeight = startOval.height() + (heightToAdd * progress);
        float halfHeight = currentHeight / 2f;
        RectF currOval = new RectF(startOval.centerX() - halfHeight, startOval.centerY() - halfHeight, startOval.centerX() + halfHeight, startOval.centerY() + halfHeight);
        backgroundView.setOvalRect(currOval);
        targetView.setOvalRectF(currOval);
        ringView.setOvalRectF(currOval);
        invalidate();
    }

    /**
     * Returns false while animating or before the inner oval exists. Otherwise the overlay starts
     * and the guide oval animates for 1000 ms; FaceAreaHideListener runs when it ends. Only
     * FitFaceIntoOval builds endOval; for other messages it stays null.
     */
    public final boolean animateOvalTo(final RectF endRect, final FeedbackMessage message, final Animator.AnimatorListener listener) {
        if (animating || innerOvalArea == null) return false;
        startOverlayAnimation();

        RectF currentOvalRect = null;
        if (message == FeedbackMessage.eFL_Message_FitFaceIntoOval) {
            Point newSize = new Point();
            // Casts truncate before halving. Example: width 201.6 becomes 201, and the half size
            // becomes 100.
            newSize.x = (int) endRect.width() / 2;
            newSize.y = (int) endRect.height() / 2;

            Point newCenter = new Point();
            newCenter.x = (int) endRect.centerX();
            newCenter.y = (int) endRect.centerY();

            float scaleX = this.scaleX;
            float scaleY = this.scaleY;
            int bitmapWidth = frameWidth;
            int bitmapHeight = frameHeight;
            int displayWidth = getWidth();
            int displayHeight = getHeight();
            float leftToCenter = (displayWidth - bitmapWidth) / 2.0f;
            float topToCenter = (displayHeight - bitmapHeight) / 2.0f;

            int startX = newCenter.x - newSize.x;
            int endX = newCenter.x + newSize.x;
            int startY = newCenter.y - newSize.y;
            int endY = newCenter.y + newSize.y;

            // endRect is mapped as frame coordinates, with the same scale and centering as
            // createOvalRect.
            currentOvalRect = new RectF(startX * scaleX + leftToCenter,
                    startY * scaleY + topToCenter,
                    endX * scaleX + leftToCenter,
                    endY * scaleY + topToCenter);

            currentOvalRect.left = this.getWidth() - currentOvalRect.right;
            currentOvalRect.right = this.getWidth() - currentOvalRect.left;
        }

        final RectF endOval = currentOvalRect;
        final RectF startOval = this.innerOvalArea;
        final int ovalWidth = (int) (startOval.right - startOval.left);
        final int ovalHeight = (int) (startOval.bottom - startOval.top);
        final float initialScale = 0.5f;
        final float finalScale = 1.6f;
        // ovalWidth / 2 is integer division, so the center can be half a pixel left of the exact
        // center.
        final int oldOvalX = (int) (startOval.left + ovalWidth / 2);
        final int oldOvalY = (int) (startOval.top + ovalHeight / 2);
        // MoveAway starts at 1.6 times the inner oval and shrinks to it. Every other message
        // starts at 0.5 and grows.
        final float startScale = message == FeedbackMessage.eFL_Message_MoveAway ? finalScale : initialScale;
        guideOvalView.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(1, 60);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> updateOvalFrame(message, endOval, ovalWidth, ovalHeight, startScale, oldOvalX, oldOvalY, animation));
        animator.addListener(new FaceAreaHideListener(this, listener));
        animator.start();
        return true;
    }

    /**
     * FitFaceIntoOval slides a rect the size of the inner oval from endOval's corner toward the
     * inner oval's corner. Other messages scale around the inner center. Example: startScale 0.5
     * at fraction 0.5 gives scale 0.75, so a 400-wide oval has half-width 150.
     */
    private void updateOvalFrame(FeedbackMessage message, RectF endOval, int ovalWidth, int ovalHeight, float startScale, int oldOvalX, int oldOvalY, final ValueAnimator animation) {

        float animatedFraction = ((Integer) animation.getAnimatedValue()).floatValue() / 60f;
        if (message == FeedbackMessage.eFL_Message_FitFaceIntoOval) {
            int newLeft = (int) (endOval.left + (innerOvalArea.left - endOval.left) * animatedFraction);
            int newTop = (int) (endOval.top + (innerOvalArea.top - endOval.top) * animatedFraction);

            RectF currentOval = new RectF(newLeft, newTop, newLeft + ovalWidth, newTop + ovalHeight);
            guideOvalView.setOvalRectF(currentOval);
        } else {
            float finalScale = 1.0f;
            float animatedScale = startScale + (finalScale - startScale) * animatedFraction;
            float currentWidth = animatedScale * (ovalWidth / 2.0f);
            float currentHeight = animatedScale * (ovalHeight / 2.0f);
            RectF currentOval = new RectF(oldOvalX - currentWidth, oldOvalY - currentHeight, oldOvalX + currentWidth, oldOvalY + currentHeight);
            guideOvalView.setOvalRectF(currentOval);
        }
        guideOvalView.invalidate();
    }
}
