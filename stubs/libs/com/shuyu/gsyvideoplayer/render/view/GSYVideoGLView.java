/* Stand-in for GSYVideoPlayer's render.view.GSYVideoGLView (not served by any registry): a
 * GLSurfaceView that, on its GL thread, makes a SurfaceTexture-backed Surface for the player and
 * hands it to the surface listener. It clears each frame to black (no shader effects), or lets a
 * custom renderer draw; effect filter and MVP matrix are only kept. */
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GSYVideoGLView extends GLSurfaceView implements IGSYRenderView {

    /** A shader effect for the video (not applied by the stand-in). */
    public interface ShaderInterface {
    }

    private IGSYSurfaceListener surfaceListener;
    private volatile GSYVideoGLViewBaseRender customRenderer;
    private ShaderInterface effectFilter;
    private float[] matrixGL;
    private volatile SurfaceTexture surfaceTexture;
    private Surface surface;

    public GSYVideoGLView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                int[] texture = new int[1];
                GLES20.glGenTextures(1, texture, 0);
                surfaceTexture = new SurfaceTexture(texture[0]);
                surface = new Surface(surfaceTexture);
                post(() -> {
                    if (surfaceListener != null) {
                        surfaceListener.onSurfaceAvailable(surface);
                    }
                });
                if (customRenderer != null) {
                    customRenderer.onSurfaceCreated(gl, config);
                }
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
                if (customRenderer != null) {
                    customRenderer.onSurfaceChanged(gl, width, height);
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                if (surfaceTexture != null) {
                    surfaceTexture.updateTexImage();
                }
                if (customRenderer != null) {
                    customRenderer.onDrawFrame(gl);
                } else {
                    GLES20.glClearColor(0f, 0f, 0f, 1f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                }
            }
        });
    }

    /**
     * The videoParamsListener argument is ignored here, unlike the library, which measures the
     * view by the video size through it.
     */
    public static GSYVideoGLView addGLView(Context context, ViewGroup textureViewContainer, int rotate,
                                           IGSYSurfaceListener surfaceListener,
                                           MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                                           ShaderInterface effect, float[] transform,
                                           GSYVideoGLViewBaseRender customRender, int renderMode) {
        GSYVideoGLView view = new GSYVideoGLView(context);
        view.surfaceListener = surfaceListener;
        view.effectFilter = effect;
        view.matrixGL = transform;
        view.customRenderer = customRender;
        view.setRenderMode(renderMode);
        view.setRotation(rotate);
        textureViewContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (surfaceListener != null && surface != null) {
            surfaceListener.onSurfaceDestroyed(surface);
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }

    /** A GL view's content cannot be read synchronously. */
    @Override
    public Bitmap initCover() {
        return null;
    }

    @Override
    public void releaseRenderAll() {
        queueEvent(() -> {
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        });
    }

    @Override
    public void taskShotPic(GSYVideoShotListener listener, boolean high) {
        GSYSurfaceView.copyPixels(this, listener);
    }

    @Override
    public void setGLEffectFilter(ShaderInterface effectFilter) {
        this.effectFilter = effectFilter;
    }

    @Override
    public void setGLMVPMatrix(float[] matrixGL) {
        this.matrixGL = matrixGL;
    }

    @Override
    public void setGLRenderer(GSYVideoGLViewBaseRender renderer) {
        customRenderer = renderer;
    }
}
