/*
 * Holds one recognised document field: its QualityFlag type, string value, Range result and
 * confidence. The confidence is rounded once, at construction.
 */
package app.scan.result;

import app.liveness2.MathUtils;

import photo.validation.Range;

import quality.QualityFlag;

public class DocumentField {

    public final QualityFlag type;
    public final Double confidence;
    public final String value;
    public final Range valueResult;

    public DocumentField(QualityFlag type, String value, Double confidence, Range valueResult) {
        this.type = type;
        // The argument passes through MathUtils.roundToFourDecimals here, so getConfidence returns
        // that rounded value and never the raw argument.
        this.confidence = MathUtils.roundToFourDecimals(confidence);
        this.value = value;
        this.valueResult = valueResult;
    }

    public QualityFlag getType() {
        return type;
    }

    public Double getConfidence() {
        return confidence;
    }

    /**
     * Despite its name, this returns the string value, while getValue returns the Range.
     */
    public String getValueResult() {
        return value;
    }

    public Range getValue() {
        return valueResult;
    }
}
