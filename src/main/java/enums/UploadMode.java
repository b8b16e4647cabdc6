/*
 * Two choices: no upload, or a synchronous upload.
 */
package enums;

public enum UploadMode {
    NOT_UPLOAD, SYNCHRONOUS_UPLOAD
}
