/*
 * Dims the view around an oval. onDraw strokes the outline, draws a drawable and a black fill
 * faded by the current fill alpha, and then clips to the area outside the oval and floods it with
 * the stroke color. showOval and hideOval each cancel any running fade and start a 1-to-30 integer
 * animator. Each step of that animator sets the fill alpha, which onDraw reads on the next frame.
 */
package app.faceview;

import app.liveness.DrawableIds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

public final class FaceOvalView extends AbstractOvalView {

    public final Path path = new Path();
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    public Paint strokePaint;
    public Drawable drawable;
    public Paint fillPaint;

    public FaceOvalView(Context context) {
        super(context);
        // init runs a second time here, after field initializers, replacing the paints and
        // drawable made during the super call.
        init();
    }

    /// Transition from view to Oval view
    private void updateFadeIn(ValueAnimator animator) {
        int fadeInProgress = (int) animator.getAnimatedValue();
        // Steps 1 to 30 map to alpha 6 to 200 with integer division; e.g. step 15 gives 15*200/30
        // = 100.
        int alpha = fadeInProgress * 200 / 30;
        fillPaint.setAlpha(alpha);
        invalidate();
    }

    /// Transition from oval view to usual view
    private void updateFadeOut(ValueAnimator animator) {
        int fadeOutProgress = (int) animator.getAnimatedValue();
        // Mirrors the fade-in: step 1 gives 194, step 15 gives 100, step 30 gives 0, so the fill
        // ends fully transparent.
        int alpha = 200 - fadeOutProgress * 200 / 30;
        fillPaint.setAlpha(alpha);
        invalidate();
    }

    @Override
    public final void init() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.BLACK);
        // The fill starts transparent, so nothing is dimmed until showOval fades it in.
        fillPaint.setAlpha(0);

        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.f);

        drawable = ContextCompat.getDrawable(getContext(), DrawableIds.ovalOverlay);
    }

    public final void setStrokeColor(int color, boolean fillWithColor) {
        strokePaint.setColor(color);
        // With fillWithColor false the alpha is forced opaque; with true a translucent color keeps
        // its alpha, which also tints the area flooded by drawColor in onDraw.
        if (!fillWithColor) {
            strokePaint.setAlpha(255);
        }
        invalidate();
    }

    public final int getStrokeColor() {
        return strokePaint.getColor();
    }

    /**
     * The rect here only positions the drawable; the outline and mask use the rect from
     * setOvalRect, so they line up only when both get the same rect.
     */
    public final void showOval(RectF ovalRect) {
        if (ovalRect == null) {
            return;
        }
        // Both animators are cancelled so that a running fade-out cannot lower the alpha while
        // this fade-in raises it.
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
        if (drawable != null) {
            drawable.setBounds((int) ovalRect.left, (int) ovalRect.top, (int) ovalRect.right, (int) ovalRect.bottom);
        }
        fadeInAnimator = ValueAnimator.ofInt(1, 30);
        fadeInAnimator.setDuration(250L);
        fadeInAnimator.setInterpolator(new DecelerateInterpolator());
        fadeInAnimator.addUpdateListener(this::updateFadeIn);
        fadeInAnimator.start();
    }

    public final void hideOval() {
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
        fadeOutAnimator = ValueAnimator.ofInt(1, 30);
        fadeOutAnimator.setDuration(100L);
        fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
        fadeOutAnimator.addUpdateListener(this::updateFadeOut);
        fadeOutAnimator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getOvalRect() != null) {
            path.reset();
            path.addOval(getOvalRect(), Path.Direction.CW);
            // Inverse fill makes the path cover everything outside the oval, so drawPath and
            // clipPath act on the area around it.
            path.setFillType(Path.FillType.INVERSE_EVEN_ODD);

            canvas.drawOval(getOvalRect(), strokePaint);

            // The drawable takes the fill's alpha so it fades with the dimming, and it is skipped
            // at alpha 0.
            if (fillPaint.getAlpha() > 0 && drawable != null) {
                drawable.setAlpha(fillPaint.getAlpha());
                drawable.draw(canvas);
            }
            canvas.drawPath(path, fillPaint);
            canvas.clipPath(path);
        }

        // Without an oval this floods the whole view; with one, the clip limits it to the area
        // outside the oval.
        canvas.drawColor(strokePaint.getColor());
    }
}
