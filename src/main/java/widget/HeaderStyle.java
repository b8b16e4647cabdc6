/*
 * Holds one app name color string, which may be null because the constructor does not check it.
 * toString prints it unquoted.
 */
package widget;

public final class HeaderStyle {
   public final String appNameColor;

   public HeaderStyle(String appNameColor) {
      this.appNameColor = appNameColor;
   }

   public final String getAppNameColor() {
      return this.appNameColor;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("HeaderStyle(appNameColor=");
      builder.append(this.appNameColor);
      builder.append(')');
      return builder.toString();
   }
}
