/*
 * Empty type with no fields or methods.
 */
package app.liveness2;

public final class FaceShape {
}
