/*
 * Links a quality attribute and group to a fixed default range and a range the caller can change.
 * The default is built once in the constructor. The range stays null until withRange is called.
 */
package photo.validation;

import quality.QualityAttribute;
import quality.QualityGroup;

public class Requirement {
    /**
     * Null until withRange runs, so callers reading it must handle null.
     */
    public Range range;
    public final QualityAttribute attribute;
    public final QualityGroup group;
    public final Range defaultRange;

    public Requirement(QualityAttribute attribute, QualityGroup group, double... defaultRanges) {
        this.attribute = attribute;
        this.group = group;
        this.defaultRange = new Range(defaultRanges);
    }

    public QualityAttribute getAttribute() {
        return this.attribute;
    }

    public Range getRange() {
        return this.range;
    }

    public Range getDefaultRange() {
        return this.defaultRange;
    }

    /**
     * Replaces range on this same object and returns it for chaining. Calling it again overwrites
     * the earlier range.
     */
    public Requirement withRange(double number1, double number2) {
        this.range = new Range(number1, number2);
        return this;
    }


}
