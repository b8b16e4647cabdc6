/*
 * Callback that receives a FrameResultWrapper each time a liveness frame package has a result.
 */
package app.liveness2;

/**
 * Receives the result of a liveness frame package.
 */
public interface LivenessListener {
    void onLiveness(FrameResultWrapper result);
}
