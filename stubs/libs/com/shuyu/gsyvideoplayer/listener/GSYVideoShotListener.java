/* Stand-in for GSYVideoPlayer's listener.GSYVideoShotListener (not served by any registry). */
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    /** The captured frame, or null if none could be taken. */
    void getBitmap(Bitmap bitmap);
}
