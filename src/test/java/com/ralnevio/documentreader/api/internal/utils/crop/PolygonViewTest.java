/*
 * Tests PolygonView's shape check and corner dragging. corners() builds a map from corner index 0
 * to 3 to a point, in the order top left, top right, bottom left, bottom right, and touch() sends
 * a single MotionEvent straight to onTouchEvent. The drag test also checks that setScale
 * multiplies the points that getPoints returns.
 */
package com.ralnevio.documentreader.api.internal.utils.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PolygonViewTest {

    private static Map<Integer, PointF> corners(float... xy) {
        Map<Integer, PointF> points = new HashMap<>();
        // Reads eight floats as four x, y pairs; fewer than eight throws an index exception.
        for (int i = 0; i < 4; i++) points.put(i, new PointF(xy[2 * i], xy[2 * i + 1]));
        return points;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no modifier keys.
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void crossedFoldedOrIncompleteShapesAreInvalid() {
        PolygonView view = new PolygonView(RuntimeEnvironment.getApplication(), null);
        // top left, top right, bottom left, bottom right
        assertTrue(view.isValidShape(corners(10, 10, 90, 10, 10, 90, 90, 90)));
        // top corners swapped: the outline crosses itself
        assertFalse(view.isValidShape(corners(90, 10, 10, 10, 10, 90, 90, 90)));
        // bottom right pushed inside: concave
        assertFalse(view.isValidShape(corners(10, 10, 90, 10, 10, 90, 30, 30)));
        // A null map and a map that is missing corner 3 are both rejected.
        assertFalse(view.isValidShape(null));
        Map<Integer, PointF> three = corners(10, 10, 90, 10, 10, 90, 90, 90);
        three.remove(3);
        assertFalse(view.isValidShape(three));
    }

    @Test
    public void draggingACornerAcrossTheShapeIsRefusedAndPointsComeBackScaled() {
        PolygonView view = new PolygonView(RuntimeEnvironment.getApplication(), null);
        // Gives the view a 400 by 400 size so the touches below land inside it.
        view.layout(0, 0, 400, 400);
        // The points are drawn inset by this padding, so each touch adds it to reach the corner on
        // screen.
        float pad = view.padding;
        // With scale 2 by 3, a corner at (50, 40) in view units comes back from getPoints as (100,
        // 120).
        view.setScale(2, 3);
        view.setPoints(corners(10, 10, 200, 10, 10, 200, 200, 200));

        // Drag the top left corner to (50, 40): still convex, accepted.
        touch(view, MotionEvent.ACTION_DOWN, 10 + pad, 10 + pad);
        touch(view, MotionEvent.ACTION_MOVE, 50 + pad, 40 + pad);
        touch(view, MotionEvent.ACTION_UP, 50 + pad, 40 + pad);
        assertEquals(new PointF(100, 120), view.getPoints().get(0));

        // Drag it past the bottom right corner: the outline would cross, so it stays.
        touch(view, MotionEvent.ACTION_DOWN, 50 + pad, 40 + pad);
        // Moving past the bottom right corner would make the outline cross, so the move is refused
        // and the corner stays at (50, 40), which is (100, 120) when scaled.
        touch(view, MotionEvent.ACTION_MOVE, 300 + pad, 300 + pad);
        touch(view, MotionEvent.ACTION_UP, 300 + pad, 300 + pad);
        assertEquals(new PointF(100, 120), view.getPoints().get(0));
        assertTrue(view.isValidShape(view.getPoints()));
    }
}
