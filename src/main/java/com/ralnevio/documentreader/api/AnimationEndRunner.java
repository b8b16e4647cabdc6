/*
 * Animator listener that runs its task when an animation ends, unless the given activity's
 * processing flag is set at that moment, in which case the task is skipped.
 */
package com.ralnevio.documentreader.api;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndRunner extends AnimatorListenerAdapter {

    private final RfidActivity activity;
    private final Runnable runnable;

    AnimationEndRunner(RfidActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (activity.processing) {
            return;
        }
        runnable.run();
    }
}
