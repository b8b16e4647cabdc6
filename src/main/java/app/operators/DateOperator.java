/*
 * Builds date conditions as ranges over date operands, using the current time or a value plus one
 * day as the other bound.
 */
package app.operators;

import java.text.SimpleDateFormat;
import java.util.Date;

import operands.Operand;
import operands.RelativeDateValue;

public class DateOperator<T extends Comparable<T> & Operand<Double>> extends ComparisonOperator {
    public final Object formatDate(Date date) {
        // The pattern has no zone or milliseconds, so the text reflects the default time zone,
        // truncated to whole seconds.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
    }

    public final Object formatDatePlusOneDay(T value) {
        // Adds 86400000 ms, one day, to the value read as epoch milliseconds; a value of 0 gives
        // the first second of the following day.
        return formatDate(new Date((long) (value.getValue().doubleValue() + 86400000.0d)));
    }

    /**
     * Range runs from the value up to now, with now excluded.
     */
    public boolean isWithinLast(T field, T value) {
        Object formatDate = formatDate(new Date());
        return isWithinRange(field, value, (T) new RelativeDateValue(formatDate, "absolute", "inTheLast"));
    }

    /**
     * Range runs from now up to the value, with the value excluded.
     */
    public boolean isWithinNext(T field, T value) {
        Object formatDate = formatDate(new Date());
        return isWithinRange(field, (T) new RelativeDateValue(formatDate, "absolute", "inTheNext"), value);
    }

    /**
     * Matches from the value up to, but not including, one day later.
     */
    public boolean isOn(T field, T value) {
        Object formatDatePlusOneDay = formatDatePlusOneDay(value);
        return isWithinRange(field, value, (T) new RelativeDateValue(formatDatePlusOneDay, "absolute", "on"));
    }

    public boolean isAfter(T field, T value) {
        return isGreaterThan(field, value);
    }

    public boolean isBefore(T field, T value) {
        return isLessThan(field, value);
    }
}
