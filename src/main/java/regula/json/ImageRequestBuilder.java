/*
 * Builds the JSON body for image processing from a ProcessingInput: capture info, an image list
 * taken from base64 strings or from ImageInputData, the reader params, page definitions, a tag and
 * optional portraits. While building, the source's ReaderParams is changed in place so that its
 * serialised form carries the derived face API, authenticity, flip and torch values, and each
 * changed field is set back before returning. All three public entry points delegate to
 * buildRequestJson.
 */
package regula.json;

import android.graphics.Bitmap;
import android.util.Base64;

import app.valvono.JsonUtils;
import app.valvono.MediaUtils;

import com.ralnevio.documentreader.api.DocumentReaderManager;
import com.ralnevio.documentreader.api.params.FaceApiParams;
import com.ralnevio.documentreader.api.params.ImageInputData;

import docreader.config.DocumentCheckConfig;
import docreader.config.ProcessRequest;
import docreader.config.ReaderConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageRequestBuilder {
    /**
     * Shared by every call: a set portrait is added as base64 and forces useFaceApi on in the
     * serialised params, for all later requests until it is reset to null.
     */
    public static Bitmap extPortrait;
    public static Bitmap livePortrait;

    public static String buildRequestJson(ProcessingInput source, ReaderConfig readerConfig, ProcessRequest params, String[] base64Image, ImageInputData[] data) {
        JSONObject rootJson = new JSONObject();
        // Saved so that the flashMode and IR overrides below can be undone before returning.
        Boolean flipY = source.getProcessingParams().doFlipYAxis;
        Boolean uvTorch = source.getProcessingParams().uvTorchPresent;
        // Without capture info there is no imageInputParam or cameraType, and flip and torch stay
        // as they are. getImageInfoJson dereferences imageInfo, so it runs only inside this check.
        if (source.getImageInfo() != null) {
            JsonUtils.putJsonOrString(rootJson, "imageInputParam", source.getImageInfoJson());
            JsonUtils.putJsonOrString(rootJson, "cameraType", source.getImageInfo().cameraFacing);
            source.getProcessingParams().uvTorchPresent = source.getImageInfo().disableFrameShiftIR;
            source.getProcessingParams().doFlipYAxis = source.getImageInfo().flashMode;
        }
        // Base64 strings take precedence, so when both inputs are given, data is ignored. Each
        // string becomes {"ImageData":{"image":...}} in the List array.
        if (base64Image != null && base64Image.length > 0) {
            JSONArray imagesJsonArr = new JSONArray();
            for (String image : base64Image) {
                JSONObject imageDataJson = new JSONObject();
                JSONObject imJson = new JSONObject();
                JsonUtils.putJsonOrString(imJson, "image", image);
                JsonUtils.putObject(imageDataJson, "ImageData", imJson);
                imagesJsonArr.put(imageDataJson);
            }
            JsonUtils.putObject(rootJson, "List", imagesJsonArr);
        } else if (data != null && data.length > 0) {
            JSONArray imagesJsonArr2 = new JSONArray();
            for (ImageInputData imageInfo : data) {
                // Null entries are skipped, and a bitmap wins over raw bytes. An entry with
                // neither still gets page_idx, light and type, and a failure drops only that
                // entry.
                if (imageInfo != null) {
                    try {
                        JSONObject imageDataJson2 = new JSONObject();
                        JSONObject imJson2 = new JSONObject();
                        if (imageInfo.getBitmap() != null) {
                            JsonUtils.putJsonOrString(imJson2, "image", MediaUtils.toBase64Jpeg(imageInfo.getBitmap(), params));
                            imJson2.put("height", imageInfo.getBitmap().getHeight());
                            imJson2.put("width", imageInfo.getBitmap().getWidth());
                        } else if (imageInfo.getImgBytes() != null) {
                            // Flag 2 is Base64.NO_WRAP, so the encoding has no line breaks.
                            JsonUtils.putJsonOrString(imJson2, "image", Base64.encodeToString(imageInfo.getImgBytes(), 2));
                            imJson2.put("height", imageInfo.getHeight());
                            imJson2.put("width", imageInfo.getWidth());
                        }
                        imJson2.put("page_idx", imageInfo.getPageIndex());
                        imJson2.put("light", imageInfo.getLight());
                        imJson2.put("type", imageInfo.getType());
                        JsonUtils.putObject(imageDataJson2, "ImageData", imJson2);
                        imagesJsonArr2.put(imageDataJson2);
                    } catch (Exception e) {
                        DocumentReaderManager.getInstance().helper.logError(e);
                    }
                }
            }
            JsonUtils.putObject(rootJson, "List", imagesJsonArr2);
        }
        if (readerConfig.isShowOverlay()) {
            JsonUtils.putJsonOrString(rootJson, "dbAutoUpdate", String.valueOf(true));
        }
        // An explicit false drops faceApi from the output, and a null flag with options present
        // becomes true. Then, if the flag was not originally true, a set portrait forces it true,
        // so useFaceApi null, faceApi null and livePortrait set give true.
        FaceApiParams oldFaceApiOptions = source.getProcessingParams().faceApi;
        Boolean oldUseOfFaceApi = source.getProcessingParams().useFaceApi;
        if (source.getProcessingParams().useFaceApi != null) {
            if (!source.getProcessingParams().useFaceApi.booleanValue()) {
                source.getProcessingParams().faceApi = null;
            }
        } else if (oldFaceApiOptions != null) {
            source.getProcessingParams().useFaceApi = true;
        }
        if ((oldUseOfFaceApi == null || !oldUseOfFaceApi.booleanValue()) && (livePortrait != null || extPortrait != null)) {
            source.getProcessingParams().useFaceApi = true;
        }
        // The same rule applies for authenticity: false drops authParams, and null with authParams
        // present becomes true.
        DocumentCheckConfig oldDoCheckAuth = source.getProcessingParams().authParams;
        Boolean oldCheckAuth = source.getProcessingParams().checkAuth;
        if (source.getProcessingParams().checkAuth != null) {
            if (!source.getProcessingParams().checkAuth.booleanValue()) {
                source.getProcessingParams().authParams = null;
            }
        } else if (oldDoCheckAuth != null) {
            source.getProcessingParams().checkAuth = true;
        }
        // Serialising must happen while the overrides are in place. The next four lines restore
        // the saved values so the caller's params end unchanged.
        JsonUtils.putJsonOrString(rootJson, "processParam", source.getProcessingParamsJson());
        source.getProcessingParams().faceApi = oldFaceApiOptions == null ? null : oldFaceApiOptions;
        source.getProcessingParams().useFaceApi = oldUseOfFaceApi;
        source.getProcessingParams().checkAuth = oldCheckAuth;
        source.getProcessingParams().authParams = oldDoCheckAuth;
        // Each document definition becomes one entry of faceMetadata.
        if (source.getProcessingParams().documentDefinitions != null && source.getProcessingParams().documentDefinitions.length > 0) {
            JSONArray jsonArray = new JSONArray();
            for (PageInfo page : source.getProcessingParams().documentDefinitions) {
                jsonArray.put(page.toJson());
            }
            try {
                rootJson.put("faceMetadata", jsonArray);
            } catch (JSONException e2) {
                DocumentReaderManager.getInstance().helper.logError(e2);
            }
        }
        JsonUtils.putObject(rootJson, "tag", DocumentReaderManager.getInstance().hashKey);

        String livePortraitJson = livePortrait == null ? null : MediaUtils.toBase64(livePortrait);
        String extPortraitJson = extPortrait == null ? null : MediaUtils.toBase64(extPortrait);

        JsonUtils.putObject(rootJson, "livePortrait", livePortraitJson);
        JsonUtils.putObject(rootJson, "extPortrait", extPortraitJson);

        // These are restored only after every read of the params. Because the params are changed
        // in place, overlapping calls on the same ReaderParams would see each other's temporary
        // values.
        source.getProcessingParams().doFlipYAxis = flipY;
        source.getProcessingParams().uvTorchPresent = uvTorch;
        return rootJson.toString();
    }

    /**
     * A null image gives a null array, so no List is added. params is null here, and it is only
     * read for bitmap entries, which this path never builds.
     */
    public static String buildRequestJsonForImage(ProcessingInput source, ReaderConfig readerConfig, String base64Image) {
        return buildRequestJsonForImages(source, readerConfig, null, base64Image != null ? new String[]{base64Image} : null);
    }

    public static String buildRequestJsonForImageData(ProcessingInput source, ReaderConfig readerConfig, ProcessRequest params, ImageInputData[] data) {
        return buildRequestJson(source, readerConfig, params, null, data);
    }

    public static String buildRequestJsonForImages(ProcessingInput source, ReaderConfig readerConfig, ProcessRequest params, String[] base64Images) {
        return buildRequestJson(source, readerConfig, params, base64Images, null);
    }
}
