/*
 * A Style whose background color is required. The color is stored both through the Style
 * constructor and in its own field, and getBackgroundColor is overridden to return the own field,
 * which toString prints.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutStyle extends Style {
   public final String backgroundColor;

   public LayoutStyle(String backgroundColor) {
      super(backgroundColor);
      Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
      this.backgroundColor = backgroundColor;
   }

   @Override
   public String getBackgroundColor() {
      return this.backgroundColor;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("LayoutStyle(backgroundColor='");
      builder.append(this.getBackgroundColor());
      builder.append("')");
      return builder.toString();
   }
}
