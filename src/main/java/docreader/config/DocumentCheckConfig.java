/*
 * Builds the JSON of document authenticity checks from nullable flags. toJson writes each flag
 * under its own key. A nested liveness block is written only when liveness is not explicitly
 * turned off. When nothing was written, toJson returns null rather than an empty object, so
 * callers must handle a missing section.
 */
package docreader.config;

import org.json.JSONObject;

import app.valvono.JsonUtils;

public class DocumentCheckConfig {
    public Boolean checkLiveness;
    public LivenessParams livenessParams;

    public Boolean checkUVLuminiscence;
    public Boolean checkIRB900;
    public Boolean checkImagePatterns;
    public Boolean checkFibers;
    public Boolean checkExtMRZ;
    public Boolean checkExtOCR;
    public Boolean checkAxial;
    public Boolean checkBarcodeFormat;
    public Boolean checkIRVisibility;
    public Boolean checkIPI;
    public Boolean checkPhotoEmbedding;
    public Boolean checkPhotoComparison;
    public Boolean checkLetterScreen;

    public DocumentCheckConfig() {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        JsonUtils.putObject(json, "checkLiveness", checkLiveness);
        // Liveness params count only when checkLiveness is null or true. For example,
        // checkLiveness null with params set yields checkLiveness true plus the params, while
        // checkLiveness false leaves the params out.
        if (livenessParams != null && (checkLiveness == null || checkLiveness)) {
            JsonUtils.putObject(json, "livenessParams", livenessParams.toJson());
            JsonUtils.putBoolean(json, "checkLiveness", true);
        }

        JsonUtils.putObject(json, "checkUVLuminiscence", checkUVLuminiscence);
        JsonUtils.putObject(json, "checkIRB900", checkIRB900);
        JsonUtils.putObject(json, "checkImagePatterns", checkImagePatterns);
        JsonUtils.putObject(json, "checkFibers", checkFibers);
        JsonUtils.putObject(json, "checkExtMRZ", checkExtMRZ);
        JsonUtils.putObject(json, "checkExtOCR", checkExtOCR);
        JsonUtils.putObject(json, "checkAxial", checkAxial);
        JsonUtils.putObject(json, "checkBarcodeFormat", checkBarcodeFormat);
        JsonUtils.putObject(json, "checkIRVisibility", checkIRVisibility);
        JsonUtils.putObject(json, "checkIPI", checkIPI);
        JsonUtils.putObject(json, "checkPhotoEmbedding", checkPhotoEmbedding);
        JsonUtils.putObject(json, "checkPhotoComparison", checkPhotoComparison);
        JsonUtils.putObject(json, "checkLetterScreen", checkLetterScreen);


        // An empty object becomes null here, unlike ImageQualityCheckParams.toJson, which always
        // returns an object.
        if (json.length() > 0) return json;
        return null;
    }

    public static DocumentCheckConfig create() {
        return new DocumentCheckConfig();
    }
}
