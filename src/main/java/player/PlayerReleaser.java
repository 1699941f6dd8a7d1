package player;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Ends the video playback a screen started when the screen closes. The screen names the player
 * kernel it played with; all GSY kernels share the one GSYVideoManager engine, whose video is
 * stopped and released (its player view is told the playback ended).
 */
public class PlayerReleaser {

    public static void release(Class<?> playerKernel) {
        GSYVideoManager.releaseAllVideos();
    }
}
