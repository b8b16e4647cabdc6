/*
 * Factory that wraps a template ElementFactory with timer properties. Both arguments are checked
 * before the superclass constructor gets the template. The timer properties are kept in a final
 * field and shown in toString.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class TimedTemplate extends ElementFactory {
    public final TimerProperties timerProperties;

    /**
     * A null for either argument throws from checkArguments, before the superclass constructor
     * receives the template.
     */
    public TimedTemplate(ElementFactory template, TimerProperties timerProperties) {
        super(checkArguments(template, timerProperties));
        this.timerProperties = timerProperties;
    }

    // Both null checks run before the superclass constructor.
    private static ElementFactory checkArguments(ElementFactory template, TimerProperties timerProperties) {
        Intrinsics.checkNotNullParameter(template, "template");
        Intrinsics.checkNotNullParameter(timerProperties, "timerProperties");
        return template;
    }

    public final TimerProperties getTimerProperties() {
        return this.timerProperties;
    }

    @Override
    public String toString() {
        // The superclass string is placed directly in the template= slot.
        String superString = super.toString();
        return "Template(template=" + superString + "timerProperties=" + this.timerProperties + ")";
    }
}
