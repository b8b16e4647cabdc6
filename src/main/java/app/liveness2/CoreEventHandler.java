/*
 * Two calls into the core: createSession opens a session for a tag, a label mode and a frame size,
 * and createPackage sends one ProcessRequest.
 */
package app.liveness2;

import enums.LabelMode;

/**
 * Starts liveness sessions and sends their frame packages.
 */
public interface CoreEventHandler {
    ProcessResponse createSession(String tag, LabelMode mode, int width, int height);

    LivenessResponse createPackage(ProcessRequest request);
}
