/*
 * Chains a finished animation into SceneRenderer.startBounce, passing the rotation axis and
 * direction captured at construction. startTilt attaches it to its alpha animator, so the bounce
 * rotation begins once the fade-in ends.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FlipEndListener extends AnimatorListenerAdapter {
    public final float axisX;
    public final float axisY;
    public final boolean reverse;
    public final SceneRenderer renderer;

    /**
     * This also runs on cancel, since ValueAnimator calls onAnimationEnd after onAnimationCancel.
     */
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.renderer.startBounce(this.axisX, this.axisY, this.reverse);
    }

    public FlipEndListener(SceneRenderer renderer, float axisX, float axisY, boolean reverse) {
        this.renderer = renderer;
        this.axisX = axisX;
        this.axisY = axisY;
        this.reverse = reverse;
    }
}
