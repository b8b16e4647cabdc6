/*
 * Adds an ImageView scale type to a base Widget. The base is passed to the Widget constructor and
 * is also kept in the widget field. toString prints the superclass text and then the scale type.
 */
package widget;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ImageWidget extends Widget {
   public final ImageView.ScaleType scaleType;
   public final Widget widget;

   /**
    * Throws if either the widget or the scale type is null.
    */
   public ImageWidget(Widget widget, ImageView.ScaleType scaleType) {
      super(widget);
      Intrinsics.checkNotNullParameter(widget, "widget");
      Intrinsics.checkNotNullParameter(scaleType, "scaleType");
      this.widget = widget;
      this.scaleType = scaleType;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ImageWidget(widget= ");
      builder.append(super.toString());
      builder.append(",scaleType= ");
      builder.append(this.scaleType);
      builder.append(')');
      return builder.toString();
   }

   public final ImageView.ScaleType getScaleType() {
      return this.scaleType;
   }
}
