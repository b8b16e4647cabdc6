/*
 * Wrapper that holds one FaceShape value.
 */
package app.liveness2;

public final class FaceResult {
  public FaceShape shape;
}
