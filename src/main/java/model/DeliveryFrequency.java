/*
 * Frequency capping of a campaign: a maximum show count, a minimum delay and whether the global
 * delay is ignored; every value is fixed at construction and none is range-checked.
 */
package model;

public final class DeliveryFrequency {
    public final boolean ignoreGlobalDelay;
    public final long maxCount;
    public final long minimumDelay;

    public DeliveryFrequency(boolean ignoreGlobalDelay, long maxCount, long minimumDelay) {
        this.ignoreGlobalDelay = ignoreGlobalDelay;
        this.maxCount = maxCount;
        this.minimumDelay = minimumDelay;
    }
}
