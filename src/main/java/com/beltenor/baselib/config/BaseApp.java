package com.beltenor.baselib.config;

import android.app.Application;
import android.content.Context;

import base.common.app.config.SpKey;
import base.common.app.config.type.ClassType;
import base.common.app.util.SpUtil;
import base.common.app.util.ToastUtil;

/**
 * Holds the application context in statics that are set in onCreate. Every static getter here
 * depends on it and sees null before then.
 */
public abstract class BaseApp extends Application {
    protected static BaseApp instance;
    protected static Context appContext;
    public static int classType = ClassType.COMMENT.getValue();
    public static String userId;

    /**
     * Shows a toast when privacy is not yet accepted. The returned value re-reads the preference.
     */
    public static boolean ensurePrivacyAccepted() {
        if (!isPrivacyAccepted()) {
            ToastUtil.show(getAppContext(), "该功能需要获取用户信息，请先同意隐私权限");
        }
        return isPrivacyAccepted();
    }

    /**
     * Overwrites the static classType on every call. It reads the stored value, defaulting to
     * COMMENT; a stored 0 for a logged-in user is reported as CC.
     */
    public static int getClassType() {
        classType = (
                int) SpUtil.get(
                getAppContext(),
                SpKey.CLASS_TYPE.name(),
                ClassType.COMMENT.getValue()
        );
        if (classType == 0 && (boolean) SpUtil.get(getAppContext(), SpKey.IS_LOGIN.name(), false)) {
            classType = ClassType.CC.getValue();
        }
        return classType;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Refreshes the static userId from preferences on each call. Returns "" when none is stored.
     */
    public static String getUserId() {
        userId = (
                String) SpUtil.get(
                getAppContext(),
                SpKey.USER_ID.name(),
                ""
        );
        return userId;
    }

    public static boolean isPrivacyAccepted() {
        return (boolean) SpUtil.get(getAppContext(), SpKey.IS_PRIVACY.name(), false);
    }

    public static void setPrivacyAccepted(boolean status) {
        SpUtil.put(getAppContext(), SpKey.IS_PRIVACY.name(), status);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any static getter is used.
        instance = this;
        appContext = this;
    }
}
