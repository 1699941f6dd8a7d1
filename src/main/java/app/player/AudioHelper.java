package app.player;

import android.app.Activity;

import com.beltenor.xzccparent.widget.video.custom.MyGSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video playback of the GSY players (GSYVideoManager's static helpers): leaving a fullscreen video
 * on back, and stopping all video.
 */
public class AudioHelper {

    /** Leaves the activity's fullscreen video; true when the back press was used for that. */
    public static boolean handleBackPressed(Activity activity) {
        return MyGSYBaseVideoPlayer.backFromWindowFull(activity);
    }

    /** Stops and releases the video that plays. */
    public static void stopAll() {
        GSYVideoManager.releaseAllVideos();
    }
}
