/*
 * Draws a face guide inside the oval area of SectorView. By default this is a static drawable;
 * while animation is switched on, it is an animated vector drawable inside a given face rectangle.
 * setAnimating sets or clears that rectangle, and onDraw picks which drawable to draw based on it.
 */
package app.liveness2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.liveness.DrawableIds;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class FaceGuideView extends SectorView {
    public AnimatedVectorDrawableCompat animation;
    public Drawable defaultDrawable;
    public RectF faceRect;

    @Override
    public final void initialize() {
    }

    public FaceGuideView(Context context) {
        super(context);

        loadDrawables(context);
    }

    public static AnimatedVectorDrawableCompat getAnimation(FaceGuideView view) {
        return view.animation;
    }

    /**
     * Either drawable can come back null; setAnimating and onDraw check for that and then skip it.
     */
    public final void loadDrawables(Context context) {
        defaultDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.faceGuide);
        animation = AnimatedVectorDrawableCompat.create(context, DrawableIds.faceGuideAnimation);
    }

    public final void setAnimating(boolean isAnimating, RectF rectF) {
        if (animation == null) {
            return;
        }

        if (!isAnimating) {
            faceRect = null;
            animation.stop();
            animation.clearAnimationCallbacks();
        } else {
            faceRect = rectF;
            // A new listener is registered on each start, while stopping clears all registered
            // callbacks.
            animation.registerAnimationCallback(new AnimationEndListener(this));
            animation.start();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faceRect != null && animation != null) {
            animation.setBounds((int) faceRect.left, (int) faceRect.top, (int) faceRect.right, (int) faceRect.bottom);
            animation.draw(canvas);
            // Requesting another draw each frame keeps the animation's frames advancing for as
            // long as faceRect is set.
            invalidate();
            return;
        }

        if (ovalRect != null && defaultDrawable != null) {
            defaultDrawable.setBounds((int) ovalRect.left, (int) ovalRect.top, (int) ovalRect.right, (int) ovalRect.bottom);
            defaultDrawable.draw(canvas);
        }
    }
}
