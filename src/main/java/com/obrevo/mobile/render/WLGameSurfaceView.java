package com.obrevo.mobile.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The game's video view when OpenGL rendering is chosen: the decoder draws into the Surface that
 * MediaCodecGLRender hands to the listener, and a frame is rendered each time one arrives.
 */
public class WLGameSurfaceView extends GLSurfaceView {
    private final MediaCodecGLRender render;

    public WLGameSurfaceView(Context context) {
        this(context, null);
    }

    public WLGameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        render = new MediaCodecGLRender(this);
        setRenderer(render);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setOnGLSurfaceCreateListener(MediaCodecGLRender.OnGLSurfaceCreateListener listener) {
        render.setOnGLSurfaceCreateListener(listener);
    }
}
