/* Stand-in for GSYVideoPlayer's render.view.IGSYRenderView (not served by any registry): what the
 * render views (GSYTextureView, GSYSurfaceView, GSYVideoGLView) offer. The GL setters do something
 * only on the GL view, as in the library. */
package com.shuyu.gsyvideoplayer.render.view;

import android.graphics.Bitmap;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public interface IGSYRenderView {

    View getRenderView();

    /** The current frame, or null where the view cannot read its content synchronously. */
    Bitmap initCover();

    /** Releases what the view holds for rendering. */
    void releaseRenderAll();

    /** Captures the current frame and hands it (or null) to the listener. */
    void taskShotPic(GSYVideoShotListener listener, boolean high);

    /** Captures the current frame into file as PNG. */
    default void saveFrame(File file, boolean high, GSYVideoShotSaveListener listener) {
        taskShotPic(bitmap -> {
            boolean ok = false;
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException ignored) {
                }
            }
            if (listener != null) {
                listener.result(ok, file);
            }
        }, high);
    }

    void setGLEffectFilter(GSYVideoGLView.ShaderInterface effectFilter);

    void setGLMVPMatrix(float[] matrixGL);

    void setGLRenderer(GSYVideoGLViewBaseRender renderer);

    void setRenderMode(int renderMode);
}
