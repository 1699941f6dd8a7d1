package audio;

import android.app.Activity;

import com.beltenor.xzccparent.widget.video.custom.MyGSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * Video playback of the GSY players (GSYVideoManager's static helpers): pausing, stopping, and
 * leaving a fullscreen video on back.
 */
public class AudioHelper {

    /** Pauses the video that plays (it can be resumed from its player). */
    public static void pauseAll() {
        GSYMediaPlayerListener listener = GSYVideoManager.instance().listener();
        if (listener instanceof MyGSYBaseVideoPlayer) {
            ((MyGSYBaseVideoPlayer) listener).onVideoPause();
        }
    }

    /** Stops and releases the video that plays. */
    public static void reset() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Leaves the activity's fullscreen video; true when the back press was used for that. */
    public static boolean handleBackPressed(Activity activity) {
        return MyGSYBaseVideoPlayer.backFromWindowFull(activity);
    }
}
