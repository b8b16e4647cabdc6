/*
 * Positions a TextView inside a ConstraintLayout by editing its horizontal constraints and bias,
 * then reapplying the params. A positive targetLeft centres the view between both parent edges
 * with a bias; otherwise layoutDirection picks which parent edge holds it.
 */
package documentreader.ui.internal;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BiasHelper {
    /**
     * Applies horizontal bias or edge alignment to the view.
     */
    public static void applyBias(TextView view,
                                 double targetLeft,
                                 int layoutDirection) {

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();

        // The bias works out to targetLeft / 200, so 40 gives 0.2. Zero or negative values take
        // the edge branch instead.
        if (targetLeft > 0) {
            // Adjust horizontal bias
            params.horizontalBias = (float) (targetLeft * 50.0 / 100.0 / 100.0);

            // Constrain both sides to the parent
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;

        } else {
            params.horizontalBias = 0.0f;

            // Directions 1 and 2 pin the view to the right parent edge and any other value pins it
            // to the left. The opposite link is cleared so only one edge holds the view.
            if (layoutDirection == 1 || layoutDirection == 2) {
                params.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                params.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            }
        }

        view.setLayoutParams(params);
    }
}
