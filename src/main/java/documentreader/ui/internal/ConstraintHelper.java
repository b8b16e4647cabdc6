/*
 * Sets a TextView's horizontal ConstraintLayout links and bias, as the bias helper does, but with
 * one addition. When there is no left offset and no top offset, it can chain the view to the right
 * of the view given by viewId. The params object is changed in place and set again so the layout
 * is redone.
 */
package documentreader.ui.internal;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintHelper {
    /**
     * Applies horizontal constraints and bias to the view.
     */
    public static void applyConstraints(TextView view,
                                        double targetTop,
                                        double targetLeft,
                                        int layoutDirection,
                                        int viewId) {

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();

        // Horizontal positioning
        if (targetLeft > 0) {
            // Adjust horizontal bias
            params.horizontalBias = (float) (targetLeft * 50.0 / 100.0 / 100.0);
            // leftToRight is cleared because it would compete with the leftToLeft link set just
            // below. The bias is targetLeft / 200, so 60 gives 0.3.
            params.leftToRight = ConstraintLayout.LayoutParams.UNSET;

            // Constrain both sides to the parent
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;

        } else {
            params.horizontalBias = 0.0f;

            // With no left offset, a positive targetTop only drops any chain to viewId and leaves
            // leftToLeft as it was. Otherwise the parent link is dropped, and for direction 0 only
            // the view is anchored right of viewId. In both cases the right parent link is
            // removed.
            if (targetTop > 0) {
                params.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            } else {
                params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                if (layoutDirection == 0) {
                    params.leftToRight = viewId;
                }
            }

            // Unlink opposite edge
            params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
        }

        view.setLayoutParams(params);
    }
}
