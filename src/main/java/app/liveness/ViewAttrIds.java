/*
 * Fixed integer constants: two index values, a zero default, and two integer arrays.
 */
package app.liveness;

public final class ViewAttrIds {
    public static final int attrStart = 0;
    public static final int attrEnd = 1;
    public static final int attrDefault = 0;
    public static final int[] attrsGroupA = {2130969021, 2130969022};
    public static final int[] attrsGroupB = {2130969023};
}
