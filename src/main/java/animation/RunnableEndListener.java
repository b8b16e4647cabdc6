/*
 * Runs a supplied Runnable when an animation ends, and SceneRenderer uses it to fire a callback
 * after the fade-out.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunnableEndListener extends AnimatorListenerAdapter {
    public final Runnable endAction;

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // This fires once per end, including an end reached through cancel.
        this.endAction.run();
    }

    public RunnableEndListener(Runnable endAction) {
        this.endAction = endAction;
    }
}
