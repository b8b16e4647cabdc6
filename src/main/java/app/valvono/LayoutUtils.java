/*
 * Pins a ConstraintLayout child's four edges to its parent.
 */
package app.valvono;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class LayoutUtils {
    public static void resetConstraints(View view) {
        // Throws ClassCastException unless the view holds ConstraintLayout.LayoutParams; setting
        // the params again requests a layout so the new constraints apply.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        resetLayoutParams(layoutParams);
        view.setLayoutParams(layoutParams);
    }

    // 0 refers to the parent layout
    public static void resetLayoutParams(ConstraintLayout.LayoutParams layoutParams) {
        layoutParams.leftToLeft = 0;
        layoutParams.rightToRight = 0;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
    }
}
