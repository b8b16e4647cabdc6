/*
 * Holds the four integer ids that identify a card and its image variants: a vertical image and
 * horizontal images in center-crop and fit-center form. All the fields are final and set once in
 * the constructor, and toString lists them in constructor order.
 */
package widget;

public final class CardWidget {
   public final int cardId;
   public final int horizontalCenterCropImageId;
   public final int horizontalFitCenterImageId;
   public final int verticalImageId;

   /**
    * The argument order differs from the field order: cardId, then vertical, then horizontal
    * center-crop, then horizontal fit-center. Swapping two of these ints at a call site still
    * compiles.
    */
   public CardWidget(int cardId, int verticalImageId, int horizontalCenterCropImageId, int horizontalFitCenterImageId) {
      this.cardId = cardId;
      this.verticalImageId = verticalImageId;
      this.horizontalCenterCropImageId = horizontalCenterCropImageId;
      this.horizontalFitCenterImageId = horizontalFitCenterImageId;
   }

   public final int getCardId() {
      return this.cardId;
   }

   public final int getHorizontalCenterCropImageId() {
      return this.horizontalCenterCropImageId;
   }

   public final int getHorizontalFitCenterImageId() {
      return this.horizontalFitCenterImageId;
   }

   public final int getVerticalImageId() {
      return this.verticalImageId;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CardWidget(cardId=");
      builder.append(this.cardId);
      builder.append(", verticalImageId=");
      builder.append(this.verticalImageId);
      builder.append(", horizontalCenterCropImageId=");
      builder.append(this.horizontalCenterCropImageId);
      builder.append(", horizontalFitCenterImageId=");
      builder.append(this.horizontalFitCenterImageId);
      builder.append(')');
      return builder.toString();
   }
}
