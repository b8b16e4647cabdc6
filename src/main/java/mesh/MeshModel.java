/*
 * Builds a fan of 32 triangles that covers the unit disc. Each triangle joins the origin to two
 * neighbouring points on the rim, so the array holds 288 floats.
 */
package mesh;

import android.content.Context;

/**
 * The flat disc that SceneRenderer tilts toward the target sector: triangles (x, y, z) around the
 * origin in the z=0 plane.
 */
public final class MeshModel {
    public final float[] vertices;

    public MeshModel(Context context) {
        int segments = 32;
        vertices = new float[segments * 9];
        for (int i = 0; i < segments; i++) {
            double a0 = 2 * Math.PI * i / segments;
            double a1 = 2 * Math.PI * (i + 1) / segments;
            // Each triangle takes 9 floats. Offsets 0 to 2 and every z slot stay 0 from array
            // initialisation, which puts the first vertex at the origin and every vertex in z=0.
            int k = i * 9;
            vertices[k + 3] = (float) Math.cos(a0);
            vertices[k + 4] = (float) Math.sin(a0);
            vertices[k + 6] = (float) Math.cos(a1);
            vertices[k + 7] = (float) Math.sin(a1);
        }
    }
}
