/* Stand-in for GSYVideoPlayer's render.view.GSYTextureView (not served by any registry): a
 * TextureView that hands its Surface to the player's surface listener. */
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener, IGSYRenderView {
    private IGSYSurfaceListener surfaceListener;
    private Surface surface;

    public GSYTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public static GSYTextureView addTextureView(Context context, ViewGroup textureViewContainer, int rotate,
                                                IGSYSurfaceListener surfaceListener,
                                                MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        GSYTextureView view = new GSYTextureView(context);
        view.surfaceListener = surfaceListener;
        view.setRotation(rotate);
        textureViewContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface);
        }
    }

    /**
     * Size changes are not passed to the surface listener here, unlike the library.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return surfaceListener == null || surfaceListener.onSurfaceDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public View getRenderView() {
        return this;
    }

    @Override
    public Bitmap initCover() {
        return getBitmap();
    }

    @Override
    public void releaseRenderAll() {
    }

    /**
     * The high flag is ignored here; the library takes an RGB_565 frame unless high asks for
     * ARGB_8888, while getBitmap() always gives ARGB_8888.
     */
    @Override
    public void taskShotPic(GSYVideoShotListener listener, boolean high) {
        listener.getBitmap(getBitmap());
    }

    @Override
    public void setGLEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
    }

    @Override
    public void setGLMVPMatrix(float[] matrixGL) {
    }

    @Override
    public void setGLRenderer(GSYVideoGLViewBaseRender renderer) {
    }

    @Override
    public void setRenderMode(int renderMode) {
    }
}
