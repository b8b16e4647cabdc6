/*
 * Rounds a Double half up to four decimals, e.g. 0.12345 to 0.1235; null and NaN pass through
 * unchanged.
 */
package app.liveness2;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class MathUtils {
    public static Double roundToFourDecimals(Double d) {
        if (d == null || d.isNaN()) return d;

        return BigDecimal.valueOf(d).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }
}
