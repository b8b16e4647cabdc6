/*
 * Holds a WidgetType and a CoreEventHandler as two public final fields, set once by the
 * constructor with no null checks.
 */
package app.inapp.payload;

import app.inapp2.WidgetType;

/**
 * Pairs a campaign with its container.
 */
public class PayloadPair {
    public final WidgetType campaign;
    public final CoreEventHandler container;

    public PayloadPair(WidgetType campaign, CoreEventHandler container) {
        this.campaign = campaign;
        this.container = container;
    }
}
