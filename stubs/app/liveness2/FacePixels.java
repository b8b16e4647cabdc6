// Helper of the face stand-ins (SharedService for the native face core, FaceServer for the face
// server): reads images and works out faces, quality and similarity from their pixels.
package app.liveness2;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import javax.imageio.ImageIO;

final class FacePixels {
    private static final int GRID = 24;

    private FacePixels() {}

    /** A JPEG/PNG in base64 (null when it is not an image). */
    static BufferedImage decode(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The face region [x, y, w, h]: the central part of the picture; null when it is too small. */
    static int[] roi(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        if (w < 32 || h < 32) return null;
        // Any image of at least 32 by 32 pixels gets a face here: the centred square, half the
        // shorter side wide, whatever the pixels show. A real detector finds no face, or several,
        // from the picture's content.
        int side = Math.min(w, h) / 2;
        return new int[]{(w - side) / 2, (h - side) / 2, side, side};
    }

    static int[][] landmarks(int[] roi) {
        int x = roi[0], y = roi[1], s = roi[2];
        return new int[][]{{x + s * 3 / 10, y + s * 4 / 10}, {x + s * 7 / 10, y + s * 4 / 10},
                {x + s / 2, y + s * 6 / 10}, {x + s * 35 / 100, y + s * 8 / 10}, {x + s * 65 / 100, y + s * 8 / 10}};
    }

    static double luma(int rgb) {
        return 0.299 * ((rgb >> 16) & 255) + 0.587 * ((rgb >> 8) & 255) + 0.114 * (rgb & 255);
    }

    /** The face region scaled to GRID x GRID grey values. */
    static double[] grid(BufferedImage img, int[] roi) {
        double[] g = new double[GRID * GRID];
        for (int j = 0; j < GRID; j++)
            for (int i = 0; i < GRID; i++)
                g[j * GRID + i] = luma(img.getRGB(roi[0] + (i * roi[2] + roi[2] / 2) / GRID,
                        roi[1] + (j * roi[3] + roi[3] / 2) / GRID));
        return g;
    }

    /** 0..1: the correlation of the two faces' grey values, moved from -1..1 to 0..1. */
    static double similarity(double[] a, double[] b) {
        double ma = 0, mb = 0;
        for (int i = 0; i < a.length; i++) { ma += a[i]; mb += b[i]; }
        ma /= a.length;
        mb /= b.length;
        double ab = 0, aa = 0, bb = 0;
        for (int i = 0; i < a.length; i++) {
            ab += (a[i] - ma) * (b[i] - mb);
            aa += (a[i] - ma) * (a[i] - ma);
            bb += (b[i] - mb) * (b[i] - mb);
        }
        double r = aa == 0 || bb == 0 ? (aa == bb && Math.abs(ma - mb) < 1 ? 1 : 0) : ab / Math.sqrt(aa * bb);
        return Math.round((r + 1) / 2 * 10000) / 10000.0;
    }

    static double meanLuma(BufferedImage img) {
        double sum = 0;
        int n = 0;
        for (int y = 0; y < img.getHeight(); y += 2)
            for (int x = 0; x < img.getWidth(); x += 2, n++) sum += luma(img.getRGB(x, y));
        return n == 0 ? 0 : sum / n;
    }

    /** The face region as a JPEG in base64. */
    static String crop(BufferedImage img, int[] roi) {
        BufferedImage c = new BufferedImage(roi[2], roi[3], BufferedImage.TYPE_INT_RGB);
        c.getGraphics().drawImage(img.getSubimage(roi[0], roi[1], roi[2], roi[3]), 0, 0, null);
        return jpeg(c);
    }

    static String jpeg(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }
}
