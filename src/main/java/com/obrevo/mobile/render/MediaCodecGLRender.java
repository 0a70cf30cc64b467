/*
 * Draws decoded video with OpenGL ES 2.0 on the GLSurfaceView's render thread. onSurfaceCreated
 * makes an external texture, wraps it in a SurfaceTexture and a Surface, and passes that Surface
 * to the listener as the place the decoder writes. Each new decoder frame triggers
 * onFrameAvailable, which asks the view to render; onDrawFrame then latches that frame and draws
 * it over a four-vertex strip covering the viewport. The texture, program, SurfaceTexture and
 * Surface are all made again whenever the GL surface is created again.
 */
package com.obrevo.mobile.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of WLGameSurfaceView: the decoder writes into a Surface over an external (OES) texture,
 * and each new frame is drawn full-screen.
 */
public class MediaCodecGLRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    /**
     * Called on the GL thread with each newly made Surface; a receiver holding an older one must
     * switch, since onSurfaceCreated releases the older one.
     */
    public interface OnGLSurfaceCreateListener {
        void onGLSurfaceCreate(Surface surface);
    }

    /**
     * Passes the position through and maps each texture coordinate by the matrix SurfaceTexture
     * reports for the current frame.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = aPosition;\n" +
            "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";
    /**
     * The external OES sampler, enabled by the extension line, is what reads a texture backed by a
     * SurfaceTexture.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";
    // x, y, s, t of a full-screen strip
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    private final GLSurfaceView view;
    private final FloatBuffer quad;
    private final float[] texMatrix = new float[16];
    private OnGLSurfaceCreateListener listener;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private int program;
    private int textureId;

    public MediaCodecGLRender(GLSurfaceView view) {
        this.view = view;
        // glVertexAttribPointer needs a direct buffer in native byte order: 16 floats × 4 bytes =
        // 64 bytes.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    public void setOnGLSurfaceCreateListener(OnGLSurfaceCreateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        program = createProgram();

        // A repeated onSurfaceCreated, e.g. after the EGL context is lost, releases the old
        // Surface and SurfaceTexture, whose texture belonged to the old context.
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);
        // Frame callbacks may come on another thread; they only call requestRender.
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        if (listener != null) {
            listener.onGLSurfaceCreate(surface);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) {
            return;
        }
        // updateTexImage has to run on the thread that owns the GL context, which onDrawFrame
        // does; it latches the newest frame into textureId.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        // A stride of 16 bytes is one vertex of four floats; aPosition gets x and y from offset 0,
        // and its z and w take their defaults 0 and 1.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        // Starting at float 2 makes aTexCoord read the s and t of each vertex.
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        // The four strip vertices form two triangles, (-1,-1),(1,-1),(-1,1) and
        // (1,-1),(-1,1),(1,1), which together fill clip space.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Pairs with the RENDERMODE_WHEN_DIRTY that WLGameSurfaceView sets, so drawing follows the
        // decoder's frames.
        view.requestRender();
    }

    private static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
