/*
 * Date operand whose field and value are the same number: the date text parsed into epoch
 * milliseconds on every call. type and operator are stored as given and not used by any method
 * here.
 */
package operands;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** A date bound of a date filter: the formatted date, its kind and the filter it serves; its value is the date in ms. */
public final class RelativeDateValue implements Operand<Double>, Comparable<RelativeDateValue> {
    private final Object date;
    public final String type;
    public final String operator;

    public RelativeDateValue(Object date, String type, String operator) {
        this.date = date;
        this.type = type;
        this.operator = operator;
    }

    @Override
    public Double getField() {
        return getValue();
    }

    @Override
    public Double getValue() {
        try {
            // The pattern has no zone, so the text is read in the device's default time zone;
            // parse ignores any text after the seconds.
            return (double) new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(String.valueOf(date)).getTime();
        } catch (java.text.ParseException e) {
            // Unparsable text, including a null date (read as "null"), gives null.
            return null;
        }
    }

    @Override
    public int compareTo(RelativeDateValue other) {
        return Double.compare(getField(), other.getValue());
    }
}
