/*
 * Callback contract that delivers a single boolean availability result.
 */
package pay.wallet;

public interface AvailabilityListener {
    public abstract void onResult(boolean status);
}
