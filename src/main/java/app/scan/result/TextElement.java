package app.scan.result;

import app.liveness2.MathUtils;

import fields.FieldResult;

import constants.ElementText;
import constants.ElementType;
import constants.ImageQualityResultStatus;

public class TextElement {

    public final ElementType type;
    public final ElementText text;
    public final ImageQualityResultStatus status;
    public final FieldResult result;
    public final double value;

    public TextElement(ElementType type, String text, ImageQualityResultStatus status, FieldResult result, double value) {
        this.type = type;
        // The raw text is converted to ElementText once, here, at construction.
        this.text = ElementText.fromString(text);
        this.status = status;
        this.result = result;
        // The value is stored rounded to four decimals, for example 0.123456 becomes 0.1235 under
        // half-up rounding.
        this.value = MathUtils.roundToFourDecimals(value);
    }

    public ElementType getType() {
        return type;
    }

    public ElementText getText() {
        return text;
    }

    public FieldResult getResult() {
        return result;
    }

    public ImageQualityResultStatus getStatus() {
        return status;
    }

    public double getValue() {
        return value;
    }

}
