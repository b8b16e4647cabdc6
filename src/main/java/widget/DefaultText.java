/*
 * Immutable trio of title, message and summary strings, none of which may be null. toString quotes
 * each one in single quotes.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultText {
   public final String message;
   public final String summary;
   public final String title;

   /**
    * The parameter order is title, message, summary. A null in any of them throws before any field
    * is assigned, because all three checks run first.
    */
   public DefaultText(String title, String message, String summary) {
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(summary, "summary");
      this.title = title;
      this.message = message;
      this.summary = summary;
   }

   public final String getMessage() {
      return this.message;
   }

   public final String getSummary() {
      return this.summary;
   }

   public final String getTitle() {
      return this.title;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("DefaultText(title='");
      builder.append(this.title);
      builder.append("', message='");
      builder.append(this.message);
      builder.append("', summary='");
      builder.append(this.summary);
      builder.append("')");
      return builder.toString();
   }
}
