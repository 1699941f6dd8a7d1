package com.beltenor.xzccparent.widget.video.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's copy of GSYVideoPlayer's GSYVideoPlayer level: a complete player view (controls,
 * playback, fullscreen) on the base player, as the type the screens keep and pass around.
 */
public abstract class MyGSYVideoPlayer extends MyGSYBaseVideoPlayer {

    public MyGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
}
