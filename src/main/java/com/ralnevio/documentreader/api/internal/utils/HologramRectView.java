/*
 * Draws rounded rectangles given in normalized coordinates, and fades the view in when a list
 * arrives while none is shown. setDocLivenessRects converts each rectangle to pixels using the
 * current view size and stores it with a Paint. onDraw draws only the entries whose paint has a
 * shader. clearRects drops the list and any fadeAnimator.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import docreader.result.NormalizedRect;

public class HologramRectView extends View {

    public List<PaintedRect> rects;
    public ValueAnimator fadeAnimator;
    public float cornerRadius;

    public HologramRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateCornerRadius();
    }

    /**
     * Animates the view's alpha from 0 to 1 over 250 ms. This animator is not stored in
     * fadeAnimator, so cancelAnimation does not stop it.
     */
    public final void animateIn() {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animator.setDuration(250);
        animator.start();
    }

    /**
     * posY is measured from the bottom, so y is flipped, and the results are truncated to whole
     * pixels. Example in a 1000x2000 view: posX 0.1, width 0.5, posY 0.2 and height 0.3 give x 100
     * to 600 and y 1600 to 1000. In the result, top is larger than bottom. Before layout, the size
     * is 0 and every rectangle collapses to 0.
     */
    public final RectF toRectF(NormalizedRect normalizedRect) {
        int width = getWidth();
        int height = getHeight();

        final float x1 = (int) (normalizedRect.posX * width);
        final float x2 = (int) (x1 + (normalizedRect.width * width));
        final float y1 = (int) ((1.f - normalizedRect.posY) * height);
        final float y2 = (int) (y1 - (normalizedRect.height * height));

        return new RectF(x1, y1, x2, y2);
    }

    public void cancelAnimation() {
        if (this.fadeAnimator != null && this.fadeAnimator.isRunning()) {
            this.fadeAnimator.cancel();
        }
        this.fadeAnimator = null;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        if (this.rects == null || this.rects.size() == 0) return;
        for (final PaintedRect paintedRect : this.rects) {
            if (paintedRect != null && paintedRect.getPaint() != null && paintedRect.getPaint().getShader() != null) {
                canvas.drawRoundRect(paintedRect.getRect(), cornerRadius, cornerRadius, paintedRect.getPaint());
            }
        }
    }

    /**
     * A null or empty list is ignored and the previous rectangles stay. Otherwise the stored list
     * is replaced as a whole, using the size the view has at call time.
     */
    public void setDocLivenessRects(final List<NormalizedRect> rects) {
        if (rects == null || rects.size() == 0) return;

        if (this.rects == null || this.rects.size() == 0) {
            animateIn();
        }

        this.rects = new ArrayList<>();
        for (final NormalizedRect normalizedRect : rects) {
            final RectF rectF = toRectF(normalizedRect);
            final Paint paint = new Paint();

            this.rects.add(new PaintedRect(rectF, paint));
        }
        invalidate();
    }

    /**
     * 10 dp in pixels, using the density at call time.
     */
    private float getRound() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    public void clearRects() {
        cancelAnimation();
        this.rects = null;
        invalidate();
    }

    public void updateCornerRadius() {
        this.cornerRadius = getRound();
    }

    public static class PaintedRect {
        public final RectF rect;
        public final Paint paint;

        public PaintedRect(final RectF rect, final Paint paint) {
            this.rect = rect;
            this.paint = paint;
        }

        public Paint getPaint() {
            return paint;
        }

        public RectF getRect() {
            return rect;
        }
    }
}
