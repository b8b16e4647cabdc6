/*
 * Base for processing requests: it stores capture info and reader parameters and turns each into
 * JSON through its own serialiser.
 */
package regula.json;

import docreader.config.ReaderParams;

public abstract class ProcessingRequest implements ProcessingInput {
    public ImageCaptureParams imageInfo;
    public final ReaderParams processingParams;

    public ProcessingRequest(ImageCaptureParams imageInfo, ReaderParams processingParams) {
        this.imageInfo = imageInfo;
        this.processingParams = processingParams;
    }

    @Override
    public ImageCaptureParams getImageInfo() {
        return this.imageInfo;
    }

    @Override
    public ReaderParams getProcessingParams() {
        return this.processingParams;
    }

    @Override
    public String getProcessingParamsJson() {
        return this.processingParams.toJsonString();
    }

    /**
     * Needs a non-null imageInfo; ImageRequestBuilder checks getImageInfo before calling this.
     */
    @Override
    public String getImageInfoJson() {
        return this.imageInfo.toJson();
    }
}
