/* Stand-in for GSYVideoPlayer's render.view.GSYSurfaceView (not served by any registry): a
 * SurfaceView that hands its Surface to the player's surface listener. Frames are captured with
 * PixelCopy. */
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IGSYRenderView {
    private IGSYSurfaceListener surfaceListener;

    public GSYSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * The videoParamsListener argument is ignored here; the library measures the view by the video
     * size through it, while this stub only fills the container.
     */
    public static GSYSurfaceView addSurfaceView(Context context, ViewGroup textureViewContainer, int rotate,
                                                IGSYSurfaceListener surfaceListener,
                                                MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        GSYSurfaceView view = new GSYSurfaceView(context);
        view.surfaceListener = surfaceListener;
        view.setRotation(rotate);
        textureViewContainer.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(holder.getSurface());
        }
    }

    /**
     * The library passes size changes on to the surface listener here; this stub ignores them, and
     * its IGSYSurfaceListener has no such callback.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }

    /** A SurfaceView's content cannot be read synchronously. */
    @Override
    public Bitmap initCover() {
        return null;
    }

    @Override
    public void releaseRenderAll() {
    }

    @Override
    public void taskShotPic(GSYVideoShotListener listener, boolean high) {
        copyPixels(this, listener);
    }

    static void copyPixels(SurfaceView view, GSYVideoShotListener listener) {
        if (view.getWidth() == 0 || view.getHeight() == 0 || !view.getHolder().getSurface().isValid()) {
            listener.getBitmap(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(view, bitmap, result -> listener.getBitmap(result == PixelCopy.SUCCESS ? bitmap : null),
                new Handler(Looper.getMainLooper()));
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
