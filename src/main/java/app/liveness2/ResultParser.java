/*
 * Builds a MatchFacesResponse from a match-faces ApiResponse in two passes over the same body,
 * followed by error mapping. The detections array yields one ImageResult per valid entry, holding
 * either a mapped error or the faces with rotation, landmarks, rectangles and decoded crops. The
 * results array yields compared pairs whose faces are looked up in those ImageResults by image and
 * face index. Any CoreException on the response then becomes the MatchFacesException on the
 * result, and mapErrorCode translates backend codes for all three stages.
 */
package app.liveness2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import enums.MatchFacesErrorCode;
import errors.ErrorMessage;
import errors.MatchFacesException;
import image.FaceImage;
import requests.BitmapCachePolicy;
import results.ComparedFace;
import results.ComparedFaceBuilder;
import results.ComparedFacesPair;
import results.ComparedFacesPairBuilder;
import results.DetectedFace;
import results.DetectedFaceBuilder;
import results.ImageResult;
import results.ImageResultBuilder;
import results.MatchFacesResponse;
import results.MatchFacesResponseBuilder;

public abstract class ResultParser {

    /* parseResponse
    - parse body
        - if body has "detections"
            - create list of ImageResult
        - if body has "results"
            - create list of MatchedFaces
     */
    public static MatchFacesResponse parseResponse(BitmapCachePolicy request, ApiResponse response) {
        // The request images must be non-null whenever the body holds detections or results,
        // because size() is called on them to check indices.
        List<FaceImage> images = request.getImages();

        List<ImageResult> imageResults = new ArrayList<>();
        String resultBody = response.body;
        // A null or empty body skips parsing, so the result carries empty lists plus whatever
        // error the response holds.
        if (resultBody != null && !resultBody.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(resultBody);

                JSONArray detectionsJson = responseJson.optJSONArray("detections");
                if (detectionsJson != null) {
                    // Entries that are not JSON objects are skipped.
                    for (int imageIndex = 0; imageIndex < detectionsJson.length(); imageIndex++) {
                        JSONObject detectionJson = detectionsJson.optJSONObject(imageIndex);
                        if (detectionJson == null) {
                            continue;
                        }
                        // optInt gives 0 for a missing field, so an entry without imageIndex is
                        // attributed to image 0, and an entry without status counts as success.
                        int index = detectionJson.optInt("imageIndex");
                        int errorCodeValue = detectionJson.optInt("status");
                        // A detection for an image the request does not have is skipped.
                        if (index < 0 || index >= images.size()) {
                            continue;
                        }
                        FaceImage sourceImage = images.get(index);
                        ImageResultBuilder imageResultBuilder = new ImageResultBuilder(index, sourceImage);

                        // A nonzero status ends the entry with an error-only result, and the
                        // message keeps the raw backend value, for example "Mapped error from
                        // backend: 2".
                        if (errorCodeValue != 0) {
                            int errorCode = ErrorCode.fromCode(errorCodeValue);
                            MatchFacesErrorCode errorCodeInner = mapErrorCode(errorCode);
                            imageResultBuilder.setError(errorCodeInner, "Mapped error from backend: " + errorCodeValue);
                            imageResults.add(imageResultBuilder.build());
                            continue;
                        }
                        JSONArray facesJson = detectionJson.optJSONArray("faces");
                        if (facesJson != null) {
                            for (int j = 0; j < facesJson.length(); j++) {
                                JSONObject faceJson = facesJson.optJSONObject(j);
                                if (faceJson == null) {
                                    continue;
                                }
                                int faceIndex = faceJson.optInt("faceIndex");
                                // rotation stays null when the key is absent, so a missing angle
                                // is not confused with 0.
                                Double rotation = faceJson.has("rotationAngle")
                                        ? faceJson.optDouble("rotationAngle")
                                        : null;

                                List<Point> landmarks = new ArrayList<>();
                                JSONArray landmarksJson = faceJson.optJSONArray("landmarks");
                                if (landmarksJson != null) {
                                    for (int k = 0; k < landmarksJson.length(); k++) {
                                        JSONArray point = landmarksJson.optJSONArray(k);
                                        // Each landmark must be an [x, y] pair; entries of any
                                        // other shape are dropped.
                                        if (point != null && point.length() == 2) {
                                            landmarks.add(new Point(point.optInt(0), point.optInt(1)));
                                        }
                                    }
                                }

                                Rect roi = null;
                                JSONArray roiJson = faceJson.optJSONArray("roi");
                                if (roiJson != null) {
                                    // roi arrives as [x, y, width, height], but Rect takes the
                                    // right and bottom edges, so [10, 20, 100, 50] becomes
                                    // Rect(10, 20, 110, 70). Any other length leaves roi null.
                                    if (roiJson.length() == 4) {
                                        int x = roiJson.optInt(0);
                                        int y = roiJson.optInt(1);
                                        int w = roiJson.optInt(2);
                                        int h = roiJson.optInt(3);
                                        roi = new Rect(x, y, x + w, y + h);
                                    }
                                }

                                Rect originalRect = null;
                                JSONArray originalRectJson = faceJson.optJSONArray("originalRect");
                                if (originalRectJson != null) {
                                    // Uses the same [x, y, width, height] conversion as roi.
                                    if (originalRectJson.length() == 4) {
                                        int x = originalRectJson.optInt(0);
                                        int y = originalRectJson.optInt(1);
                                        int w = originalRectJson.optInt(2);
                                        int h = originalRectJson.optInt(3);
                                        originalRect = new Rect(x, y, x + w, y + h);
                                    }
                                }

                                DetectedFaceBuilder faceResultBuilder = new DetectedFaceBuilder()
                                        .setValues(faceIndex, rotation, landmarks, roi, originalRect);

                                // optString returns an empty string when crop is absent, so no
                                // bitmap is set; BitmapFactory returns null for bytes it cannot
                                // decode, and that null is passed to setCrop.
                                String cropBase64 = faceJson.optString("crop");
                                if (!cropBase64.isEmpty()) {
                                    byte[] decodedString = Base64.decode(cropBase64, Base64.NO_WRAP);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                    faceResultBuilder.setCrop(bitmap);
                                }
                                imageResultBuilder.addFace(faceResultBuilder.build());
                            }
                        }
                        // Faces are added in array order, and an entry without a faces array still
                        // yields an ImageResult with no faces.
                        imageResults.add(imageResultBuilder.build());
                    }
                }
            } catch (JSONException ignore) {
            }
        }

