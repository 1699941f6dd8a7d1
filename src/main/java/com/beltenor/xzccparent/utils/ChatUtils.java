package com.beltenor.xzccparent.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Live room chat helpers.
 */
public class ChatUtils {

    /** Asks the live room to show its message input (an InputEvent on the default EventBus). */
    public static void showInput() {
        EventBus.getDefault().post(new InputEvent(true));
    }
}
