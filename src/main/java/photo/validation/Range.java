/*
 * Holds a numeric range built from zero, one or two or more values.
 */
package photo.validation;

import app.liveness2.MathUtils;

public class Range {
    public Double max;
    public Double min;

    public Range(double... args) {
        // With null or no arguments, both min and max stay null.
        if (args != null && args.length != 0) {
            // Only the first two values are used. They are sorted, so (0.5, 0.0) gives max from
            // 0.5 and min from 0.0, and both go through MathUtils.roundToFourDecimals.
            if (args.length >= 2) {
                this.max = MathUtils.roundToFourDecimals(Math.max(args[0], args[1]));
                this.min = MathUtils.roundToFourDecimals(Math.min(args[0], args[1]));
                return;
            }
            // A single value fills both bounds directly, without the MathUtils call.
            this.min = Double.valueOf(args[0]);
            this.max = Double.valueOf(args[0]);
        }
    }

    public Double getMax() {
        return this.max;
    }

    public Double getMin() {
        return this.min;
    }
}
