package app.faceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ralnevio.facesdk.view.FaceAreaView;

// Stops the overlay animation and hides the guide oval before forwarding the end event
public final class FaceAreaHideListener extends AnimatorListenerAdapter {

    public final FaceAreaView faceArea;
    public final Animator.AnimatorListener listener;

    public FaceAreaHideListener(FaceAreaView faceArea, Animator.AnimatorListener listener) {
        super();
        this.faceArea = faceArea;
        this.listener = listener;
    }

    /**
     * Order matters: the overlay animation is stopped and the guide oval hidden before the wrapped
     * listener sees the end event.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        faceArea.stopOverlayAnimation();
        FaceAreaView.getGuideView(faceArea).setVisibility(View.GONE);//hide guide oval view
        listener.onAnimationEnd(animation);
    }
}
