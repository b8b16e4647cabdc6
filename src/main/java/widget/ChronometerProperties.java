/*
 * Adds a duration, an expiry and a format string to a base WidgetProperties for a chronometer. The
 * base goes to the superclass constructor, and toString prints the three added fields followed by
 * the base's own text.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class ChronometerProperties extends WidgetProperties {
   public final long duration;
   public final long expiry;
   public final String format;

   /**
    * Both format and widgetProperties must be non-null or a check throws. Duration and expiry are
    * stored as given, with no range or order check between them.
    */
   public ChronometerProperties(long duration, long expiry, String format, WidgetProperties widgetProperties) {
      super(widgetProperties);
      Intrinsics.checkNotNullParameter(format, "format");
      Intrinsics.checkNotNullParameter(widgetProperties, "widgetProperties");
      this.duration = duration;
      this.expiry = expiry;
      this.format = format;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final long getExpiry() {
      return this.expiry;
   }

   public final String getFormat() {
      return this.format;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ChronometerProperties(duration='");
      builder.append(this.duration);
      builder.append("', expiry=");
      builder.append(this.expiry);
      builder.append(", format=");
      builder.append(this.format);
      builder.append(", widgetProperties=");
      builder.append(super.toString());
      builder.append(')');
      return builder.toString();
   }
}
