/*
 * Loops the face guide animation: when the drawable reports its end, the callback fetches the
 * owning FaceGuideView's animation and starts it again.
 */
package app.liveness2;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimationEndListener extends Animatable2Compat.AnimationCallback {
    public final FaceGuideView owner;

    public AnimationEndListener(FaceGuideView faceGuideView) {
        this.owner = faceGuideView;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        super.onAnimationEnd(drawable);
        FaceGuideView.getAnimation(this.owner).start();
    }
}
