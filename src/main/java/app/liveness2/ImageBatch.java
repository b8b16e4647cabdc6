/*
 * Mutable pair of an untyped image list and a separate count.
 */
package app.liveness2;

import java.util.ArrayList;

public final class ImageBatch {
    public ArrayList images;
    public int count;
}
