/* Stand-in for GSYVideoPlayer's video.base.GSYVideoViewBridge (not served by any registry): the
 * playback engine as a player view sees it (its getGSYVideoManager()). */
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.Map;

public interface GSYVideoViewBridge {

    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);

    void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache,
                 File cachePath, String overrideExtension);

    void start();

    void pause();

    void seekTo(long time);

    void setSpeedPlaying(float speed, boolean soundTouch);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void releaseMediaPlayer();
}