        List<ComparedFacesPair> matchedFaces = new ArrayList<>();
        // A JSONException in the detection pass ends that pass but keeps the image results
        // gathered so far; the pairs come from a separate parse of the body.
        String matchedFacesBody = response.body;
        if (matchedFacesBody != null && !matchedFacesBody.isEmpty()) {
            try {
                JSONObject responseJson = new JSONObject(matchedFacesBody);

                JSONArray resultsJson = responseJson.optJSONArray("results");
                if (resultsJson != null) {
                    for (int i = 0; i < resultsJson.length(); i++) {
                        JSONObject resultJson = resultsJson.optJSONObject(i);
                        if (resultJson == null) {
                            continue;
                        }
                        // similarity and score are null when absent and are narrowed from double
                        // to float when present.
                        Float similarity = resultJson.has("similarity")
                                ? (float) resultJson.optDouble("similarity")
                                : null;
                        Float score = resultJson.has("score")
                                ? (float) resultJson.optDouble("score")
                                : null;

                        ComparedFace referenceFaceMatch = null;
                        ComparedFace liveFaceMatch = null;
                        try {
                            // getInt throws when any of the four indices is missing or not
                            // numeric, and the catch below then drops the pair.
                            int sourceIndex1 = resultJson.getInt("firstIndex");
                            int personalIndex1 = resultJson.getInt("firstFaceIndex");
                            int sourceIndex2 = resultJson.getInt("secondIndex");
                            int personalIndex2 = resultJson.getInt("secondFaceIndex");

                            // Pairs that name an image past the end of the request list are
                            // dropped.
                            if (sourceIndex1 >= images.size() || sourceIndex2 >= images.size()) {
                                continue;
                            }

                            // Each side's DetectedFace is found by scanning the first-pass results
                            // for the matching image index and then the matching face index, and
                            // the labelled break stops at the first hit. The face stays null when
                            // that image had an error status or the face was not reported, and the
                            // pair is still built with it.
                            List<ImageResult> fm = imageResults;
                            DetectedFace faceImage1 = null;
                            search1:
                            for (ImageResult fmx : fm) {
                                if (fmx.getImageIndex() == sourceIndex1) {
                                    for (DetectedFace fmpmx : fmx.getFaces()) {
                                        if (fmpmx.getFaceIndex() == personalIndex1) {
                                            faceImage1 = fmpmx;
                                            break search1;
                                        }
                                    }
                                }
                            }
                            DetectedFace faceImage2 = null;
                            search2:
                            for (ImageResult fmx : fm) {
                                if (fmx.getImageIndex() == sourceIndex2) {
                                    for (DetectedFace fmpmx : fmx.getFaces()) {
                                        if (fmpmx.getFaceIndex() == personalIndex2) {
                                            faceImage2 = fmpmx;
                                            break search2;
                                        }
                                    }
                                }
                            }

                            // Each ComparedFace combines the request image at that index, the face
                            // index and the looked-up face, which may be null.
                            referenceFaceMatch = new ComparedFaceBuilder()
                                    .setValues(sourceIndex1, images.get(sourceIndex1), personalIndex1, faceImage1)
                                    .build();

                            liveFaceMatch = new ComparedFaceBuilder()
                                    .setValues(sourceIndex2, images.get(sourceIndex2), personalIndex2, faceImage2)
                                    .build();
                        } catch (JSONException ignore) {
                            continue;
                        }

                        MatchFacesException exception = null;
                        // A per-pair errorCode becomes a MatchFacesException through mapErrorCode;
                        // without errorMsg, the message is an empty string.
                        if (resultJson.has("errorCode")) {
                            MatchFacesErrorCode errorCodeValue = mapErrorCode(ErrorCode.fromCode(resultJson.optInt("errorCode")));
                            String errorMessage = resultJson.optString("errorMsg");
                            exception = new MatchFacesException(errorCodeValue, new ErrorMessage(errorMessage));
                        }

                        ComparedFacesPair faceMatch = new ComparedFacesPairBuilder()
                                .setValues(referenceFaceMatch, liveFaceMatch, exception, similarity, score)
                                .build();

                        // A pair is kept only when the builder returns an object.
                        if (faceMatch != null) {
                            matchedFaces.add(faceMatch);
                        }
                    }
                }
            } catch (JSONException ignore) {
            }
        }

