/*
 * Delivery settings of a campaign: a priority number and the frequency capping rules in
 * DeliveryFrequency, both fixed once built.
 */
package model;

public final class DeliveryControl {
    public final long priority;
    public final DeliveryFrequency frequencyCapping;

    public DeliveryControl(long priority, DeliveryFrequency frequencyCapping) {
        this.priority = priority;
        this.frequencyCapping = frequencyCapping;
    }
}
