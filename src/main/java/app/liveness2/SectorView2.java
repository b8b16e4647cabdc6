/*
 * Draws one sector of a ring around SectorView's inner oval, as a ring segment whose outer edge
 * grows with progress. setState fades the sector in (state 0) or out (state 1). setProgress
 * animates the outer edge toward the new progress, and onDraw builds the segment from boundsRect
 * and innerOvalRect.
 */
package app.liveness2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import app.liveness.AppServices;
import app.liveness.ColorRes;

public final class SectorView2 extends SectorView {
    public Paint paint;

    public int state = 1;
    public boolean isTarget;
    public int color;
    public float progress;

    public final void updateArcRect(float startProgress, float deltaProgress, ValueAnimator animation) {
        // The animated value runs 1 to 60, so the offset moves toward sectorGap times the new
        // progress; e.g. sectorGap 20, start 0.2, delta 0.5 gives about 4.17 at 1 and 14 at 60.
        float updatedProgress = sectorGap * deltaProgress * ((Integer) animation.getAnimatedValue()).intValue() / 60.0f
                + sectorGap * startProgress;
        this.boundsRect = new RectF(innerOvalRect.left - updatedProgress, innerOvalRect.top - updatedProgress, innerOvalRect.right + updatedProgress, innerOvalRect.bottom + updatedProgress);
        invalidate();
    }

    public SectorView2(Context context) {
        super(context);
    }

    @Override
    public final void initialize() {
        this.paint = new Paint();

        this.paint.setColor(getResources().getColor(ColorRes.sectorDefault));
        this.paint.setStrokeWidth(ovalStroke);
        this.paint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
        this.paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        this.color = color;
        // The colour is stored either way but only shown while the sector is the target set by the
        // last setState.
        this.paint.setColor(this.isTarget ? color : getResources().getColor(ColorRes.sectorDefault));
    }

    public final void resetSector() {
        AppServices.getInstance().logger.logInfo("Reset sector view");
        this.paint.setColor(getResources().getColor(ColorRes.sectorDefault));
        setAlpha(0.0f);
        setProgress(0.0f);
        this.state = 1;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = this.innerOvalRect;
        // Nothing is drawn while boundsRect equals the inner oval, since the segment would then
        // have zero width.
        if (rectF != null && !rectF.equals(this.boundsRect)) {
            int i = this.state;

            if (i != 1) {
                this.sectorPath.reset();

                // Sectors are laid out backwards from sectorOffset; e.g. sector 2 with 30-degree
                // sectors and offset 0 starts at -60 and spans to -30.
                float startingAngle = -this.sectorNumber * this.sectorAngle + this.sectorOffset;
                RectF rectF2 = this.boundsRect;
                float f = this.sectorAngle;
                this.sectorPath.arcTo(rectF2, startingAngle, f);
                // The inner arc runs back the other way, so the path closes into a ring segment
                // between the two ovals.
                this.sectorPath.arcTo(rectF, startingAngle + f, -f);
                canvas.drawPath(this.sectorPath, this.paint);
            }
        }
    }

    public final void setState(int state, boolean isTarget) {
        this.isTarget = isTarget;
        AppServices.getInstance().logger.logInfo("Set state: " + state + " is target: " + isTarget + " sector: " + this.sectorNumber);

        this.state = state;
        clearAnimation();

        // Only states 0 and 1 change alpha and colour; any other value just records the state and
        // the target flag.
        if (state != 0) {
            if (state == 1) {
                animate().alpha(0.0f).setDuration(250L);
                if (this.innerOvalRect != null) {
                    this.paint.setColor(getResources().getColor(ColorRes.sectorDefault));
                }
            }
        } else {
            animate().alpha(1.0f).setDuration(500L);
            if (this.innerOvalRect != null) {
                this.paint.setColor(isTarget ? this.color : getResources().getColor(ColorRes.sectorDefault));

                // This matches the end value of updateArcRect, so the edge appears at the current
                // progress without animating.
                float updatedProgress = this.progress * sectorGap;
                this.boundsRect = new RectF(this.innerOvalRect.left - updatedProgress, this.innerOvalRect.top - updatedProgress, this.innerOvalRect.right + updatedProgress, this.innerOvalRect.bottom + updatedProgress);
            }
        }
    }


    public void setProgress(final float progress) {
        AppServices.getInstance().logger.logInfo("Progress in view: " + progress + " prev progress: " + this.progress + " sector: " + this.sectorNumber + " alpha: " + getAlpha());

        final float prevProgress = this.progress;

        // Progress is stored before the null check, so a later setState(0) still places the edge
        // at it.
        this.progress = progress;

        if (this.innerOvalRect == null) return;

        final float deltaProgress = progress - prevProgress;

        ValueAnimator animator = ValueAnimator.ofInt(1, 60);
        animator.setDuration(100L);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addUpdateListener(animation -> updateArcRect(prevProgress, deltaProgress, animation));

        animator.start();
    }
}
