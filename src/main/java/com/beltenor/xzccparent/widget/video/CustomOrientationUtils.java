package com.beltenor.xzccparent.widget.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.beltenor.xzccparent.widget.video.custom.MyGSYBaseVideoPlayer;

/**
 * Screen rotation for a video player (after GSYVideoPlayer's OrientationUtils): while enabled, the
 * device sensor turns the activity to landscape or back to portrait; resolveByClick toggles it
 * by hand (the fullscreen button), backToProtVideo returns to portrait. The player itself follows
 * the rotation through its onConfigurationChanged.
 */
public class CustomOrientationUtils {
    private static final int LAND_REVERSE = 2;

    private final Activity activity;
    private OrientationEventListener orientationEventListener;
    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    private int isLand;
    private boolean enable = true;
    /** Set by a click; the sensor does not undo a hand-picked orientation until the device follows. */
    private boolean clickLand;
    private boolean clickPort;

    public CustomOrientationUtils(Activity activity, MyGSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        init();
    }

    private void init() {
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation < 0) {
                    return;
                }
                if (rotation <= 30 || rotation >= 330) {
                    if (clickLand) {
                        return;
                    }
                    clickPort = false;
                    if (isLand > 0) {
                        setPortrait();
                    }
                } else if (rotation >= 230 && rotation <= 310) {
                    if (clickPort) {
                        return;
                    }
                    clickLand = false;
                    if (isLand != 1) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        isLand = 1;
                    }
                } else if (rotation > 30 && rotation < 95) {
                    if (clickPort) {
                        return;
                    }
                    clickLand = false;
                    if (isLand != LAND_REVERSE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        isLand = LAND_REVERSE;
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    private void setPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isLand = 0;
    }

    /** The fullscreen button: portrait becomes landscape and landscape portrait. */
    public void resolveByClick() {
        if (isLand == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLand = 1;
            clickLand = true;
            clickPort = false;
        } else {
            setPortrait();
            clickPort = true;
            clickLand = false;
        }
    }

    /** Back to portrait; returns the delay (ms) to wait for the rotation, 0 when already portrait. */
    public int backToProtVideo() {
        if (isLand > 0) {
            clickLand = false;
            clickPort = false;
            setPortrait();
            return 500;
        }
        return 0;
    }

    /** Turns the sensor-driven rotation on or off. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    /** Stops listening to the sensor for good (the screen is closing). */
    public void releaseListener() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }
}
