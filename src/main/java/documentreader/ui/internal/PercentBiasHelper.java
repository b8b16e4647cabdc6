/*
 * Sets a ConstraintLayout child's horizontal bias from a percentage and reapplies the params so
 * the layout sees the change.
 */
package documentreader.ui.internal;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class PercentBiasHelper {
    /**
     * Sets the horizontal bias to half of the given percentage.
     */
    public static void setPercentBias(TextView textView, double percent) {

        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) textView.getLayoutParams();

        // The bias is percent / 200, so 100 gives 0.5 (centred) and 50 gives 0.25.
        params.horizontalBias = (float) (percent * 50.0 / 100.0 / 100.0);

        textView.setLayoutParams(params);
    }
}
