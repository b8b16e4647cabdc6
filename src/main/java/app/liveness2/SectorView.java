/*
 * Base View holding the geometry for an oval split into sectors. setOvalRectF grows a given
 * rectangle into outer and inner oval bounds, and setNumSectors sets the angle per sector.
 * sectorNumber tracks the selected sector, with -1 meaning none. The constructor reads the
 * dimensions from resources and then calls initialize, which runs before any subclass field
 * initialisers.
 */
package app.liveness2;

import app.liveness.DimenRes;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public abstract class SectorView extends View {
    public RectF boundsRect;
    public final float ovalPadding;
    public final Path sectorPath = new Path();
    public int sectorNumber = -1;
    public float sectorAngle;
    public float sectorOffset = 22.5f;
    public final float ovalStroke;
    public RectF ovalRect;
    public RectF innerOvalRect;
    public final float sectorGap;

    public int getSectorNumber() {
        return this.sectorNumber;
    }

    public void setNumSectors(int numSectors) {
        // Float division: 7 sectors give about 51.43. Zero gives an infinite angle.
        this.sectorAngle = 360f / numSectors;
    }

    public abstract void initialize();

    public SectorView(Context context) {
        super(context);
        this.sectorGap = context.getResources().getDimension(DimenRes.sectorGap);
        this.ovalPadding = context.getResources().getDimension(DimenRes.ovalPadding);
        this.ovalStroke = context.getResources().getDimension(DimenRes.ovalStroke);
        this.initialize();
    }

    /**
     * With padding 10 and stroke 4, each side grows by 12, so (100,100,300,400) becomes
     * (88,88,312,412); innerOvalRect reaches 3.6 further out, giving (84.4,84.4,315.6,415.6). A
     * null rectangle clears all three rects and resets the sector to -1.
     */
    public void setOvalRectF(RectF rectF) {
        if (rectF == null) {
            this.ovalRect = null;
            this.boundsRect = null;
            this.innerOvalRect = null;
            this.sectorNumber = -1;
            return;
        }
        float f = this.ovalPadding;
        float f2 = this.ovalStroke / 2.0f;
        this.ovalRect = new RectF(rectF.left - f - f2, rectF.top - f - f2, rectF.right + f + f2, rectF.bottom + f + f2);
        this.innerOvalRect = new RectF(this.ovalRect.left - this.ovalStroke * 0.9f, this.ovalRect.top - this.ovalStroke * 0.9f, this.ovalRect.right + this.ovalStroke * 0.9f, this.ovalRect.bottom + this.ovalStroke * 0.9f);
        this.boundsRect = this.ovalRect;
    }

    public void setSectorNumber(int v) {
        this.sectorNumber = v;
    }
}
