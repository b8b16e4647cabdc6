/*
 * Holds one text string, which is rejected at construction if null. toString wraps it in single
 * quotes as DismissCta(text='...').
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class DismissCta {
   public final String text;

   public DismissCta(String text) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
   }

   public final String getText() {
      return this.text;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DismissCta(text='");
      builder.append(this.text);
      builder.append("')");
      return builder.toString();
   }
}
