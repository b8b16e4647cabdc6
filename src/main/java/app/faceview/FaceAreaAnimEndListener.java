/*
 * Chains a second phase onto an animation. When it ends, useRectAnimation decides between two
 * paths: hand the wrapped listener and both rectangles to FaceAreaView.startOvalTransition, or
 * call the listener's onAnimationEnd at once. In the transition case this class does not call the
 * listener itself and only passes it on.
 */
package app.faceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;

import com.ralnevio.facesdk.view.FaceAreaView;

///Listener that either starts the rect transition or forwards the end event once the animation ends
public final class FaceAreaAnimEndListener extends AnimatorListenerAdapter {

    public final Animator.AnimatorListener listener;
    public final FaceAreaView faceArea;
    public final boolean useRectAnimation;
    public final RectF startRect;
    public final RectF endRect;

    public FaceAreaAnimEndListener(Animator.AnimatorListener listener, RectF startRect, RectF endRect, FaceAreaView faceArea, boolean useRectAnimation) {
        super();
        this.faceArea = faceArea;
        this.useRectAnimation = useRectAnimation;
        this.startRect = startRect;
        this.endRect = endRect;
        this.listener = listener;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flag is fixed at construction, so an instance takes the same branch every time.
        if (useRectAnimation) {
            FaceAreaView.startOvalTransition(listener, startRect, endRect, faceArea);
        } else {
            listener.onAnimationEnd(animation);
        }
    }
}
