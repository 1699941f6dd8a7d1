package helper;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video playback of the GSY players: voice playback stops any video first.
 */
public class AudioHelper {

    /** Stops and releases the video that plays. */
    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
