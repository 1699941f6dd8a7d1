package video;

import android.app.Activity;

import com.beltenor.xzccparent.widget.video.custom.MyGSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * Video playback of the GSY players in a list (GSYVideoManager's static helpers): which row's video
 * plays, stopping it, fullscreen state and back.
 */
public class AudioHelper {

    /** Tag and list position of the video that plays ("" and -22 when none). */
    public static class PlayState {
        private final String playTag;
        private final int playPosition;

        PlayState(String playTag, int playPosition) {
            this.playTag = playTag;
            this.playPosition = playPosition;
        }

        public String getPlayTag() {
            return playTag;
        }

        public int getPlayPosition() {
            return playPosition;
        }
    }

    public static PlayState getPlayState() {
        GSYMediaPlayerListener listener = GSYVideoManager.instance().listener();
        if (listener instanceof MyGSYBaseVideoPlayer) {
            MyGSYBaseVideoPlayer player = (MyGSYBaseVideoPlayer) listener;
            return new PlayState(player.getPlayTag() == null ? "" : player.getPlayTag(), player.getPlayPosition());
        }
        return new PlayState("", -22);
    }

    /** True when the activity shows a video in fullscreen. */
    public static boolean isPlayingIn(Activity activity) {
        return MyGSYBaseVideoPlayer.isFullState(activity);
    }

    /** Stops and releases the video that plays. */
    public static void stopPlayback() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Leaves the activity's fullscreen video; true when the back press was used for that. */
    public static boolean handleBackPress(Activity activity) {
        return MyGSYBaseVideoPlayer.backFromWindowFull(activity);
    }
}
