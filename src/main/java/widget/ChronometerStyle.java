/*
 * Style for a chronometer that keeps only a text color, which may be null. The inherited
 * background color is fixed to an empty string.
 */
package widget;

public final class ChronometerStyle extends Style {
   public final String textColor;

   public ChronometerStyle(String textColor) {
      super("");
      this.textColor = textColor;
   }

   public final String getTextColor() {
      return this.textColor;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ChronometerStyle(textColor=");
      builder.append(this.textColor);
      builder.append(", style=");
      builder.append(super.toString());
      builder.append(')');
      return builder.toString();
   }
}
