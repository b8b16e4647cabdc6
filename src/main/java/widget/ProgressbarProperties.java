/*
 * Adds a duration and an expiry to a base WidgetProperties for a progress bar, like
 * ChronometerProperties but without a format. Both longs are stored unchecked, and toString
 * appends the base's text.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressbarProperties extends WidgetProperties {
   public final long duration;
   public final long expiry;

   /**
    * Throws on a null base before any field is assigned.
    */
   public ProgressbarProperties(long duration, long expiry, WidgetProperties widgetProperties) {
      super(widgetProperties);
      Intrinsics.checkNotNullParameter(widgetProperties, "widgetProperties");
      this.duration = duration;
      this.expiry = expiry;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProgressbarProperties(duration=");
      builder.append(this.duration);
      builder.append(", expiry=");
      builder.append(this.expiry);
      builder.append(", widgetProperties=");
      builder.append(super.toString());
      builder.append(')');
      return builder.toString();
   }

   public final long getDuration() {
      return this.duration;
   }

   public final long getExpiry() {
      return this.expiry;
   }
}
