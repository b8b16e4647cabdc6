/*
 * Draws a filled circle bullet in the leading margin on the line where the span starts, and
 * reserves margin width for it on every line. It can draw in its own color, and it restores the
 * shared Paint's color and style after drawing.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class CircleBulletSpan implements LeadingMarginSpan {

    public final int gapWidth;
    public final int radius;
    public final boolean overrideColor;
    public final int color;
    /**
     * Static, so a single path is built on the first hardware-accelerated draw and reused by every
     * instance afterward.
     */
    public static Path circlePath;

    public CircleBulletSpan(int locRadius, int locGapWidth, int locColor) {
        gapWidth = locGapWidth;
        radius = locRadius;
        overrideColor = true;
        color = locColor;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom, CharSequence text,
                                  int start, int end, boolean first, Layout l) {
        Spanned spanned = (Spanned) text;
        int spanStart = spanned.getSpanStart(this);

        // Only the line where the span begins gets a bullet; wrapped lines keep the margin only.
        if (spanStart == start) {
            Paint.Style style = p.getStyle();
            int previousColor = 0;

            if (overrideColor) {
                previousColor = p.getColor();
                p.setColor(color);
            }

            p.setStyle(Paint.Style.FILL);

            // With radius 4, x 0 and dir 1, the hardware path is centered at 5.8 with radius 4.8,
            // while drawCircle is centered at 5 with radius 4. A dir of -1 places it to the left.
            if (c.isHardwareAccelerated()) {
                if (circlePath == null) {
                    circlePath = new Path();

                    circlePath.addCircle(0.0f, 0.0f, radius * 1.2f, Path.Direction.CW);
                }

                c.save();
                c.translate(x + dir * (radius * 1.2f + 1), (top + bottom) / 2.0f);
                c.drawPath(circlePath, p);
                c.restore();
            } else {
                c.drawCircle(x + dir * (radius + 1), (top + bottom) / 2.0f, radius, p);
            }

            // The Paint is shared with text drawing, so its color and style are put back.
            if (overrideColor) {
                p.setColor(previousColor);
            }

            p.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // With radius 4 and gap 10, the margin is 18.
        return 2 * radius + gapWidth;
    }
}
