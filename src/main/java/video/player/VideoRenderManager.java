/*
 * Holds one render view from the GSYVideoPlayer library, chosen by the global render type when
 * initRender runs. It forwards size, layout, rotation, screenshot, frame-saving and GL settings to
 * that view. Until initRender has run, most forwarding methods do nothing or return 0 or null. The
 * static helpers place a view centered in its container, with a size that depends on the global
 * show type.
 */
package video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;

import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;

import java.io.File;

/**
 * 渲染管理类
 */

public class VideoRenderManager {

    /**
     * Set only by initRender. Its concrete class depends on the render type at the time of that
     * call.
     */
    protected IGSYRenderView renderView;

    /**
     * 将控件居中添加到RelativeLayout或FrameLayout中
     */
    public static void addCentered(ViewGroup viewGroup, View view) {
        // Width and height both get this same value, so the view either fills the parent in both
        // directions or wraps its content in both.
        int size = getLayoutSize();
        // Any other kind of ViewGroup is left untouched, and the view is not added at all.
        if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(size, size);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewGroup.addView(view, layoutParams);
        } else if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER;
            viewGroup.addView(view, layoutParams);
        }
    }

    /**
     * 根据显示类型返回布局宽高
     */
    public static int getLayoutSize() {
        // Show type 0 gives MATCH_PARENT (-1). Any other show type gives WRAP_CONTENT (-2).
        return GSYVideoType.getShowType() != 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 初始化渲染画面
     *
     * @param centerView   容器
     * @param listener     测量监听
     * @param effectFilter 特效
     * @param matrixGL     矩阵
     */
    public void initRender(Context context, ViewGroup centerView, int currentType, IGSYSurfaceListener renderViewInterface, MeasureHelper.MeasureFormVideoParamsListener listener, GSYVideoGLView.ShaderInterface effectFilter, float[] matrixGL, GSYVideoGLViewBaseRender gsyiRenderer, int type) {
        //使用SurfaceView
        if (GSYVideoType.getRenderType() == 1) {
            // Only the GL branch below uses effectFilter, matrixGL, gsyiRenderer and type; the
            // other two branches ignore them. Any render type other than 1 or 2 falls through to
            // the TextureView.
            renderView = GSYSurfaceView.addSurfaceView(context, centerView, currentType, renderViewInterface,listener);

        } else if (GSYVideoType.getRenderType() == 2) {
            //使用GL渲染
            renderView = GSYVideoGLView.addGLView(context, centerView, currentType, renderViewInterface,listener, effectFilter, matrixGL, gsyiRenderer, type);
        } else {
            //使用TextureView
            renderView = GSYTextureView.addTextureView(context, centerView, currentType, renderViewInterface,listener );
        }
    }

    /**
     * Returns 0 before initRender. Otherwise it returns the view's current layout height, which is
     * also 0 until the view has been laid out.
     */
    public int getHeight2() {
        if (renderView != null)
            return renderView.getRenderView().getHeight();
        return 0;
    }

    /**
     * Unlike the other accessors this has no null check, so initRender must have run first.
     */
    public ViewGroup.LayoutParams getLayoutParams2() {
        return renderView.getRenderView().getLayoutParams();
    }

    public View getRenderView() {
        if (renderView != null)
            return renderView.getRenderView();
        return null;
    }

    public int getWidth2() {
        if (renderView != null)
            return renderView.getRenderView().getWidth();
        return 0;
    }

    /**
     * Delegates to initCover on the render view. Returns null before initRender.
     */
    public Bitmap getScreenshot() {
        if (renderView != null)
            return renderView.initCover();
        return null;
    }

    /**
     * Forwards to releaseRenderAll. renderView is not set back to null here, so later calls still
     * reach the same view.
     */
    public void release() {
        if (renderView != null)
            renderView.releaseRenderAll();
    }

    public void refreshLayout() {
        if (renderView != null)
            renderView.getRenderView().requestLayout();
    }

    /**
     * Forwards to saveFrame with the target file. rotateRecord and the listener are passed through
     * unchanged.
     */
    public void startRecording(File file, boolean rotateRecord, GSYVideoShotSaveListener recordInfoListener) {
        if (renderView != null) {
            renderView.saveFrame(file, rotateRecord, recordInfoListener);
        }
    }

    /**
     * This setting, the MVP matrix and the renderer are forwarded whatever the render type is.
     * Each one is a no-op before initRender.
     */
    public void setEffectFilter(GSYVideoGLView.ShaderInterface glEffectFilter) {
        if (renderView != null) {
            renderView.setGLEffectFilter(glEffectFilter);
        }
    }

    /**
     * 设置渲染模式
     */
    public void setRenderMode(int mode) {
        if (renderView != null) {
            renderView.setRenderMode(mode);
        }
    }

    public void setGLRenderer(GSYVideoGLViewBaseRender gsygfRenderer) {
        if (renderView != null) {
            renderView.setGLRenderer(gsygfRenderer);
        }
    }

    public void setLayoutParams2(ViewGroup.LayoutParams layoutParams) {
        if (renderView != null) {
            renderView.getRenderView().setLayoutParams(layoutParams);
        }
    }

    public void setMvpMatrix(float[] mvpMatrix) {
        if (renderView != null) {
            renderView.setGLMVPMatrix(mvpMatrix);
        }
    }

    /**
     * Sets rotation, in degrees, on the underlying Android view itself.
     */
    public void setRotation2(float rotation) {
        if (renderView != null) {
            renderView.getRenderView().setRotation(rotation);
        }
    }

    /**
     * Forwards to taskShotPic, passing the listener and the isRecord flag straight through.
     */
    public void setVideoCallback(GSYVideoShotListener videoAllCallBack, boolean isRecord) {
        if (renderView != null) {
            renderView.taskShotPic(videoAllCallBack, isRecord);
        }
    }

}
