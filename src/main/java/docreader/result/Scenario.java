/*
 * Describes a capture scenario: name, caption and description strings, four frameKWH values, an
 * orientation, several flags and a requested frame resolution. fromJson reads these from a JSON
 * string and passes them to the full constructor, which also splits the resolution into frameWidth
 * and frameHeight; the name-only constructor uses fixed defaults instead. Only resolution and the
 * two frame sizes can change after construction.
 */
package docreader.result;

import com.ralnevio.documentreader.api.DocumentReaderManager;

import org.json.JSONObject;

public class Scenario {
    public final String name;
    public final String description;
    public final String caption;
    public final boolean faceExt;
    public final double frameKWHLandscape;
    public final double frameKWHPortrait;
    public final double frameKWHSpreadLandscape;
    public final double frameKWHSpreadPortrait;
    public final int frameOrientation;
    public final boolean seriesProcessMode;
    public final boolean uvTorch;
    public final boolean manualCrop;
    public final boolean multiPageOff;

    public String resolution;
    /**
     * Kept at 1920 by 1080 unless the full constructor parses a resolution; each part that fails
     * to parse keeps its default.
     */
    public int frameHeight = 1080;
    public int frameWidth = 1920;

    /**
     * With only a name, multiPageOff is true while the other flags are false, every frameKWH value
     * is 0.0 and resolution is empty, so the frame stays 1920 by 1080.
     */
    public Scenario(String name) {
        this.name = name;
        this.caption = "";
        this.description = "";
        this.multiPageOff = true;
        this.frameKWHLandscape = 0.0;
        this.frameKWHPortrait = 0.0;
        this.frameKWHSpreadPortrait = 0.0;
        this.frameKWHSpreadLandscape = 0.0;
        this.frameOrientation = 0;
        this.uvTorch = false;
        this.faceExt = false;
        this.seriesProcessMode = false;
        this.manualCrop = false;
        this.resolution = "";
    }

    /**
     * multiPageOff arrives as an int and becomes true only for exactly 1, so 2 or -1 give false.
     * The spread parameters come portrait before landscape, the reverse of their field declaration
     * order.
     */
    public Scenario(
            String name,
            String caption,
            String description,
            int multiPageOff,
            double frameKWHLandscape,
            double frameKWHPortrait,
            double frameKWHSpreadPortrait,
            double frameKWHSpreadLandscape,
            int frameOrientation,
            boolean uvTorch,
            boolean faceExt,
            boolean seriesProcessMode,
            boolean manualCrop,
            String resolution)
    {
        this.name = name;
        this.caption = caption;
        this.description = description;
        this.multiPageOff = multiPageOff == 1;
        this.frameKWHLandscape = frameKWHLandscape;
        this.frameKWHPortrait = frameKWHPortrait;
        this.frameKWHSpreadPortrait = frameKWHSpreadPortrait;
        this.frameKWHSpreadLandscape = frameKWHSpreadLandscape;
        this.frameOrientation = frameOrientation;
        this.uvTorch = uvTorch;
        this.faceExt = faceExt;
        this.seriesProcessMode = seriesProcessMode;
        this.manualCrop = manualCrop;
        this.resolution = resolution;

        // resolution is given as "<width>x<height>"
        if (resolution != null && !resolution.isEmpty()) {
            // Example: "1280x720" gives 1280 by 720, while "1280xabc" logs an error and keeps
            // frameHeight at 1080; each half is parsed in its own try, so one bad half does not
            // discard the other.
            String[] values = resolution.split("x");
            try {
                this.frameWidth = Integer.parseInt(values[0]);
            } catch (NumberFormatException e) {
                DocumentReaderManager.getInstance().logger.logException(e);
            }
            try {
                this.frameHeight = Integer.parseInt(values[1]);
            } catch (NumberFormatException e2) {
                DocumentReaderManager.getInstance().logger.logException(e2);
            }
        }
    }

    /**
     * Missing keys take the org.json defaults: empty strings, 0 for multiPageOff and
     * frameOrientation, NaN for the frameKWH values and false for the booleans. faceExt is read as
     * an int and is true only for 1, while UVTorch is read as a boolean. Any exception, including
     * from invalid or null JSON, is logged and null is returned, so callers must check.
     */
    public static Scenario fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);

            return new Scenario(
                    object.optString("name"),
                    object.optString("caption"),
                    object.optString("desc"),
                    object.optInt("multiPageOff"),
                    object.optDouble("frameKWHLandscape"),
                    object.optDouble("frameKWHPortrait"),
                    object.optDouble("frameKWHDoublePageSpreadPortrait"),
                    object.optDouble("frameKWHDoublePageSpreadLandscape"),
                    object.optInt("frameOrientation"),
                    object.optBoolean("UVTorch"),
                    object.optInt("faceExt", 0) == 1,
                    object.optBoolean("seriesProcessMode"),
                    object.optBoolean("manualCrop"),
                    object.optString("resolution")
            );
        } catch (Exception e) {
            DocumentReaderManager.getInstance().logger.logError(e);
            return null;
        }
    }
}
