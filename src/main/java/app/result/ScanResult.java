/*
 * Mutable scan outcome carrying status, images, title, subtitle, a ScanSource and a nullable
 * result code, written through static setters that ScanResultBuilder calls and read through
 * getters.
 */
package app.result;

import android.graphics.Bitmap;

import status.ResultStatus;

import document.ScanSource;

public final class ScanResult {
    /**
     * Starts as UNKNOWN; of the builder methods, only withAll changes it.
     */
    public ResultStatus status = ResultStatus.UNKNOWN;

    public Bitmap[] images;

    public String title;

    public ScanSource extra;

    public String subtitle;

    /**
     * Boxed so it can be null; withSource and withDetails leave it null.
     */
    public Integer resultCode;

    public static void setStatus(ScanResult scanResult, ResultStatus scanResultStatus) {
        scanResult.status = scanResultStatus;
    }

    public static void setExtra(ScanResult scanResult, ScanSource scanResultExtra) {
        scanResult.extra = scanResultExtra;
    }

    public static void setResultCode(ScanResult scanResult, Integer scanResultResultCode) {
        scanResult.resultCode = scanResultResultCode;
    }

    public static void setTitle(ScanResult scanResult, String scanResultTitle) {
        scanResult.title = scanResultTitle;
    }

    public static void setImages(ScanResult scanResult, Bitmap[] scanResultImages) {
        scanResult.images = scanResultImages;
    }

    public static void setSubtitle(ScanResult scanResult, String scanResultSubtitle) {
        scanResult.subtitle = scanResultSubtitle;
    }

    public Bitmap getImage() {
        // Returns the first image only; a null or empty array gives null.
        if ((images != null) && (images.length >= 1)) return images[0];
        return null;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public ScanSource getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }
}
