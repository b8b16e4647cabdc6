/*
 * Extends a base ExpandedBannerBase, passed to the superclass constructor, with one flag that says
 * whether the header is enabled. toString prints the base's text and then the flag.
 */
package widget;

import kotlin.jvm.internal.Intrinsics;

public final class ExpandedBannerTemplate extends ExpandedBannerBase {
   public final boolean headerEnabled;

   /**
    * Rejects a null template. The flag has no default and must always be given.
    */
   public ExpandedBannerTemplate(ExpandedBannerBase template, boolean headerEnabled) {
      super(template);
      Intrinsics.checkNotNullParameter(template, "template");
      this.headerEnabled = headerEnabled;
   }

   public final boolean isHeaderEnabled() {
      return this.headerEnabled;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ExpandedBannerTemplate(template=");
      builder.append(super.toString());
      builder.append(", isHeaderEnabled=");
      builder.append(this.headerEnabled);
      builder.append(')');
      return builder.toString();
   }
}
