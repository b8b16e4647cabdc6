/*
 * Base view that holds an oval rectangle for subclasses to draw; its constructor calls the
 * subclass init hook, so init runs before the subclass's field initializers and constructor body.
 */
package app.faceview;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

/// Simple class abstracting view configurable oval
public abstract class AbstractOvalView extends View {
    public RectF ovalRect;

    public AbstractOvalView(Context context) {
        super(context);
        init();
    }

    public final RectF getOvalRect() {
        return ovalRect;
    }

    public final void setOvalRect(RectF ovalRect) {
        this.ovalRect = ovalRect;
    }

    public abstract void init();
}
