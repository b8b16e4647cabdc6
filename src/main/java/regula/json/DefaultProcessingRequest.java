/*
 * A plain ProcessingRequest with no extra behaviour; it adds only a public constructor over the
 * abstract base.
 */
package regula.json;

import docreader.config.ReaderParams;

public class DefaultProcessingRequest extends ProcessingRequest {
    public DefaultProcessingRequest(ImageCaptureParams imageInfo, ReaderParams processingParams) {
        super(imageInfo, processingParams);
    }
}
