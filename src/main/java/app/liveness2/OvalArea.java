/*
 * Plain holder of an oval's centre and half-axis lengths as mutable Points.
 */
package app.liveness2;

import android.graphics.Point;

/**
 * An oval from the core: its centre and its half axes, in video pixels.
 */
public final class OvalArea {
    public Point center;
    public Point axis;
}
