package app.helper;

import android.app.Activity;

import com.beltenor.xzccparent.widget.video.custom.MyGSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video playback of the GSY players (GSYVideoManager's static helpers).
 */
public class AudioHelper {

    /** Stops and releases the video that plays. */
    public static void stopAudio() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Leaves the activity's fullscreen video; true when the back press was used for that. */
    public static boolean interceptBack(Activity activity) {
        return MyGSYBaseVideoPlayer.backFromWindowFull(activity);
    }
}
