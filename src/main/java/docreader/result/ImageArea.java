/*
 * Plain holder pairing an Android Rect with integer source and type values.
 */
package docreader.result;

import android.graphics.Rect;

public class ImageArea {
    public Rect rect;
    public int source;
    public int type;
}