        final MatchFacesResponseBuilder resultBuilder = new MatchFacesResponseBuilder();
        CoreException error = response.error;
        // Without a transport error, the parsed lists and the tag are returned with no exception.
        if (error == null) {
            return resultBuilder.setValues(imageResults, matchedFaces, request.getTag(), null).build();
        }
        MatchFacesException resultException = null;
        // Ordinals 0 and 2–8 map to API_CALL_FAILED with the error's message, and 1 carries a
        // backend code that goes through mapErrorCode; any other ordinal leaves the exception
        // null, while the parsed lists are still returned.
        switch (CoreExceptionCode.ordinal(error.getCode())) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                resultException = new MatchFacesException(MatchFacesErrorCode.API_CALL_FAILED, new ErrorMessage(error.getMessage()));
                break;
            case 1:
                // The cast expects the original cause of an ordinal-1 error to be an
                // ErrorCodeException.
                ErrorCodeException e = (ErrorCodeException) error.getOriginalCause();
                MatchFacesErrorCode resultErrorCode = mapErrorCode(e.getErrorCode());
                resultException = new MatchFacesException(resultErrorCode, new ErrorMessage(error.getMessage()));
                break;
            default:
                break;
        }

        return resultBuilder.setValues(imageResults, matchedFaces, request.getTag(), resultException).build();
    }

    /**
     * Switches on errorCode minus one, so 1 gives IMAGE_EMPTY, 2 FACE_NOT_DETECTED, 3
     * LANDMARKS_NOT_DETECTED, 4 FACE_ALIGNER_FAILED, 6 NO_LICENSE and 10
     * IMAGES_COUNT_LIMIT_EXCEEDED; every other value, including 0, 5 and 7–9, gives
     * PROCESSING_FAILED.
     */
    public static MatchFacesErrorCode mapErrorCode(int errorCode) {
        switch (errorCode - 1) {
            case 0:
                return MatchFacesErrorCode.IMAGE_EMPTY;
            case 1:
                return MatchFacesErrorCode.FACE_NOT_DETECTED;
            case 2:
                return MatchFacesErrorCode.LANDMARKS_NOT_DETECTED;
            case 3:
                return MatchFacesErrorCode.FACE_ALIGNER_FAILED;
            case 5:
                return MatchFacesErrorCode.NO_LICENSE;
            case 9:
                return MatchFacesErrorCode.IMAGES_COUNT_LIMIT_EXCEEDED;
            default:
                return MatchFacesErrorCode.PROCESSING_FAILED;
        }
    }
}
