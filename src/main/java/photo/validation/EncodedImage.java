/*
 * Holds a bitmap together with either a type label or a validation result plus a name, and can
 * export the bitmap as Base64 JPEG text. The static of... factories each fix one type label, and
 * all of them use the type-only constructor. The two constructors are exclusive: each sets to null
 * whichever fields the other one fills.
 */
package photo.validation;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class EncodedImage {
    public final Bitmap bitmap;
    public final ValidationResult validation;
    public final String name;
    public final String type;

    public static EncodedImage ofThumbnail(Bitmap bitmap) {
        return new EncodedImage(bitmap, "Thumbnail");
    }

    public static EncodedImage ofQualityFull(Bitmap bitmap) {
        return new EncodedImage(bitmap, "QualityFull");
    }

    public static EncodedImage ofQualityICAO(Bitmap bitmap) {
        return new EncodedImage(bitmap, "QualityICAO");
    }

    public static EncodedImage ofQualityVisaUSA(Bitmap bitmap) {
        return new EncodedImage(bitmap, "QualityVisaUSA");
    }

    public static EncodedImage ofQualityVisaSchengen(Bitmap bitmap) {
        return new EncodedImage(bitmap, "QualityVisaSchengen");
    }

    public static EncodedImage ofCropAllFaces(Bitmap bitmap) {
        return new EncodedImage(bitmap, "CropAllFaces");
    }

    public static EncodedImage ofCropCentralFace(Bitmap bitmap) {
        return new EncodedImage(bitmap, "CropCentralFace");
    }

    public static EncodedImage ofAttributesAll(Bitmap bitmap) {
        return new EncodedImage(bitmap, "AttributesAll");
    }

    /**
     * Used by every static factory: name and validation stay null.
     */
    public EncodedImage(Bitmap bitmap, String type) {
        this.bitmap = bitmap;
        this.type = type;
        this.name = null;
        this.validation = null;
    }

    /**
     * Carries a validation result with a name, and the type stays null.
     */
    public EncodedImage(Bitmap bitmap, ValidationResult validation, String name) {
        this.bitmap = bitmap;
        this.validation = validation;
        this.name = name;
        this.type = null;
    }

    /**
     * Returns null when there is no bitmap. Otherwise the bitmap is compressed to JPEG at quality
     * 100 in memory, and the bytes are encoded with flag 2, which is Base64.NO_WRAP, so the text
     * contains no line breaks.
     */
    public String toBase64() {
        if (this.bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), 2);
    }

    public ValidationResult getValidation() {
        return this.validation;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }
}
