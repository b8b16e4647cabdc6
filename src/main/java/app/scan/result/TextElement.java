/*
 * Holds one quality check's result: group, attribute, status, Range and numeric value. The text is
 * converted once and the value rounded once, in the constructor, and the getters return those
 * stored results.
 */
package app.scan.result;

import app.liveness2.MathUtils;

import photo.validation.Range;

import quality.QualityAttribute;
import quality.QualityGroup;
import constants.ImageQualityResultStatus;

public class TextElement {

    public final QualityGroup type;
    public final QualityAttribute text;
    public final ImageQualityResultStatus status;
    public final Range result;
    public final double value;

    public TextElement(QualityGroup type, String text, ImageQualityResultStatus status, Range result, double value) {
        this.type = type;
        // The raw text is converted to QualityAttribute once, here, at construction.
        this.text = QualityAttribute.fromString(text);
        this.status = status;
        this.result = result;
        // The value passes through MathUtils.roundToFourDecimals, so getValue returns the rounded
        // value and not the argument.
        this.value = MathUtils.roundToFourDecimals(value);
    }

    public QualityGroup getType() {
        return type;
    }

    public QualityAttribute getText() {
        return text;
    }

    public Range getResult() {
        return result;
    }

    public ImageQualityResultStatus getStatus() {
        return status;
    }

    public double getValue() {
        return value;
    }

}
