package media;

import android.app.Activity;

import com.beltenor.xzccparent.widget.video.custom.MyGSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * Video playback of the GSY players (GSYVideoManager's static helpers): which list row's video
 * plays, pausing and stopping it (a call screen or audio playback stops any video before it takes
 * the audio), fullscreen state and leaving a fullscreen video on back.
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

    /** Pauses the video that plays (it can be resumed from its player). */
    public static void pauseAll() {
        GSYMediaPlayerListener listener = GSYVideoManager.instance().listener();
        if (listener instanceof MyGSYBaseVideoPlayer) {
            ((MyGSYBaseVideoPlayer) listener).onVideoPause();
        }
    }

    /** Stops and releases the video that plays. */
    public static void stopAll() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Same as stopAll: no video is left playing. */
    public static void reset() {
        stopAll();
    }

    public static void resetAudio() {
        stopAll();
    }

    public static void stop() {
        stopAll();
    }

    public static void stopAudio() {
        stopAll();
    }

    public static void stopPlayback() {
        stopAll();
    }

    public static void release() {
        stopAll();
    }

    /** Leaves the activity's fullscreen video; true when the back press was used for that. */
    public static boolean handleBackPressed(Activity activity) {
        return MyGSYBaseVideoPlayer.backFromWindowFull(activity);
    }

    public static boolean handleBackPress(Activity activity) {
        return handleBackPressed(activity);
    }

    public static boolean interceptBack(Activity activity) {
        return handleBackPressed(activity);
    }
}
