/*
 * Pairs a crop specification with an integer score.
 */
package photo.validation;

public class CropResult {
    public final CropSpec cropSpec;
    public Integer score;

    /**
     * The int score is boxed into the Integer field.
     */
    public CropResult(CropSpec cropSpec, int score) {
        this.cropSpec = cropSpec;
        this.score = score;
    }

    public Integer getScore() {
        return this.score;
    }

    public CropSpec getCropSpec() {
        return this.cropSpec;
    }
}
