/*
 * Draws a MeshModel as flat-coloured triangles with OpenGL ES 2.0 while ValueAnimators fade and
 * rotate it. The surface callbacks build the vertex buffer, shaders and camera, and each frame
 * multiplies projection, view and rotationMatrix into the MVP. The animators only write the shared
 * alpha and rotationMatrix fields. startTilt ramps alpha in, then FlipEndListener hands over to
 * startBounce, and startFadeOut ends by running a Runnable.
 */
package animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import mesh.MeshModel;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SceneRenderer implements GLSurfaceView.Renderer {
    public float[] color = {0.92f, 0.92f, 0.92f};
    public final Context context;
    public int positionLocation;
    public int program;
    public FloatBuffer vertexBuffer;
    /**
     * Starts at 0, and the animators move it between 0 and 1 for u_alpha.
     */
    public float alpha = 0.0f;
    public final float[] rotationMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] projectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public int mvpMatrixLocation = 0;
    public int colorLocation = 0;
    public int alphaLocation = 0;
    public ValueAnimator rotateAnimator;
    public ValueAnimator fadeAnimator;
    public MeshModel model;

    public SceneRenderer(Context c) {
        this.context = c;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_BLEND);

        // Colour uses source-over blending while the stored alpha becomes the source alpha: at
        // source alpha 0.5, RGB is half source plus half destination and alpha is 0.5.
        GLES20.glBlendFuncSeparate(
                GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE, GLES20.GL_ZERO
        );

        model = new MeshModel(this.context);

        // 가변의 버텍스 배열을 FloatBuffer로 변환 실시
        this.vertexBuffer = ByteBuffer.allocateDirect(model.vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Direct, native-order storage at 4 bytes per float is the form glVertexAttribPointer
        // reads, and position(0) rewinds after put so reads start at the first vertex.
        this.vertexBuffer.put(model.vertices).position(0);

        // 정점 쉐이터 로드
        String v_shader = "uniform mat4 uMVPMatrix;" +
                "attribute vec4 vPosition;" +
                "void main() {" +
                "  gl_Position = uMVPMatrix * vPosition;" +
                "}";
        int v = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(v, v_shader);
        GLES20.glCompileShader(v);

        // 딱가쉐이더 로드(단색상)
        String f_shader = "precision mediump float;" +
                "uniform vec3 vColor;" +
                "uniform float u_alpha;" +
                "void main() {" +
                "gl_FragColor = vec4(vColor,u_alpha);" +
                "}";
        int f = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(f, f_shader);
        GLES20.glCompileShader(f);

        // 링크오브젝트
        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, v);
        GLES20.glAttachShader(this.program, f);
        GLES20.glLinkProgram(this.program);

        // 쉐이더의 vPosition에 대한 핸들을 취득하는 실시
        this.positionLocation = GLES20.glGetAttribLocation(this.program, "vPosition");
        // These names must match the shader strings exactly, since a name missing from the linked
        // program yields -1.
        this.mvpMatrixLocation = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
        this.colorLocation = GLES20.glGetUniformLocation(this.program, "vColor");
        this.alphaLocation = GLES20.glGetUniformLocation(this.program, "u_alpha");

        // 블렌딩을 유효하게 하기
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // At 1080 by 1920 the ratio is 0.5625, so the frustum spans x from -0.5625 to 0.5625 and y
        // from -1 to 1, with near plane 2 and far plane 10.
        float ratio = (float) width / height;
        Matrix.frustumM(projectionMatrix, 0, -ratio, ratio, -1f, 1f, 2f, 10f);
        // The eye sits at z = 3 looking toward z = -5 with y up, so the origin lies between the
        // near and far planes.
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 3, 0, 0, -5, 0, 1.0f, 0.0f);
    }

    private void updateRotation(float axisX, float axisY, ValueAnimator animAction) {
        Matrix.setRotateM(this.rotationMatrix, 0, (float) animAction.getAnimatedValue(), axisX, axisY, 0);
    }

    private void updateFadeAlpha(ValueAnimator animAction) {
        this.alpha = (float) animAction.getAnimatedValue();
    }

    private void updateRotateAlpha(ValueAnimator animAction) {
        this.alpha = (float) animAction.getAnimatedValue();
    }

    /**
     * end() sets each animator to its final value and notifies its end listeners, so ending a tilt
     * still starts the bounce and ending a fade still runs its Runnable.
     */
    public void cancelAnimations() {
        if (rotateAnimator != null) rotateAnimator.end();
        if (fadeAnimator != null && fadeAnimator.isRunning()) fadeAnimator.end();
    }

    public void startBounce(float axisX, float axisY, boolean reverse) {
        // Forward swings from 0 to 20 degrees and reverse from 20 to 0, over 500 ms, continuing
        // from the pose startTilt set.
        rotateAnimator = (!reverse) ?
                ValueAnimator.ofFloat(0.0f, 20.0f) :
                ValueAnimator.ofFloat(20.0f, 0.0f);

        rotateAnimator.setDuration(500L);
        rotateAnimator.addUpdateListener(animAction -> {
            updateRotation(axisX, axisY, animAction);
        });
        rotateAnimator.start();
    }

    public void startTilt(int index, float angle, boolean reverse) {
        // Listeners are removed first because cancel() still calls onAnimationEnd, which would
        // otherwise run an old Runnable or start a stale bounce.
        if (fadeAnimator != null) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.removeAllListeners();
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
        }

        // With index 2 and angle 45, radians is pi/2, so axisX is -1 and axisY is about 0, giving
        // a rotation about the negative x axis.
        double radians = index * angle * Math.PI / 180.0;
        float axisX = (float) -(1.0 * Math.sin(radians));
        float axisY = (float) (1.0 * Math.cos(radians));

        // Reverse starts already tilted 20 degrees about the new axis, while otherwise a 0-degree
        // rotation yields the identity whatever the axis.
        if (reverse) {
            Matrix.setRotateM(rotationMatrix, 0, 20.0f, axisX, axisY, 0);
        } else {
            Matrix.setRotateM(rotationMatrix, 0, 0.0f, 1.0f, 1.0f, 0);
        }

        // Alpha rises from 0 to 1 while this pose holds.
        rotateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        rotateAnimator.setDuration(500L);
        rotateAnimator.addUpdateListener(animAction -> {
            updateRotateAlpha(animAction);
        });
        rotateAnimator.addListener(new FlipEndListener(this, axisX, axisY, reverse));
        rotateAnimator.start();
    }

    public void startFadeOut(Runnable endAction) {
        // The Runnable runs once this 200 ms fade from 1 to 0 ends.
        fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeAnimator.setDuration(200L);
        fadeAnimator.addUpdateListener(animAction -> {
            updateFadeAlpha(animAction);
        });
        fadeAnimator.addListener(new RunnableEndListener(endAction));
        fadeAnimator.start();
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // The rotation applies to the vertices first, then the view, then the projection.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, mvpMatrix, 0, rotationMatrix, 0);

        float[] result = mvpMatrix;
        GLES20.glUseProgram(this.program);

        // 버퍼 데이터를 사용하여 삼각형 좌표 그리기
        this.vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(this.positionLocation, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        // For example, 36 floats give 12 vertices, drawn as 4 triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.vertices.length / 3);

        GLES20.glUniform3fv(this.colorLocation, 1, this.color, 0);
        GLES20.glUniform1f(this.alphaLocation, alpha);
        GLES20.glUniformMatrix4fv(this.mvpMatrixLocation, 1, false, result, 0);
        GLES20.glDisableVertexAttribArray(this.positionLocation);
    }
}
