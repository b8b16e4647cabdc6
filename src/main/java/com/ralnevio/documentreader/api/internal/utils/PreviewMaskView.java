/*
 * Darkens the whole view except a rounded rectangle. setRect builds an inverse-filled path from
 * the rectangle and the radii from setRadius. onDraw clips to that path and fills it with black at
 * backgroundMaskAlpha. setRadius must be called first, because setRect does nothing while the
 * radii are null.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PreviewMaskView extends View {

    public final Paint maskPaint = new Paint();
    public Path maskPath;
    public int backgroundMaskAlpha;
    /**
     * Passed to Path.addRoundRect, which needs 8 values: an x and y radius for each corner,
     * clockwise from top-left.
     */
    public float[] cornerRadii;

    public PreviewMaskView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setRect has built a path.
        if (maskPath == null) {
            return;
        }

        canvas.drawPath(maskPath, maskPaint);
        canvas.clipPath(maskPath);
        canvas.drawColor(Color.argb(backgroundMaskAlpha, 0, 0, 0));
    }

    /**
     * Builds a new path each call but does not redraw. The mask changes on the next draw.
     */
    public void setRect(final Rect rect) {
        if (rect == null || cornerRadii == null) {
            return;
        }

        maskPath = new Path();
        maskPaint.setColor(Color.TRANSPARENT);
        maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        maskPath.addRoundRect(
                new RectF(rect),
                cornerRadii,
                Path.Direction.CW
        );
    }

    public void setBackgroundMaskAlpha(final int backgroundMaskAlpha) {
        this.backgroundMaskAlpha = backgroundMaskAlpha;
    }

    public void setRadius(final float[] cornerRadii) {
        this.cornerRadii = cornerRadii;
    }
}
