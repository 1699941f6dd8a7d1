package sound;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video playback of the GSY players: a call screen stops any video before it takes the audio.
 */
public class AudioHelper {

    /** Stops and releases the video that plays. */
    public static void resetAudio() {
        GSYVideoManager.releaseAllVideos();
    }
}
