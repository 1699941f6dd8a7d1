/* Stand-in for GSYVideoPlayer's listener.GSYMediaPlayerListener (not served by any registry): what
 * GSYVideoManager reports to the player view that owns the playback. */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    /** Playback reached the end. */
    void onAutoCompletion();

    /** Playback was ended from outside (GSYVideoManager.releaseAllVideos). */
    void onCompletion();

    /** what/extra as android.media.MediaPlayer's error codes. */
    void onError(int what, int extra);
}
