/*
 * Input holder for recognize(): only scenario is fixed at construction. Every other field is
 * public, mutable and null until set, so callers fill in the one input they have. Several getters
 * return the same field: getData and getBytes both return data, and getImageInputData and
 * getImageInputs both return imageInputData. getListener and getOptions both return listener.
 */
package params;

import android.graphics.Bitmap;

import com.ralnevio.documentreader.api.params.ImageInputData;

import docreader.config.ProcessRequest;

/**
 * What recognize() is given: a scenario and one kind of input (a bitmap, encoded bytes, several
 * bitmaps or image input data), optionally a processing server listener, portraits and the
 * one-shot mode.
 */
public class RecognizeConfig {
    public final String scenario;
    public Bitmap bitmap;
    public byte[] data;
    public Bitmap[] bitmaps;
    public ImageInputData[] imageInputData;
    public ProcessRequest listener;
    public Bitmap livePortrait;
    public Bitmap extPortrait;
    /**
     * A boxed Boolean, so null means the mode was never set, as distinct from true or false.
     */
    public Boolean mode;

    public RecognizeConfig(String scenario) {
        this.scenario = scenario;
    }

    public String getScenario() {
        return scenario;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getBytes() {
        return data;
    }

    public Bitmap[] getBitmaps() {
        return bitmaps;
    }

    public ImageInputData[] getImageInputData() {
        return imageInputData;
    }

    public ImageInputData[] getImageInputs() {
        return imageInputData;
    }

    public ProcessRequest getListener() {
        return listener;
    }

    public ProcessRequest getOptions() {
        return listener;
    }

    public Bitmap getLivePortrait() {
        return livePortrait;
    }

    public Bitmap getExtPortrait() {
        return extPortrait;
    }

    public Boolean getMode() {
        return mode;
    }
}
