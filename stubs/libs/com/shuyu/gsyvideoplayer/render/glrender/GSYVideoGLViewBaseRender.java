/* Stand-in for GSYVideoPlayer's render.glrender.GSYVideoGLViewBaseRender (not served by any
 * registry): a custom GL renderer for GSYVideoGLView. */
package com.shuyu.gsyvideoplayer.render.glrender;

import android.opengl.GLSurfaceView;

public abstract class GSYVideoGLViewBaseRender implements GLSurfaceView.Renderer {
}
