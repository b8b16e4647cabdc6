/*
 * Draws a camera framing overlay: an outline that is either a full rounded rectangle or corner
 * brackets, an optional drawable fitted into the frame, an optional logo, and a black overlay over
 * everything outside the frame. updateFrame turns a raw frame rectangle into inset frame fields
 * and a clipping rectangle, then invalidates. onDraw reads those fields together with the style
 * fields set through the setters. Orientations 1 and 2 lay out the drawable and logo with swapped
 * axes and rotate the canvas by RotationHelper.quarterTurnAngle. If updateFrame is asked to
 * animate, a main-thread task clears the frame color after fadeAfter milliseconds.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.R;

import app.camera.DimenRes;

import app.rotation.RotationHelper;

public class DrawRectangleView extends View {

    public static final int FRAME_RECT_SHAPE = 0;
    public static final int FRAME_CORNERS_SHAPE = 1;
    public Path framePath = new Path();
    /**
     * Posted by updateFrame. It makes the outline invisible and redraws, and the color stays
     * transparent until setDrawingColor is called again.
     */
    public Runnable clearColorTask = new Runnable() {
        @Override
        public void run() {
            setDrawingColor(Color.TRANSPARENT);
            invalidate();
        }
    };
    /**
     * frameX, frameY, frameWidth and frameHeight are the outline geometry in view pixels, set only
     * by updateFrame.
     */
    public int frameY;
    public double framePositionMultiplier;
    public double docFrameRatio;
    public int frameWidth;
    public int frameHeight;
    public int frameX;
    public int frameWidthOffset;
    /*
    Drawing color
    */
    public int drawingColor = Color.WHITE;
    /*
    Stroke width for camera frame
    */
    public int strokeWidth = 10;
    /*
    Radius for rounded camera frame corners
    */
    public float cornerRadius;
    /*
    Length of horizontal and vertical frame lines for FRAME_CORNERS_SHAPE frame
    */
    public int cameraFrameLineLength;
    /*
    Delay after which the frame color is cleared
    */
    public int fadeAfter;

    /**
     * Bound to the main looper, so clearColorTask always runs on the UI thread, where invalidate
     * is allowed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint clearPaint;
    /*
    Background overlay alpha. From 0 - fully transparent, to 255 - fully opaque.
    */
    public int overlayAlpha;

    /**
     * Outer edge of the stroke: the frame grown by half the stroke on each side. onDraw keeps the
     * overlay out of this area.
     */
    public Rect clippingRect;
    public RectF clippingRectF;
    public Drawable customDrawable;
    public int margin;
    /**
     * Values 1 and 2 select the rotated layouts in drawCustomDrawable and drawLogo. Any other
     * value uses the upright layout.
     */
    public int orientation;
    public boolean showLogo;

    /**
     * Any value other than the two shape constants draws no outline, but the overlay is still
     * drawn.
     */
    public int shapeType;


    public DrawRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        shapeType = FRAME_RECT_SHAPE;
        // getDimension returns pixels as a float, and the cast drops the fraction.
        cameraFrameLineLength = (int) context.getResources().getDimension(DimenRes.frameLineLength);
        margin = (int) context.getResources().getDimension(DimenRes.logoMargin);
        clippingRect = new Rect();
        clippingRectF = new RectF(clippingRect);
        // Must run after clippingRect exists; onDraw divides by cornerRadius, so a zero radius
        // skips the division and keeps the plain radius.
        setCornerRadius(10);
    }

    /**
     * Builds four L-shaped brackets, each arm lineSize long. Each bracket starts with moveTo, so
     * the corners are not joined to each other. For example, (0,0,100,50) with lineSize 20 gives a
     * top-left bracket from (0,20) through (0,0) to (20,0).
     */
    public final Path createCornerPath(int left, int top, int right, int bottom, int lineSize) {
        Path path = new Path();
        //top left
        path.moveTo(left, top + lineSize);
        path.lineTo(left, top);
        path.lineTo(left + lineSize, top);
        //top right
        path.moveTo(right - lineSize, top);
        path.lineTo(right, top);
        path.lineTo(right, top + lineSize);
        //bottom left
        path.moveTo(left, bottom - lineSize);
        path.lineTo(left, bottom);
        path.lineTo(left + lineSize, bottom);
        //bottom right
        path.moveTo(right - lineSize, bottom);
        path.lineTo(right, bottom);
        path.lineTo(right, bottom - lineSize);
        return path;
    }

    /**
     * Scales the drawable to the frame while keeping the width-to-height ratio of its minimum
     * size, centres it, and draws it rotated for the current orientation. Any exception is logged
     * and skipped, so onDraw continues.
     */
    public final void drawCustomDrawable(Canvas canvas) {
        if (canvas == null || customDrawable == null) return;
        try {
            double drawableMinRatio;
            // Inverted for the rotated orientations so it is compared against the drawable's own
            // axes. For example, an 800x400 frame gives 2.0 upright and 0.5 in orientation 1.
            double frameRatio = (orientation == 1
                    || orientation == 2)
                    ? (double) frameHeight / (double) frameWidth
                    : (double) frameWidth / (double) frameHeight;
            int dsiredDrawableWidth;
            int dsiredDrawableHeight;
            drawableMinRatio = (double) customDrawable.getMinimumWidth() / (double) customDrawable.getMinimumHeight();
            // Upright example: a frame of 800x400 (ratio 2) and a square drawable (ratio 1) take
            // this branch, giving height 400 and width 400. The rotated branches match the other
            // frame side.
            if (frameRatio > drawableMinRatio) {
                if (orientation == 1
                        || orientation == 2) {
                    dsiredDrawableWidth = frameWidth;
                    dsiredDrawableHeight = (int) (dsiredDrawableWidth * drawableMinRatio);
                } else {
                    dsiredDrawableHeight = frameHeight;
                    dsiredDrawableWidth = (int) (dsiredDrawableHeight * drawableMinRatio);
                }
            } else {
                if (orientation == 1
                        || orientation == 2) {
                    dsiredDrawableHeight = frameHeight;
                    dsiredDrawableWidth = (int) (dsiredDrawableHeight / drawableMinRatio);
                } else {
                    dsiredDrawableWidth = frameWidth;
                    dsiredDrawableHeight = (int) (dsiredDrawableWidth / drawableMinRatio);
                }
            }
            // The rotated bounds swap the drawable's width and height and add frameX and frameY
            // with opposite signs. This is because the canvas is rotated afterwards about
            // (frameWidth/2, frameHeight/2).
            if (orientation == 1) {
                customDrawable.setBounds(
                        (frameWidth - dsiredDrawableHeight) / 2 + frameY,
                        (frameHeight - dsiredDrawableWidth) / 2 - frameX,
                        (frameWidth - dsiredDrawableHeight) / 2 + dsiredDrawableHeight + frameY,
                        (frameHeight - dsiredDrawableWidth) / 2 + dsiredDrawableWidth - frameX);
            } else if (orientation == 2) {
                customDrawable.setBounds(
                        (frameWidth - dsiredDrawableHeight) / 2 - frameY,
                        (frameHeight - dsiredDrawableWidth) / 2 + frameX,
                        (frameWidth - dsiredDrawableHeight) / 2 + dsiredDrawableHeight - frameY,
                        (frameHeight - dsiredDrawableWidth) / 2 + dsiredDrawableWidth + frameX);
            } else {
                customDrawable.setBounds(
                        frameX + (frameWidth - dsiredDrawableWidth) / 2,
                        frameY + (frameHeight - dsiredDrawableHeight) / 2,
                        frameX + (frameWidth - dsiredDrawableWidth) / 2 + dsiredDrawableWidth,
                        frameY + (frameHeight - dsiredDrawableHeight) / 2 + dsiredDrawableHeight);
            }
            // save and restore keep the rotation from affecting the logo and outline drawn after
            // this in onDraw.
            canvas.save();
            canvas.rotate(RotationHelper.quarterTurnAngle(orientation), frameWidth / 2, frameHeight / 2);
            customDrawable.draw(canvas);
            canvas.restore();
        } catch (java.lang.Exception e) {
            // Errors here, such as a drawable that cannot draw, are logged instead of breaking the
            // whole draw.
            DocumentReaderManager.getInstance().logger.log(e);
        }
    }

    /**
     * Example with strokeWidth 10 and framePadding 4 for (100,200,600,400): frameX is 109, frameY
     * is 209, frameWidth is 600-10-8=582 and frameHeight is 400-5-8=387. The clipping rect is then
     * (104,204,696,601). strokeWidth/2 is integer division, so a stroke of 9 adds 4.
     */
    public void updateFrame(int realFrameX, int realFrameY, int realFrameWidth, int realFrameHeight, boolean animate) {
        float padding = getResources().getDimension(DimenRes.framePadding);
        frameX = (int) (realFrameX + strokeWidth / 2 + padding);
        frameY = (int) (realFrameY + strokeWidth / 2 + padding);
        frameWidth = (int) (realFrameWidth - strokeWidth - padding * 2);
        frameHeight = (int) (realFrameHeight - strokeWidth / 2 - padding * 2);

        clippingRect = new Rect(frameX - strokeWidth / 2, frameY - strokeWidth / 2, frameX + frameWidth + strokeWidth / 2, frameY + frameHeight + strokeWidth / 2);
        clippingRectF = new RectF(clippingRect);

        // Removing any pending task first means repeated updates restart the fade delay instead of
        // stacking. With animate false, a pending fade is cancelled and the current color stays.
        handler.removeCallbacks(clearColorTask);
        if (animate) {
            handler.postDelayed(clearColorTask, fadeAfter);
        }

        invalidate();
    }

    /**
     * The logo layout is inflated and measured with no size limit on every draw. Upright, it sits
     * inside the frame's bottom-right corner, inset by margin, stroke width and half the corner
     * radius.
     */
    public final void drawLogo(Canvas canvas) {
        if (canvas == null || !showLogo) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.logo_layout, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        // The translation sets the logo's origin before rotation. That is why the rotated cases
        // use the measured height along x and the measured width along y.
        switch (this.orientation) {
            case 1:
                canvas.translate(frameX + view.getMeasuredHeight() + margin + strokeWidth,
                        frameY + frameHeight - view.getMeasuredWidth() - margin - cornerRadius / 2 - strokeWidth);
                break;
            case 2:
                canvas.translate(frameX + frameWidth - view.getMeasuredHeight() - margin - strokeWidth,
                        frameY + view.getMeasuredWidth() + margin + cornerRadius / 2 + strokeWidth);
                break;
            default:
                canvas.translate(frameX + frameWidth - view.getMeasuredWidth() - margin - cornerRadius / 2 - strokeWidth,
                        frameY + frameHeight - view.getMeasuredHeight() - margin - strokeWidth);
        }
        canvas.rotate(RotationHelper.quarterTurnAngle(orientation));
        view.draw(canvas);
        canvas.restore();
    }

    /**
     * Draw order: drawable, logo, outline, then the dark overlay, clipped to the area outside the
     * frame. A later step paints over the earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        framePaint.setColor(drawingColor);
        framePaint.setStrokeWidth(strokeWidth);
        if (canvas == null) {
            return;
        }
        drawCustomDrawable(canvas);
        drawLogo(canvas);
        framePath.reset();
        int left = frameX;
        int top = frameY;
        switch (shapeType) {
            case FRAME_RECT_SHAPE:
                canvas.drawRoundRect(left, top, left + frameWidth, top + frameHeight, cornerRadius, cornerRadius, framePaint);
                break;
            case FRAME_CORNERS_SHAPE:
                // A line length of zero or less draws no outline at all in corner mode.
                if (cameraFrameLineLength <= 0) {
                    break;
                }
                // With no radius, the brackets are square, built by createCornerPath.
                if (cornerRadius <= 0) {
                    canvas.drawPath(
                            createCornerPath(left, top, left + frameWidth, top + frameHeight, cameraFrameLineLength),
                            framePaint);
                    break;
                }
                // The straight arms are drawn only where they reach past the arc. For example,
                // with radius 10 and length 40, each arm covers 10 to 40 px along the edge. If the
                // length is the radius or less, only the arcs are drawn.
                if (cameraFrameLineLength > cornerRadius) {
                    canvas.drawLine(left + cornerRadius, top, left + cameraFrameLineLength, top, framePaint);//top left horizontal
                    canvas.drawLine(left, top + cornerRadius, left, top + cameraFrameLineLength, framePaint);//top left vertical

                    canvas.drawLine(left + cornerRadius, top + frameHeight, left + cameraFrameLineLength, top + frameHeight, framePaint);//bottom left horizontal
                    canvas.drawLine(left, top + frameHeight - cornerRadius, left, top + frameHeight - cameraFrameLineLength, framePaint);//bottom left vertical

                    canvas.drawLine(left + frameWidth - cameraFrameLineLength, top, left + frameWidth - cornerRadius, top, framePaint);//top right horizontal
                    canvas.drawLine(left + frameWidth, top + cornerRadius, left + frameWidth, top + cameraFrameLineLength, framePaint);//top right vertical

                    canvas.drawLine(left + frameWidth - cameraFrameLineLength, top + frameHeight, left + frameWidth - cornerRadius, top + frameHeight, framePaint);//bottom right horizontal
                    canvas.drawLine(left + frameWidth, top + frameHeight - cameraFrameLineLength, left + frameWidth, top + frameHeight - cornerRadius, framePaint);//bottom right vertical
                }
                // Each arc uses a square of side 2*radius in its corner. The start angles 180, 90,
                // 270 and 0 with a 90-degree sweep trace the four rounded corners.
                canvas.drawArc(left, top, left + cornerRadius * 2, top + cornerRadius * 2, 180, 90, false, framePaint);//top left arc
                canvas.drawArc(left, top + frameHeight - cornerRadius * 2, left + cornerRadius * 2, top + frameHeight, 90, 90, false, framePaint);//bottom left arc
                canvas.drawArc(left + frameWidth - cornerRadius * 2, top, left + frameWidth, top + cornerRadius * 2, 270, 90, false, framePaint);//top right arc
                canvas.drawArc(left + frameWidth - cornerRadius * 2, top + frameHeight - cornerRadius * 2, left + frameWidth, top + frameHeight, 0, 90, false, framePaint);//bottom right arc
                break;
        }
        // This works out to cornerRadius + strokeWidth/2. For example, radius 10 with stroke 10
        // gives 15, which matches the clipping rect that is also grown by half the stroke.
        float padding = strokeWidth;
        float fullRadius = cornerRadius == 0 ? cornerRadius : cornerRadius * (1 + (padding / cornerRadius / 2F));
        fullRadius = Math.max(fullRadius, cornerRadius);
        framePath.addRoundRect(clippingRectF, fullRadius, fullRadius, Path.Direction.CW);
        // Inverse filling makes the path cover everything outside the rounded rectangle. Clipping
        // to it keeps the overlay fill off the frame interior.
        framePath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawPath(framePath, clearPaint);
        canvas.clipPath(framePath);
        canvas.drawColor(Color.argb(overlayAlpha, 0, 0, 0));
    }

    /**
     * Unlike View.setAlpha, this only sets the overlay alpha (0 to 255) and does not redraw.
     */
    public void setAlpha(int alpha) {
        overlayAlpha = alpha;
    }

    /**
     * Overrides View.setAlpha without calling super, so the view's own transparency does not
     * change. For example, 0.5 becomes 127.
     */
    @Override
    public void setAlpha(float alpha) {
        overlayAlpha = (int) (alpha * 255);
    }

    public Rect getClippingRect() {
        return clippingRect;
    }

    /**
     * None of these setters invalidate, so a change shows only on the next draw, for example after
     * updateFrame.
     */
    public void setCameraFrameLineCap(Paint.Cap cap) {
        framePaint.setStrokeCap(cap);
    }

    public void setCameraFrameLineLength(int lineLength) {
        cameraFrameLineLength = lineLength;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setCustomDrawable(Drawable drawable) {
        this.customDrawable = drawable;
    }

    public void setDocFrameRatio(double docFrameRatio) {
        this.docFrameRatio = docFrameRatio;
    }

    public void setDrawingColor(int drawingColor) {
        this.drawingColor = drawingColor;
    }

    public void setFadeAfter(int fadeAfter) {
        this.fadeAfter = fadeAfter;
    }

    public void setFramePositionMultiplier(double framePositionMultiplier) {
        this.framePositionMultiplier = framePositionMultiplier;
    }

    public void setFrameWidthOffset(int frameWidthOffset) {
        this.frameWidthOffset = frameWidthOffset;
    }

    /**
     * Expects FRAME_RECT_SHAPE or FRAME_CORNERS_SHAPE.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    /**
     * onDraw uses the new width at once, but the frame insets and clipping rect only change at the
     * next updateFrame.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
