/*
 * Gives read access to a request's capture info, its reader parameters and the JSON forms of both.
 */
package regula.json;

import docreader.config.ReaderParams;

public interface ProcessingInput {
    ImageCaptureParams getImageInfo();

    ReaderParams getProcessingParams();

    String getProcessingParamsJson();

    String getImageInfoJson();
}
