/*
 * Mutable set of numeric rendering settings exposed both as public fields and as getter and setter
 * pairs; nothing here checks or relates the values. The int and float fields start at 0. quality,
 * brightness, contrast, sharpness and scaleMin are boxed and start as null, so "not set" stays
 * distinct from zero.
 */
package app.liveness2;

public final class RenderParams {
    /**
     * left, right, top, bottom and width are independent; no code here keeps right at or above
     * left or derives width from them.
     */
    public int width = 0;

    public int left = 0;
    public int right = 0;
    public int flags = 0;

    public int top = 0;

    public float scale = 0.0f;

    public float rotation = 0.0f;

    /**
     * Null means unset; unboxing a null from getQuality into an int throws NullPointerException,
     * so callers must null-check first.
     */
    public Integer quality = null;

    public Float brightness = null;
    public Integer contrast = null;
    public Float sharpness = null;
    public Float scaleMin = null;
    public int bottom = 0;

    public final Float getScaleMin() {
        return scaleMin;
    }

    public final void setScaleMin(Float scaleMin) {
        this.scaleMin = scaleMin;
    }

    public final Float getSharpness() {
        return sharpness;
    }

    public final void setSharpness(Float sharpness) {
        this.sharpness = sharpness;
    }

    public final Integer getContrast() {
        return contrast;
    }

    public final void setContrast(Integer contrast) {
        this.contrast = contrast;
    }

    public final Float getBrightness() {
        return brightness;
    }

    public final void setBrightness(Float brightness) {
        this.brightness = brightness;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final Integer getQuality() {
        return quality;
    }

    public final void setQuality(Integer quality) {
        this.quality = quality;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final int getLeft() {
        return left;
    }

    public final void setLeft(int left) {
        this.left = left;
    }

    public final int getRight() {
        return right;
    }

    public final void setRight(int right) {
        this.right = right;
    }

    public final int getTop() {
        return top;
    }

    public final void setTop(int top) {
        this.top = top;
    }

    public final int getBottom() {
        return bottom;
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
