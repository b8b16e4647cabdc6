/*
 * Serializes a match-faces request to a JSON string holding per-image objects from
 * ImageJsonBuilder with a running index and optional age, output image params, device metadata and
 * an optional tag. serialize is the entry point, and the instance it creates only holds the
 * request for later reads. Any exception while building is reported and turned into a
 * MatchFacesException with API_CALL_FAILED, so callers never receive a null string.
 */
package app.liveness2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.liveness.AppServices;
import app.util.DeviceInfo;
import enums.ImageType;
import enums.MatchFacesErrorCode;
import errors.ErrorMessage;
import errors.MatchFacesException;
import image.FaceImage;
import requests.BitmapCachePolicy;

public final class MatchRequestSerializer {
    public final BitmapCachePolicy request;

    public MatchRequestSerializer(BitmapCachePolicy request) {
        this.request = request;
    }

    public static String serialize(BitmapCachePolicy request) throws MatchFacesException {
        final MatchRequestSerializer serializer = new MatchRequestSerializer(request);
        String result = null;
        try {
            JSONObject resultBuilder = new JSONObject();

            JSONArray jsonImages = new JSONArray();

            List<FaceImage> images = request.getImages();
            JSONObject imageMetadata = request.getMetadata();

            if (images != null) {
                // The index counts only non-null images, so the list [a, null, b] yields indices 0
                // and 1.
                int imageIndex = 0;
                for (FaceImage image : images) {
                    if (image == null) {
                        continue;
                    }
                    Object age = imageMetadata != null ? imageMetadata.opt("age") : null;
                    Object ageAtIssue = imageMetadata != null ? imageMetadata.opt("ageAtIssue") : null;
                    // RFID and printed document images take ageAtIssue from the metadata, and all
                    // other images take age; when the chosen key is missing, no age is written.
                    age = image.getImageType() == ImageType.RFID || image.getImageType() == ImageType.PRINTED ?
                            (ageAtIssue != null ? ageAtIssue : null) :
                            (age != null ? age : null);

                    ImageJsonBuilder imageBuilder = new ImageJsonBuilder(image);
                    JSONObject jsonImage = imageBuilder.build();

                    jsonImage.put("index", imageIndex++);
                    if (age != null) {
                        jsonImage.put("age", age);
                    }

                    jsonImages.put(jsonImage);
                }
            }

            resultBuilder.put("images", jsonImages);

            OutputParamsWriter.addOutputParams(resultBuilder, serializer.request.getOutputImageParams());

            // The request's own metadata object, or a new one when it has none, is passed to
            // fillDeviceInfo and then stored under metadata.
            JSONObject metadata = imageMetadata != null ? imageMetadata : new JSONObject();
            DeviceInfo.fillDeviceInfo(null, null, metadata, AppServices.getInstance().getVersion());
            resultBuilder.put("metadata", metadata);

            String tag = serializer.request.getTag();
            if (tag != null) {
                resultBuilder.put("tag", tag);
            }
            result = resultBuilder.toString();
        } catch (Exception e) {
            AppServices.getInstance().logger.report(e);
        }

        // result stays null only when building threw, because the string is assigned as the last
        // step.
        if (result == null) {
            throw new MatchFacesException(
                    MatchFacesErrorCode.API_CALL_FAILED,
                    new ErrorMessage("Error during serialization match faces request")
            );
        }

        return result;
    }
}
