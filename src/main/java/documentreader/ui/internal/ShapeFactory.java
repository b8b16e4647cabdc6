/*
 * Builds the outline shapes and stroke drawables for a frame overlay and works out the frame's
 * size from document and screen limits. A caller computes Dimensions with computeSize, makes a
 * Shape of that size with createShape, and wraps it with createStrokeDrawable. The inset there
 * keeps half the stroke inside the drawable bounds.
 */
package documentreader.ui.internal;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

public final class ShapeFactory {

    /* =========================
       Shape creation
       ========================= */

    public static Shape createShape(int shapeType, float radius, int margin, int rectW, int rectH) {

        // A RoundRectShape takes eight values, an x and y radius for each of the four corners, so
        // every corner gets the same circular radius here.
        float[] radii = {
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
        };

        switch (shapeType) {

            case 0:
                return new RoundRectShape(radii, null, radii);

            case 1: {

                // Type 1 draws only the four corners as open brackets, each as its own subpath: a
                // straight leg of length margin, a quadratic curve of size radius around the
                // corner, and another leg of length margin. For example, radius 10 and margin 20
                // give brackets that reach 30 px along each edge from the corner.
                Path path = new Path();

                // Left bracket
                path.moveTo(0, margin + radius);
                path.rLineTo(0, -margin);
                path.quadTo(0, 0, radius, 0);
                path.rLineTo(margin, 0);

                // The bottom-left bracket runs from (margin+radius, rectH) left to (radius,
                // rectH), curves up to (0, rectH-radius), then rises by margin.
                path.moveTo(margin + radius, rectH);
                path.rLineTo(-margin, 0);
                path.quadTo(0, rectH, 0, rectH - radius);
                path.rLineTo(0, -margin);

                // Right bracket
                path.moveTo(rectW - margin - radius, 0);
                path.rLineTo(margin, 0);
                path.quadTo(rectW, 0, rectW, radius);
                path.rLineTo(0, margin);

                path.moveTo(rectW - margin - radius, rectH);
                path.rLineTo(margin, 0);
                path.quadTo(rectW, rectH, rectW, rectH - radius);
                path.rLineTo(0, -margin);

                // rectW and rectH set the path's own coordinate space. PathShape scales the path
                // to whatever bounds the drawable is given.
                return new PathShape(path, rectW, rectH);
            }

            default:
                // Any other type gives null, which callers must handle before building a drawable.
                return null;
        }
    }

    /* =========================
       Hologram / stroke logic
       ========================= */

    public static Dimensions computeSize(
            String resizeMode,
            int orientation,
            int documentWidth,
            int documentHeight,
            int screenWidth,
            int screenHeight,
            double ratioWidth,
            double ratioHeight,
            float strokeOffset,
            int padding
    ) {
        Dimensions size = new Dimensions(0, 0);

        // resizeMode must not be null, because a switch on a null String throws
        // NullPointerException. An unknown mode leaves the size at 0×0, and after the stroke
        // subtraction below that becomes negative.
        switch (resizeMode) {

            case "none":
            case "max":

                // Orientation 0 compares against the screen as given. Any other value swaps screen
                // width and height, so a landscape document is limited by the portrait screen's
                // height.
                if (orientation == 0) {
                    size.width = Math.min(documentWidth, screenWidth);
                    size.height = Math.min(documentHeight, screenHeight);
                } else {
                    size.width = Math.min(documentWidth, screenHeight);
                    size.height = Math.min(documentHeight, screenWidth);
                }
                break;

            case "document":
            case "id1":

                // In orientation 0, width comes first and loses 2*padding, then height follows
                // from the ratio and is clamped. For example, min(1000, 1080) - 2*20 = 960 and 960
                // / 1.5 = 640. If min(docH, screenH) is 600, height becomes 600 and width becomes
                // 900.
                if (orientation == 0) {
                    size.width = Math.min(documentWidth, screenWidth) - 2 * padding;
                    size.height = (int) (size.width / ratioWidth);

                    if (size.height > Math.min(documentHeight, screenHeight)) {
                        size.height = Math.min(documentHeight, screenHeight);
                        size.width = (int) (size.height * ratioWidth);
                    }

                } else {
                    // In the other orientation the height leads, no padding is applied, and width
                    // = height * ratioHeight is clamped to min(documentWidth, screenHeight) with
                    // the height then recomputed.
                    size.height = Math.min(documentHeight, screenWidth);
                    size.width = (int) (size.height * ratioHeight);

                    if (size.width > Math.min(documentWidth, screenHeight)) {
                        size.width = Math.min(documentWidth, screenHeight);
                        size.height = (int) (size.width / ratioHeight);
                    }
                }

                break;
        }

        // Adjust to stroke width
        strokeOffset *= 2;
        // The stroke offset is subtracted once per side. The compound assignment converts back to
        // int by truncation, so strokeOffset 1.5 removes 3 from both 900 and 600, giving 897×597.
        size.width -= strokeOffset;
        size.height -= strokeOffset;

        return size;
    }

    public static LayerDrawable createStrokeDrawable(
            Shape shape,
            Paint.Cap strokeCap,
            int strokeWidth,
            int color
    ) {
        ShapeDrawable drawable = new ShapeDrawable(shape);

        Paint paint = drawable.getPaint();
        if (strokeCap != null) {
            paint.setStrokeCap(strokeCap);
        }

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        LayerDrawable layerDrawable =
                new LayerDrawable(new Drawable[]{drawable});

        // Insetting by half the stroke width on each side keeps a stroke centred on the shape edge
        // inside the layer bounds. Integer division means a width of 5 insets by 2.
        layerDrawable.setLayerInset(0, strokeWidth / 2, strokeWidth / 2, strokeWidth / 2, strokeWidth / 2);

        return layerDrawable;
    }

    /* =========================
       Helper class
       ========================= */

    public static final class Dimensions {

        /**
         * These fields are public and mutable: computeSize writes them directly and the getters
         * just return them.
         */
        public int width;
        public int height;

        public Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidthValue() {
            return width;
        }

        public int getHeightValue() {
            return height;
        }
    }
}
