/*
 * Immutable pair of a duration and an expiry, both longs stored exactly as passed. The class can
 * be subclassed, but both of its getters are final.
 */
package widget;

public class TimerProperties {
   public final long duration;
   public final long expiry;

   public TimerProperties(long duration, long expiry) {
      this.duration = duration;
      this.expiry = expiry;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final long getExpiry() {
      return this.expiry;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("TimerProperties(duration=");
      builder.append(this.duration);
      builder.append(", expiry=");
      builder.append(this.expiry);
      builder.append(')');
      return builder.toString();
   }
}
