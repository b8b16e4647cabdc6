/*
 * Base for filters that hold a label and a lowercased copy of the given names; subclasses react to
 * value changes and build a FilterResult from a Condition.
 */
package storage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class NameFilter {
    public String label;
    public List<String> lowerCaseNames;

    public NameFilter(final List<String> names) {
        this.lowerCaseNames = null;
        List<String> lowerNames = null;
        // A null list leaves lowerCaseNames null rather than an empty list.
        if (names != null) {
            lowerNames = new ArrayList<String>();
            for (final String name : names) {
                lowerNames.add(name.toLowerCase(Locale.US));
            }
        }
        this.lowerCaseNames = lowerNames;
    }

    public final String getLabel() {
        return this.label;
    }

    public abstract void onChange(final int value, final boolean enabled);

    public abstract FilterResult createResult(final Condition condition);
}
