package com.ralnevio.facesdk.animation;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;

import animation.SceneRenderer;

/**
 GLSurfaceView that runs the animation of SceneRenderer
 */
public class AnimationSurfaceView extends GLSurfaceView {

    public SceneRenderer renderer;
    public float sectorAngle = 45f;
    public boolean running = false;

    public AnimationSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenderer(context);
    }


    /**
     * Ignored while running is set; hideView and stopAnimation clear the flag, so a second call before the
     * fade-out completes does nothing.
     */
    public final void startAnimation(int count, final boolean reverse) {
        if (running) {
            return;
        }
        running = true;
        setVisibility(View.VISIBLE);
        onResume();

        renderer.startTilt(count, sectorAngle, reverse);
    }

    /**
     * Clears running, so startAnimation can run again after this call.
     */
    public final void stopAnimation() {
        renderer.cancelAnimations();
        onPause();
        setVisibility(View.GONE);
        running = false;
    }

    public final void stopAnimationDeferred() {
        renderer.cancelAnimations();
        // hideView runs as the fade-out's end callback, and only then does running become false.
        renderer.startFadeOut(this::hideView);
    }

    private void hideView() {
        onPause();
        setVisibility(View.GONE);
        running = false;
    }

    public void setNumSectors(int numSectors) {
        // Float division: 8 sectors gives 45, and 7 gives about 51.43.
        // Zero sectors gives an infinite angle.
        this.sectorAngle = 360f / numSectors;
    }

    /**
     * Called from the constructor; setRenderer must come after the EGL settings, which
     * GLSurfaceView accepts only before a renderer is set.
     */
    public final void initRenderer(Context context) {
        renderer = new SceneRenderer(context);
        setEGLContextClientVersion(2);
        // RGBA 8-8-8-8 with a 16-bit depth buffer and no stencil, matched by the RGBA_8888 surface
        // format on the next line.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setRenderer(renderer);
    }
}
