package com.beltenor.xzccparent.config;

import android.app.Application;
import android.content.Context;

/**
 * The static face of the one Application, {@link com.beltenor.xzccparent.configs.App}, under the
 * name the app's screens import. It is no Application itself: a static getUserId() can't be
 * declared on a Context subclass beside Context's hidden getUserId().
 */
public final class BaseApp {
    public static Context context;
    public static Context appContext;
    public static String userId;

    private BaseApp() {
    }

    public static Context getContext() {
        return getAppContext();
    }

    public static Context getAppContext() {
        return com.beltenor.baselib.config.BaseApp.getAppContext();
    }

    public static Application getInstance() {
        return (Application) getAppContext();
    }

    public static Application getApp() {
        return getInstance();
    }

    public static String getUserId() {
        userId = com.beltenor.baselib.config.BaseApp.loadUserId();
        return userId;
    }

    public static int getClassType() {
        return com.beltenor.baselib.config.BaseApp.getClassType();
    }

    /** The class type of the logged-in account, as stored at login. */
    public static int loadClassType() {
        return getClassType();
    }

    /** The class type that chooses the API prefix of a request. */
    public static int getAppType() {
        return getClassType();
    }

    public static boolean isPrivacyAccepted() {
        return com.beltenor.baselib.config.BaseApp.isPrivacyAccepted();
    }

    public static void setPrivacyAccepted(boolean status) {
        com.beltenor.baselib.config.BaseApp.setPrivacyAccepted(status);
    }

    public static boolean ensurePrivacyAccepted() {
        return com.beltenor.baselib.config.BaseApp.ensurePrivacyAccepted();
    }
}
