/*
 * Constants: a one-element icon resource id array and a default flag value of zero.
 */
package inapp2;

public final class InAppResources {
    public static final int[] ICON_IDS = {2130969563};
    public static final int DEFAULT_FLAGS = 0;
}
