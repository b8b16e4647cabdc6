/*
 * Maps a count of quarter turns to an angle in degrees.
 */
package app.rotation;

/**
 * Rotation helper
 */

public class RotationHelper {

    public static int quarterTurnAngle(int quarterTurns) {
        // Only 1 and 2 yield nonzero angles; every other count yields 0.
        switch (quarterTurns) {
            case 1:
                return 90;
            case 2:
                return -90;
            case 0:
            case 3:
            default:
                return 0;
        }
    }
}
