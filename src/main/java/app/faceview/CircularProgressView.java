/*
 * Draws a ring of four arcs around a face oval and animates how far the arcs close. setOvalRectF
 * derives the ring rectangle by growing an oval by half the stroke width and then by a resource
 * inset, and it resets progress. setProgress eases easeProgress toward a target through a short
 * animator, and onDraw turns that progress into arc gaps. A callback posted at construction starts
 * a view animation four seconds later; the animating flag stops starts and stops from repeating.
 */
package app.faceview;

import liveness.AnimationIds;
import app.liveness.AppServices;
import liveness.DimenIds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

public final class CircularProgressView extends View {
    private static final float SWEEP_ANGLE = 90.0f;
    private static final float PADDING = 20.0f;
    private static final float EASE_STEPS = 60.f;

    public final float inset;
    public final Path path = new Path();
    public final Handler handler = new Handler();

    public Paint paint;
    public RectF arcRect;
    public RectF strokeRect;

    public boolean animating;
    public float easeProgress = 0.0f;

    /**
     * Called per frame by the animator from setProgress, whose values run 1 to 60, so progress
     * reaches current plus diff on the last frame; e.g. current 0, diff 0.5, value 30 gives 0.25.
     */
    public final void updateEase(float current, float diff, ValueAnimator animation) {
        float animatedValue = (int) animation.getAnimatedValue();
        easeProgress = diff * animatedValue / EASE_STEPS + current;
        invalidate();
    }

    /**
     * Growing the rect by half the stroke puts the stroke's inner edge on the oval; arcRect is not
     * recomputed here, so the drawn ring keeps its old size until setOvalRectF runs.
     */
    public final void setRingBounds(RectF rect, float lineWidth) {
        if (rect != null) {
            strokeRect = new RectF(rect.left - lineWidth / 2, rect.top - lineWidth / 2,
                    rect.right + lineWidth / 2, rect.bottom + lineWidth / 2);
        }
        paint.setStrokeWidth(lineWidth);
    }

    public void setOvalRectF(RectF rect) {
        if (rect == null) {
            arcRect = null;
            return;
        }

        float lineWidth = paint.getStrokeWidth();
        // Example: oval left 100, stroke 8 and inset 12 give strokeRect left 96 and arcRect left
        // 84.
        strokeRect = new RectF(
                rect.left - lineWidth / 2, rect.top - lineWidth / 2,
                rect.right + lineWidth / 2, rect.bottom + lineWidth / 2);

        // Zero progress gives the shortest arcs, so a new oval starts with the widest gaps.
        easeProgress = 0.0f;
        arcRect = new RectF(strokeRect.left - inset, strokeRect.top - inset, strokeRect.right + inset, strokeRect.bottom + inset);
    }

    public CircularProgressView(Context context) {
        super(context);
        inset = context.getResources().getDimension(DimenIds.ringInset);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(getResources().getDimension(DimenIds.ringStroke));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        // The handler is created on the constructing thread, so startEaseInOut runs on that
        // thread's looper after 4000 ms.
        handler.postDelayed(this::startEaseInOut, 4000);
    }

    public final void startEaseInOut() {
        // The flag blocks a second load of the animation; stopEaseInOut clears it so a later start
        // works again.
        if (animating) {
            return;
        }
        animating = true;
        AppServices.getInstance().logger.log("startEaseInOutAnimation");
        Animation anim = AnimationUtils.loadAnimation(getContext(), AnimationIds.easeInOut);
        startAnimation(anim);
    }

    public final void stopEaseInOut() {
        if (!animating) {
            return;
        }
        animating = false;
        AppServices.getInstance().logger.log("stopEaseInOutAnimation");
        clearAnimation();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // There is not enough information to draw this view
        if (arcRect == null) {
            return;
        }

        // Reset on every draw so that arcs from earlier frames do not pile up in the path.
        path.reset();

        // Progress 0 gives shift 20, so each quarter arc starts 20 degrees in and sweeps 50,
        // leaving 40-degree gaps; 0.5 gives shift 10 and sweep 70; 1 closes the ring with four
        // 90-degree arcs; above 1 the arcs overlap.
        final float progressAngle = easeProgress * PADDING;
        final float shift = (PADDING - progressAngle);
        for (int i = 0; i < 4; ++i) {
            path.addArc(arcRect, shift + i * SWEEP_ANGLE, SWEEP_ANGLE - 2 * shift);
        }
        canvas.drawPath(path, paint);
    }

    public void setBorderColor(int color) {
        paint.setColor(color);
    }

    public void setProgress(float progress) {
        AppServices.getInstance().logger.log("Progress: " + progress);

        final float current = easeProgress;
        final float difference = progress - current;

        // Smooth the change from the current progress to the new one
        ValueAnimator animation = ValueAnimator.ofInt(1, (int) EASE_STEPS);
        animation.setDuration(100);
        animation.setInterpolator(new DecelerateInterpolator());
        // Each animator captures the start value and difference from its own call, so overlapping
        // calls each keep writing easeProgress until they end.
        animation.addUpdateListener(ea -> updateEase(current, difference, ea));
        animation.start();
    }
}
