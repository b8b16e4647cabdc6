/*
 * Calls BaseLivenessActivity's static resetOvalProcessing for its owner each time an animation
 * ends, after the adapter's own end handling has run.
 */
package app.liveness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final BaseLivenessActivity owner;

    public AnimatorEndListener(BaseLivenessActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        BaseLivenessActivity.resetOvalProcessing(owner);
    }
}
