/*
 * Extends the base element with an image, an etalon image, their area, a light index and a percent
 * value, all read from one JSON object.
 */
package syteren;

import org.json.JSONObject;

import docreader.result.ElementArea;

import docreader.result.ImageData;

public class PhotoElement extends DocumentElement {
    public ElementArea area;
    public ImageData etalonImage;
    public ImageData image;
    public int lightIndex;
    public int percentValue;

    /**
     * Null gives null; base fields are copied from DocumentElement.parse, and absent numeric keys
     * leave 0.
     */
    public static PhotoElement parsePhotoElement(JSONObject o) {
        if (o != null) {
            DocumentElement e = DocumentElement.parse(o);
            PhotoElement re = new PhotoElement();
            if (e != null) {
                re.result = e.result;
                re.type = e.type;
                re.diagnose = e.diagnose;
            }
            re.percentValue = o.optInt("PercentValue");
            // Both images go through ImageData.parse, which receives null when the key is absent.
            re.etalonImage = ImageData.parse(o.optJSONObject("EtalonImage"));
            re.image = ImageData.parse(o.optJSONObject("Image"));
            re.lightIndex = o.optInt("LightIndex");
            re.area = ElementArea.parse(o.optJSONObject("Area"));
            return re;
        } else {
            return null;
        }
    }
}
