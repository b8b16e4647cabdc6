package app.faceview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.liveness2.SectorView;

import com.ralnevio.facesdk.view.FaceAreaView;

// Applies the outer oval rect to the target view and shows the sector views
public final class FaceAreaShowListener extends AnimatorListenerAdapter {

    public final FaceAreaView faceArea;

    public FaceAreaShowListener(FaceAreaView faceArea) {
        super();
        this.faceArea = faceArea;
    }

    /**
     * The target view and every sector view get the same outer oval rect, so their rings line up;
     * sector views become visible only after the animation ends.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        FaceAreaView.getTargetView(faceArea).setOvalRectF(FaceAreaView.getOuterOvalArea(faceArea));
        //show each sector view and apply the oval coordinates
        for (SectorView view : FaceAreaView.getSectorViews(faceArea)) {
            view.setVisibility(View.VISIBLE);
            view.setOvalRectF(FaceAreaView.getOuterOvalArea(faceArea));
        }
    }
}
