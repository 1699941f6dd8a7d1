package com.beltenor.xzccparent.core.manager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video playback across the app: release stops whatever video is playing, so it does not carry on
 * into the next screen.
 */
public class MediaManager {
    private static final MediaManager instance = new MediaManager();

    private MediaManager() {
    }

    public static MediaManager getInstance() {
        return instance;
    }

    public void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
