package app.util;

public class YuvUtils {
    // Copies the Y plane and swaps the bytes of each interleaved chroma pair
    public static void swapChromaBytes(byte[] yuvData, byte[] dst, int imageWidth, int imageHeight) {
        int ySize = imageWidth * imageHeight;

        System.arraycopy(yuvData, 0, dst, 0, ySize);

        for (int i = 0; i < ySize / 4; ++i) {
            dst[i * 2 + ySize] = yuvData[i * 2 + ySize + 1];
            dst[i * 2 + ySize + 1] = yuvData[i * 2 + ySize];

        }
    }

    // Copies the Y plane and splits the interleaved chroma into two separate planes
    public static void deinterleaveChroma(byte[] yuvData, byte[] dst, int imageWidth, int imageHeight) {
        int ySize = imageWidth * imageHeight;

        System.arraycopy(yuvData, 0, dst, 0, ySize);

        for (int i = 0; i < ySize/4; ++i){
            dst[ySize+i] = yuvData[ySize + i * 2 + 1];
            dst[ySize + ySize/4 +i] = yuvData[ySize + i * 2];
        }
    }
}
