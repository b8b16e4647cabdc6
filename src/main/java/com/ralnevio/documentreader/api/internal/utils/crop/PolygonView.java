/*
 * Lets the user adjust a four-corner crop outline by dragging. Callers set the scale and the
 * corners in view space; onDraw strokes the outline in the order 0,1,3,2 and marks each corner,
 * while onTouchEvent picks the nearest corner within reach and moves it, keeping the move only
 * when isValidShape still holds. getPoints hands back scaled copies. The points map and the
 * dragged index are the state that touch handling and drawing share.
 */
package com.ralnevio.documentreader.api.internal.utils.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnevio.documentreader.api.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A crop polygon with four draggable corners over an image: 0 top left, 1 top right, 2 bottom
 * left, 3 bottom right. Points are kept in image view coordinates and drawn inset by the view's
 * padding; getPoints returns them in bitmap coordinates (times the scale). A move that would make
 * the shape crossed or concave is refused.
 */
public class PolygonView extends View {

    /**
     * Keyed by corner index 0 to 3; onDraw needs all four keys, and with fewer every move is
     * refused because isValidShape requires four.
     */
    public final Map<Integer, PointF> points = new HashMap<>();
    /**
     * Factors from view to bitmap space, applied only in getPoints; setPoints stores its points
     * unscaled.
     */
    public float scaleX = 1, scaleY = 1;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float padding;
    /**
     * Index of the corner being moved, or -1 when no drag is active.
     */
    public int dragged = -1;

    public PolygonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The padding insets both drawing and touch coordinates, and it also sets the corner
        // circle radius (half of it) and the grab distance (twice it).
        padding = getResources().getDimension(R.dimen.polygonPadding);
        linePaint.setColor(Color.BLUE);
        linePaint.setStrokeWidth(4);
        cornerPaint.setColor(Color.BLUE);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Copies every point, so later changes to the caller's map or PointF objects do not move the
     * outline; the shape is not checked here.
     */
    public void setPoints(Map<Integer, PointF> pointFMap) {
        points.clear();
        for (Map.Entry<Integer, PointF> e : pointFMap.entrySet())
            points.put(e.getKey(), new PointF(e.getValue().x, e.getValue().y));
        invalidate();
    }

    public Map<Integer, PointF> getPoints() {
        Map<Integer, PointF> result = new HashMap<>();
        for (Map.Entry<Integer, PointF> e : points.entrySet())
            result.put(e.getKey(), new PointF(e.getValue().x * scaleX, e.getValue().y * scaleY));
        return result;
    }

    /**
     * Four corners whose outline top left, top right, bottom right, bottom left turns the same
     * way at every corner: a convex quadrilateral, neither crossed nor folded.
     */
    public boolean isValidShape(Map<Integer, PointF> pointFMap) {
        if (pointFMap == null || pointFMap.size() != 4) return false;
        // The ring visits the corners in outline order 0,1,3,2, because 2 is bottom left and 3 is
        // bottom right.
        PointF[] ring = {pointFMap.get(0), pointFMap.get(1), pointFMap.get(3), pointFMap.get(2)};
        int sign = 0;
        for (int i = 0; i < 4; i++) {
            if (ring[i] == null) return false;
        }
        // At each corner this takes the z part of the cross product of the incoming and outgoing
        // edges, and all four must share one non-zero sign. Example: the square 0=(0,0), 1=(10,0),
        // 3=(10,10), 2=(0,10) gives +100 at every turn and passes, while swapping 2 and 3 gives
        // +100 and then -100 and fails.
        for (int i = 0; i < 4; i++) {
            PointF a = ring[i], b = ring[(i + 1) % 4], c = ring[(i + 2) % 4];
            float cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
            int s = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            // A zero cross product means three collinear corners, which is rejected as well.
            if (s == 0 || (sign != 0 && s != sign)) return false;
            sign = s;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points.size() != 4) return;
        // Edges follow the same 0,1,3,2 ring that isValidShape checks.
        int[][] edges = {{0, 1}, {1, 3}, {3, 2}, {2, 0}};
        for (int[] e : edges) {
            PointF a = points.get(e[0]), b = points.get(e[1]);
            canvas.drawLine(a.x + padding, a.y + padding, b.x + padding, b.y + padding, linePaint);
        }
        for (PointF p : points.values())
            canvas.drawCircle(p.x + padding, p.y + padding, padding / 2, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Removing the padding moves touch coordinates into the same space as the stored points.
        float x = event.getX() - padding, y = event.getY() - padding;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = -1;
                // The grab radius is twice the padding, compared squared; best shrinks on each
                // hit, so the nearest corner wins, and <= lets a later corner at an equal distance
                // take over.
                float best = padding * padding * 4;
                for (Map.Entry<Integer, PointF> e : points.entrySet()) {
                    float dx = e.getValue().x - x, dy = e.getValue().y - y;
                    if (dx * dx + dy * dy <= best) {
                        best = dx * dx + dy * dy;
                        dragged = e.getKey();
                    }
                }
                // Returning false when no corner is near lets other handlers take the gesture, and
                // this view then gets no MOVE events for it.
                return dragged != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragged == -1) return false;
                // A trial copy is edited, so a refused move leaves points untouched; the new
                // corner is clamped to the view size minus both paddings.
                Map<Integer, PointF> moved = new HashMap<>(points);
                moved.put(dragged, new PointF(Math.max(0, Math.min(getWidth() - 2 * padding, x)),
                        Math.max(0, Math.min(getHeight() - 2 * padding, y))));
                if (isValidShape(moved)) {
                    points.putAll(moved);
                    invalidate();
                }
                return true;
            // Up, cancel and any other action end the drag.
            default:
                dragged = -1;
                return true;
        }
    }
}
