package com.beltenor.xzccparent.configs;

import android.app.Application;

/** Hands the one Application, {@link App}, to the RTC and Huixin code that asks for it by this name. */
public final class RtcApp {
    private RtcApp() {
    }

    public static Application getRtcApp() {
        return App.instance;
    }
}
