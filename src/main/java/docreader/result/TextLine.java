/*
 * Holds one text line: name and value strings, a type code, bounds, a list of ImageArea boxes and
 * a reference to a PageResult.
 */
package docreader.result;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class TextLine {
    public String name;
    public String value;
    /**
     * Starts at -1, which findTextField treats as a request for its fallback chain, so a line with
     * an unset type is never matched there.
     */
    public int type = -1;
    public IntBounds bounds;
    public List<ImageArea> charBoxes = new ArrayList<>();
    public int source;
    public int flags = 0;
    public Rect rect;
    public PageResult page;

    /**
     * Gives each TextLine built this way a fresh empty PageResult, so page is non-null unless null
     * is passed to the other constructor.
     */
    public TextLine() {
        this(new PageResult());
    }

    public TextLine(PageResult pageResult) {
        this.page = pageResult;
    }
}
