/*
 * Extends the platform RatingBar with nothing but a single-colour tint.
 */
package inapp.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.RatingBar;

/** The star rating bar of a native in-app, drawn in one colour. */
public class RatingBarView extends RatingBar {
    public RatingBarView(Context context) {
        super(context);
    }

    /**
     * ColorStateList.valueOf gives the same colour in every state, and only the progress layer is
     * tinted.
     */
    public void setColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }
}
