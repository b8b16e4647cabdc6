/*
 * Abstract input to processing, built from either text or bytes. The two constructors each set one
 * of these and null the other, and both are final. After processing, callers attach the mutable
 * json, the skipped flag and result; result stays null until setResult is called.
 */
package docreader.config;

import org.json.JSONObject;

public abstract class ImageSource {

    public final String text;
    public final byte[] bytes;
    /**
     * This is a Boolean, so getResult tells "never set" (null) apart from false.
     */
    public Boolean result;

    public JSONObject getJson() {
        return json;
    }

    public JSONObject json;

    public byte[] getBytes() {
        return bytes;
    }

    public String getText() {
        return this.text;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public Boolean getResult() {
        return this.result;
    }

    public boolean skipped;

    /**
     * Each constructor leaves the other payload null, so at most one of text and bytes is
     * non-null.
     */
    public ImageSource(String text) {
        this.text = text;
        this.bytes = null;
    }

    public ImageSource(byte[] bytes) {
        this.bytes = bytes;
        this.text = null;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

}
