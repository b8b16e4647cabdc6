/*
 * Translates between zoom factors and the fragment's zoom ratio table. Both methods treat the
 * table as ascending, so its last entry is the maximum.
 */
package app.util;

import app.camera.CameraFragment2;

import java.util.List;

/**
 * Maps zoom factors onto the camera's zoom ratio table (hundredths, 100 = 1x).
 */
public class ZoomCalculator {

    /** @return the index of the first ratio that reaches the zoom factor, or the last index */
    public static int findZoomStep(CameraFragment2 fragment, float zoom) {
        List<Integer> ratios = fragment.getZoomRatios();
        if (ratios == null || ratios.isEmpty()) return 0;
        for (int i = 0; i < ratios.size(); i++) {
            // With ratios 100, 150, 200, 400, a zoom of 1.7 returns index 2 because 200 ≥ 170. A
            // zoom of 5 matches nothing and gets index 3.
            if (ratios.get(i) >= zoom * 100) return i;
        }
        return ratios.size() - 1;
    }

    /** @return the current zoom factor scaled by a pinch factor, kept between 1x and the largest ratio */
    public static float calculate(CameraFragment2 fragment, float scaleFactor) {
        List<Integer> ratios = fragment.getZoomRatios();
        float max = ratios == null || ratios.isEmpty() ? 1.0f : ratios.get(ratios.size() - 1) / 100.0f;
        // With a largest ratio of 400 the cap is 4x, so zoomLevel 3 times a pinch of 1.5 gives 4.
        // Without a table every result is 1x.
        return Math.max(1.0f, Math.min(max, fragment.zoomLevel * scaleFactor));
    }
}
