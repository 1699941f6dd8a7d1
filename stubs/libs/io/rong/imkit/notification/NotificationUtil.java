/* Stand-in for RongCloud IMKit's NotificationUtil (not served by any registry): the phone's ringer
 * mode (AudioManager.RINGER_MODE_*). */
package io.rong.imkit.notification;

import android.content.Context;
import android.media.AudioManager;

public class NotificationUtil {
    private static final NotificationUtil instance = new NotificationUtil();

    public static NotificationUtil getInstance() {
        return instance;
    }

    public int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode();
    }
}
