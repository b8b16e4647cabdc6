/*
 * Plain holder for an image's integer type and source plus a name string.
 */
package docreader.result;

public class ImageInfo {
    public int type;
    public String name;
    public int source;
}
