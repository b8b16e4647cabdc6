/*
 * Base style with a required background color. getBackgroundColor can be overridden and toString
 * calls it, so an override also changes the printed value.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public class Style {
   public final String backgroundColor;

   public Style(String backgroundColor) {
      Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
      this.backgroundColor = backgroundColor;
   }

   public String getBackgroundColor() {
      return this.backgroundColor;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Style(backgroundColor='");
      builder.append(this.getBackgroundColor());
      builder.append("')");
      return builder.toString();
   }
}
