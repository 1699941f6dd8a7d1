/* Stand-in for RongCloud IMKit's IMCenter (not served by any registry): kit start-up. The client
 * is in-process (ImStore), so init only registers the kit's own message type. */
package io.rong.imkit;

import android.app.Application;

import java.util.Collections;

import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.InitOption;

public class IMCenter {
    public enum VoiceMessageType {
        Ordinary, HighQuality
    }

    public static void init(Application application, String appKey, InitOption option) {
        RongIMClient.registerMessageType(Collections.singletonList(CombineMessage.class));
    }
}
