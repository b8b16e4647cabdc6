/*
 * Holds two LiveData values that the capture screens can observe, a StyleResolver and a JSON
 * object. The style starts with a default-built resolver, so observers receive a value at once.
 * The result starts empty until something posts to it. All four style getters return the one style
 * LiveData.
 */
package app.liveness;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

import app.style.StyleResolver;

/**
 * What the capture screens observe: the style they are drawn with (the default style until the
 * host sets another) and the JSON layout of extra views around the camera.
 */
public final class SessionViewModel {
    public final MutableLiveData<StyleResolver> style = new MutableLiveData<>(new StyleResolver.Builder().build());
    public final MutableLiveData<JSONObject> result = new MutableLiveData<>();

    public MutableLiveData<StyleResolver> getStyleLiveData() {
        return style;
    }

    public MutableLiveData<StyleResolver> getThemeData() {
        return style;
    }

    public MutableLiveData<StyleResolver> getStyle() {
        return style;
    }

    public MutableLiveData<StyleResolver> styles() {
        return style;
    }

    public MutableLiveData<JSONObject> getResultLiveData() {
        return result;
    }
}
