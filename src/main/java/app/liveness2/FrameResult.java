/*
 * A mutable holder with public fields, all starting at Java defaults (null objects, zero ints and
 * floats) until a parser fills them in.
 */
package app.liveness2;

import android.graphics.RectF;

/**
 * One frame's answer from the core, as ResponseParser2 reads it.
 */
public final class FrameResult {
    public FeedbackMessage message;
    public ProcessingStage processingStage;
    public int status;
    public float readiness;
    public int currentSector;
    public int targetSector;
    public String publicKey;
    public RectF facePosition;
    public String[] images;
    public ImageItemList debugOutput;
}
