/*
 * Pairs a base Widget, passed to the Widget constructor, with the ChronometerProperties that
 * configure it. toString shows the base widget's text and then the properties.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class ChronometerWidget extends Widget {
   public final ChronometerProperties properties;

   /**
    * Both arguments must be non-null. The properties object is held as given.
    */
   public ChronometerWidget(Widget widget, ChronometerProperties properties) {
      super(widget);
      Intrinsics.checkNotNullParameter(widget, "widget");
      Intrinsics.checkNotNullParameter(properties, "properties");
      this.properties = properties;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ChronometerWidget(widget= ");
      builder.append(super.toString());
      builder.append(",properties= ");
      builder.append(this.properties);
      builder.append(')');
      return builder.toString();
   }

   public final ChronometerProperties getProperties() {
      return this.properties;
   }
}
