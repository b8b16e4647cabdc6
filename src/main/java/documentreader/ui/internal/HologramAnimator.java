/*
 * Drives a looping 3D tilt of an ImageView about its X and/or Y axes, and clears it along with an
 * optional overlay view. startRotation builds a new AnimatorSet from per-axis sequences made by
 * the two helper methods and keeps it in currentSet. An end listener restarts that set for as long
 * as the image stays visible. reset stops the loop by hiding the image before cancelling, then
 * zeroes both rotations.
 */
package documentreader.ui.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ralnevio.documentreader.api.internal.utils.HologramRectView;

public final class HologramAnimator {

    /**
     * The tilt limits are in degrees and are passed straight to the rotation properties; each
     * sweep goes between these two values.
     */
    public final float MIN_TILT = -20.0f;
    public final float MAX_TILT = 20.0f;
    public final int SWEEP_DURATION = 1200;

    public final ImageView imageView;
    public final HologramRectView rectView;
    /**
     * Holds the set now playing. It is replaced, not reused, on each startRotation, and the end
     * listener reads this field when it restarts.
     */
    public AnimatorSet currentSet = new AnimatorSet();

    public HologramAnimator(ImageView imageView, HologramRectView rectView) {
        this.imageView = imageView;
        this.rectView = rectView;
    }

    /* =========================
       Public API
       ========================= */

    public void startRotation(int type) {

        // Listeners are removed before cancelling, because cancelling an Animator also fires
        // onAnimationEnd. Without this, the old listener would restart the set that is being
        // discarded.
        currentSet.removeAllListeners();
        for (Animator a : currentSet.getChildAnimations()) {
            a.cancel();
        }
        currentSet.cancel();

        // Any type other than 0, 1, 2, 4 or 8 matches no case, so this empty set is started and
        // nothing moves.
        currentSet = new AnimatorSet();

        // Case 0 sweeps Y from -20 to 20 while X goes from 20 to -20. Case 4 builds the same two
        // motions. Case 8 sweeps both axes from -20 to 20 together. Cases 1 and 2 tilt a single
        // axis.
        switch (type) {

            case 0: {
                AnimatorSet xTilt = createRangeSequence(
                        imageView, View.ROTATION_X, MAX_TILT, MIN_TILT
                );
                AnimatorSet yTilt = createRangeSequence(
                        imageView, View.ROTATION_Y, MIN_TILT, MAX_TILT
                );
                currentSet.playTogether(yTilt, xTilt);
                break;
            }

            case 1: {
                AnimatorSet yShake = createTiltSequence(imageView, View.ROTATION_Y);
                currentSet.playTogether(yShake);
                break;
            }

            case 2: {
                AnimatorSet xShake = createTiltSequence(imageView, View.ROTATION_X);
                currentSet.playTogether(xShake);
                break;
            }

            case 4: {
                AnimatorSet y = createRangeSequence(
                        imageView, View.ROTATION_Y, MIN_TILT, MAX_TILT
                );
                AnimatorSet x = createRangeSequence(
                        imageView, View.ROTATION_X, MAX_TILT, MIN_TILT
                );
                currentSet.playTogether(y, x);
                break;
            }

            case 8: {
                AnimatorSet y = createRangeSequence(
                        imageView, View.ROTATION_Y, MIN_TILT, MAX_TILT
                );
                AnimatorSet x = createRangeSequence(
                        imageView, View.ROTATION_X, MIN_TILT, MAX_TILT
                );
                currentSet.playTogether(y, x);
                break;
            }
        }

        // The 400 ms delay applies only to the first run; the listener sets it to 0 before each
        // restart. One pass of either helper sequence takes 600 + 500 + 1200 + 500 + 600 = 3400
        // ms.
        currentSet.setStartDelay(400);
        currentSet.start();

        currentSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // This visibility test is what ends the loop. reset makes the image INVISIBLE
                // before cancelling, so the end callback that the cancel fires does not start the
                // set again.
                if (imageView.getVisibility() == View.VISIBLE) {
                    currentSet.setStartDelay(0);
                    currentSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

        // The image is shown only after the set has started. The loop condition above depends on
        // the view staying VISIBLE.
        imageView.setVisibility(View.VISIBLE);
    }

    public void reset() {
        // The image is hidden only if the set is running, and it is hidden before cancel, so the
        // listener sees it as not visible and does not restart.
        if (currentSet != null && currentSet.isRunning()) {
            imageView.setVisibility(View.INVISIBLE);
            currentSet.cancel();
        }

        if (rectView != null) {
            rectView.setVisibility(View.INVISIBLE);
            rectView.cancelAnimation();
        }

        // Rotation is forced back to 0 on both axes because a cancelled set leaves the view at
        // whatever angle it had reached.
        imageView.setRotationY(0);
        imageView.setRotationX(0);
    }

    /* =========================
       Animation helpers
       ========================= */

    public final AnimatorSet createTiltSequence(View target, Property<View, Float> axis) {

        // Produces the same motion as createRangeSequence with MIN_TILT and MAX_TILT: 0 to -20 in
        // 600 ms, a 500 ms pause, -20 to 20 in 1200 ms, another 500 ms pause, and back to 0 in 600
        // ms. All steps are linear.
        ObjectAnimator leftTilt = ObjectAnimator.ofFloat(
                target, axis, 0f, MIN_TILT
        );
        leftTilt.setDuration(600);
        leftTilt.setInterpolator(new LinearInterpolator());

        ObjectAnimator fullSweep = ObjectAnimator.ofFloat(
                target, axis, MIN_TILT, MAX_TILT
        );
        fullSweep.setStartDelay(500);
        fullSweep.setDuration(SWEEP_DURATION);
        fullSweep.setInterpolator(new LinearInterpolator());

        ObjectAnimator reset = ObjectAnimator.ofFloat(
                target, axis, MAX_TILT, 0f
        );
        reset.setDuration(600);
        reset.setStartDelay(500);
        reset.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(leftTilt, fullSweep, reset);
        return set;
    }

    /**
     * Each leg starts from an explicit value, so the sequence always begins and ends at 0 whatever
     * angle the view had before. For example, from=20 and to=-20 runs 0→20, 20→-20, then -20→0.
     */
    public final AnimatorSet createRangeSequence(
            View target,
            Property<View, Float> axis,
            float from,
            float to
    ) {

        ObjectAnimator toStart = ObjectAnimator.ofFloat(
                target, axis, 0f, from
        );
        toStart.setDuration(600);
        toStart.setInterpolator(new LinearInterpolator());

        ObjectAnimator sweep = ObjectAnimator.ofFloat(
                target, axis, from, to
        );
        sweep.setStartDelay(500);
        sweep.setDuration(SWEEP_DURATION);
        sweep.setInterpolator(new LinearInterpolator());

        ObjectAnimator reset = ObjectAnimator.ofFloat(
                target, axis, to, 0f
        );
        reset.setDuration(600);
        reset.setStartDelay(500);
        reset.setInterpolator(new LinearInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(toStart, sweep, reset);
        return set;
    }
}
