/*
 * Collects one scan's output: text-quality elements, document fields, corner points, document type
 * and two rectangles. isValid reduces the text elements to a single pass/fail answer.
 */
package app.scan.result;

import android.graphics.Point;
import android.graphics.Rect;

import constants.ImageQualityResultStatus;

import java.util.List;

public class ScanResult {

    public final List<TextElement> textFields;
    public final List<DocumentField> fields;
    public final List<Point> points;
    public final String documentType;
    public final Rect textRect;
    public final Rect documentRect;

    public ScanResult(List<TextElement> textFields, List<DocumentField> fields, List<Point> points, String documentType, Rect textRect, Rect documentRect) {
        this.textFields = textFields;
        this.fields = fields;
        this.points = points;
        this.documentType = documentType;
        this.textRect = textRect;
        this.documentRect = documentRect;
    }

    public List<DocumentField> getFields() {
        return fields;
    }

    public String getDocumentType() {
        return documentType;
    }

    public Rect getTextRect() {
        return textRect;
    }

    public List<Point> getPoints() {
        return points;
    }

    public Rect getDocumentRect() {
        return documentRect;
    }

    public List<TextElement> getTextFields() {
        return textFields;
    }

    /**
     * Returns false for a null or empty list. Otherwise it returns true only if every element's
     * status is IMAGE_QUALITY_RESULT_STATUS_TRUE. For example, with three elements where the
     * second has another status, the loop returns false at the second element. The elements must
     * be non-null, because getStatus is called on each one.
     */
    public boolean isValid() {
        if (textFields == null || textFields.isEmpty()) {
            return false;
        }

        for (TextElement field : textFields) {
            if (field.getStatus() != ImageQualityResultStatus.IMAGE_QUALITY_RESULT_STATUS_TRUE) {
                return false;
            }
        }

        return true;
    }

}
