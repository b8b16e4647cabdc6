/*
 * Requirement that also carries an integer value next to its range.
 */
package photo.validation;

import quality.QualityAttribute;
import quality.QualityGroup;

public class IntRequirement extends Requirement {
    public final Integer value;

    /**
     * Stores the int as a boxed Integer. The range values still go to the superclass as the
     * default range.
     */
    public IntRequirement(QualityAttribute attribute, QualityGroup group, int value, double... defaultRanges) {
        super(attribute, group, defaultRanges);
        this.value = value;
    }

    public Integer getValue() {
        return this.value;
    }
}
