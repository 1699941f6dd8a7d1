package com.beltenor.xzccparent.utils;

/**
 * EventBus event: show (true) or hide (false) the live room's message input.
 */
public class InputEvent {
    public final boolean show;

    public InputEvent(boolean show) {
        this.show = show;
    }
}
