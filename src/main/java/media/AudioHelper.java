package media;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video playback of the GSY players: a call screen stops any video before it takes the audio.
 */
public class AudioHelper {

    /** Stops and releases the video that plays. */
    public static void stopAll() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Same as stopAll: no video is left playing. */
    public static void reset() {
        GSYVideoManager.releaseAllVideos();
    }
}
