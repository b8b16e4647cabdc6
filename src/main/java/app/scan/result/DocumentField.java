package app.scan.result;

import app.liveness2.MathUtils;

import fields.FieldResult;

import constants.FieldType;

public class DocumentField {

    public final FieldType type;
    public final Double confidence;
    public final String value;
    public final FieldResult valueResult;

    public DocumentField(FieldType type, String value, Double confidence, FieldResult valueResult) {
        this.type = type;
        // The confidence is rounded to four decimals when stored, so getConfidence never returns
        // the raw value.
        this.confidence = MathUtils.roundToFourDecimals(confidence);
        this.value = value;
        this.valueResult = valueResult;
    }

    public FieldType getType() {
        return type;
    }

    public Double getConfidence() {
        return confidence;
    }

    /**
     * Despite its name, this returns the string value, while getValue returns the FieldResult.
     */
    public String getValueResult() {
        return value;
    }

    public FieldResult getValue() {
        return valueResult;
    }
}
