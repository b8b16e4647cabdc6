/*
 * Plain holder for one crop parameter, with optional bounds left null when unset.
 */
package app.liveness2;

public final class CropParams {
    public int type;
    public String name;
    public String value;
    public Integer minValue = null;
    public Integer maxValue = null;
}
