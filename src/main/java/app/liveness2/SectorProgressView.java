/*
 * Draws an oval outline with one highlighted ring sector that moves between sector positions.
 * setOvalRectF derives the outer arc bounds from the oval and sectorGap, and setSectorNumber
 * computes the sector's start angle and animates it. onDraw fills the sector between those outer
 * bounds and the inner oval and then strokes the oval, using the colors set through setOvalColor
 * and setTargetSectorColor.
 */
package app.liveness2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

public final class SectorProgressView extends SectorView {
    public Paint ovalPaint;
    /**
     * Current start angle of the highlighted sector, in degrees as Path.arcTo uses them.
     */
    public float sectorAngle2;
    public Paint targetPaint;

    public SectorProgressView(Context context) {
        super(context);
        initialize();
    }

    private void updateSectorAngle(float startAngle, float angleDelta, ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        // Adds a linear share of the delta for each animated value: with a start of -30, a delta
        // of -60 and a value of 30, the angle is -60, and the value 60 lands on the target.
        this.sectorAngle2 = (intValue * angleDelta) / 60.0f + startAngle;
        invalidate();
    }

    @Override
    public final void initialize() {
        Paint paint = new Paint();
        this.targetPaint = paint;
        paint.setStrokeWidth(this.ovalStroke);
        this.targetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.targetPaint.setAntiAlias(true);
        Paint paint2 = new Paint();
        this.ovalPaint = paint2;
        paint2.setStrokeWidth(this.ovalStroke);
        this.ovalPaint.setStyle(Paint.Style.STROKE);
        this.ovalPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.ovalRect == null) {
            return;
        }
        // The outer arc runs forward on the enlarged bounds and the inner arc runs back on
        // innerOvalRect; arcTo joins them with lines, so the filled path is a closed ring segment.
        this.sectorPath.reset();
        this.sectorPath.arcTo(this.boundsRect, this.sectorAngle2, this.sectorAngle);
        Path path = this.sectorPath;
        RectF rectF = this.innerOvalRect;
        float startAngle = this.sectorAngle2;
        float sweepAngle = this.sectorAngle;
        path.arcTo(rectF, startAngle + sweepAngle, -sweepAngle);
        canvas.drawPath(this.sectorPath, this.targetPaint);
        canvas.drawOval(this.ovalRect, this.ovalPaint);
    }

    public void setOvalColor(int color) {
        this.ovalPaint.setColor(color);
    }

    @Override
    public void setOvalRectF(RectF rectF) {
        super.setOvalRectF(rectF);
        RectF oval = this.ovalRect;
        if (oval == null) {
            return;
        }
        float gap = this.sectorGap;
        this.boundsRect = new RectF(oval.left - gap, oval.top - gap, oval.right + gap, oval.bottom + gap);
    }

    @Override
    public void setSectorNumber(int number) {
        int previousNumber = this.sectorNumber;
        super.setSectorNumber(number);
        // The first assignment, when the previous number is -1, jumps straight to the target
        // without animating.
        if (previousNumber == -1) {
            this.sectorAngle2 = this.sectorAngle * -number + this.sectorOffset;
            return;
        }
        float angle = this.sectorAngle;
        float offset = this.sectorOffset;
        final float fromAngle = angle * -previousNumber + offset;
        // Example with sectorAngle 30 and offset 0: moving from sector 1 to sector 3 gives a
        // from-angle of -30 and a delta of -60, animated through the values 1 to 60 over 500 ms
        // with deceleration.
        final float angleDelta = -number * angle + offset - fromAngle;
        ValueAnimator animator = ValueAnimator.ofInt(1, 60);
        animator.setDuration(500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                SectorProgressView.this.updateSectorAngle(fromAngle, angleDelta, valueAnimator);
            }
        });
        animator.start();
    }

    public void setTargetSectorColor(int color) {
        this.targetPaint.setColor(color);
    }
}
