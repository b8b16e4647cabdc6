/*
 * Pairs a base Widget, passed to the Widget constructor, with the ProgressbarProperties that
 * configure it. toString shows the base widget's text and then the properties.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressbarWidget extends Widget {
   public final ProgressbarProperties properties;

   /**
    * Both arguments must be non-null. The properties object is held as given.
    */
   public ProgressbarWidget(Widget widget, ProgressbarProperties properties) {
      super(widget);
      Intrinsics.checkNotNullParameter(widget, "widget");
      Intrinsics.checkNotNullParameter(properties, "properties");
      this.properties = properties;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ProgressbarWidget(widget= ");
      builder.append(super.toString());
      builder.append(",properties= ");
      builder.append(this.properties);
      builder.append(')');
      return builder.toString();
   }

   public final ProgressbarProperties getProperties() {
      return this.properties;
   }
}
