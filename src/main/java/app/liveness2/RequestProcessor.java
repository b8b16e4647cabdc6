/*
 * Single-method contract that turns an EncodedImage into a returned ResultSet.
 */
package app.liveness2;

import photo.validation.EncodedImage;
import app.scan.result.ResultSet;

public interface RequestProcessor {
    ResultSet processRequest(EncodedImage input);
}
