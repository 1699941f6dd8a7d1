/* Stand-in for GSYVideoPlayer's listener.GSYVideoShotSaveListener (not served by any registry). */
package com.shuyu.gsyvideoplayer.listener;

import java.io.File;

public interface GSYVideoShotSaveListener {
    void result(boolean success, File file);
}
