package app.media;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video playback of the GSY players: audio playback stops any video first.
 */
public class AudioHelper {

    /** Stops and releases the video that plays. */
    public static void stop() {
        GSYVideoManager.releaseAllVideos();
    }
}
