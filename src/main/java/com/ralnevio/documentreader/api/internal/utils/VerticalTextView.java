/*
 * Measures with the width and height specs swapped and then swaps the result, so the text is laid
 * out along the view's height. onDraw draws that layout turned clockwise (topDown) or
 * counter-clockwise. Bottom gravity chooses the counter-clockwise direction and is replaced by top
 * gravity at construction, keeping the horizontal part.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/*
    Text view that draws its text rotated by a quarter turn.
 */
public class VerticalTextView extends AppCompatTextView {

    public final boolean topDown;

    public VerticalTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int gravity = getGravity();

        // Only bottom vertical gravity turns text upward. Any other gravity reads top to bottom.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            topDown = false;
        } else {
            topDown = true;
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // super.onDraw is skipped, so the text color and drawable state are copied to the paint
        // here before the layout is drawn directly.
        final TextPaint textPaint = getPaint();
        final Layout layout = getLayout();

        if (layout == null) {
            return;
        }

        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();

        // Top-down: move to the top-right corner and turn 90 degrees clockwise. Otherwise: move to
        // the bottom-left corner and turn -90 degrees, so the text runs upward.
        if (topDown) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }

        // Padding is applied after rotation, so it offsets the text along the rotated axes.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * Example: text needing 300x50 with the specs swapped makes the view 50x300.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
