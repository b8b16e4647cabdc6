/*
 * Fluent builder for ScanResult with three entry points, each creating a new result and discarding
 * any earlier one; getResult returns null before the first call.
 */
package app.result;

import android.graphics.Bitmap;

import status.ResultStatus;

import document.ScanSource;

public final class ScanResultBuilder {
    public ScanResult result;

    public ScanResult getResult() {
        return result;
    }

    public ScanResultBuilder withSource(ScanSource source) {
        result = new ScanResult();

        ScanResult.setExtra(result, source);

        return this;
    }

    public ScanResultBuilder withDetails(
            String title,
            String subtitle,
            ScanSource source,
            Bitmap[] images
    ) {
        // withSource creates the new result, so the setters below apply to it; status stays
        // UNKNOWN and resultCode stays null.
        withSource(source);

        ScanResult.setTitle(result, title);

        ScanResult.setSubtitle(result, subtitle);

        ScanResult.setImages(result, images);

        return this;
    }

    public ScanResultBuilder withAll(
            String title,
            String subtitle,
            ResultStatus status,
            Integer resultCode,
            ScanSource source,
            Bitmap[] images
    ) {
        // Unlike withDetails, this sets every field, including status and result code.
        result = new ScanResult();

        ScanResult.setTitle(result, title);

        ScanResult.setResultCode(result, resultCode);

        ScanResult.setSubtitle(result, subtitle);

        ScanResult.setImages(result, images);

        ScanResult.setStatus(result, status);

        ScanResult.setExtra(result, source);

        return this;
    }
}
