/*
 * Base Application that publishes itself and its context through static fields set in onCreate. It
 * also wraps preference reads for class type, user id and privacy consent. The static getters
 * return null until onCreate has run, so every preference helper here depends on that order.
 */
package com.beltenor.baselib.config;

import android.app.Application;
import android.content.Context;

import prefs.PrefKey;
import base.common.app.config.type.ClassType;
import util.SpUtils;
import com.beltenor.xzccparent.utils.ToastUtil;

public abstract class BaseApp extends Application {
    protected static BaseApp instance;
    protected static Context appContext;
    public static int classType = ClassType.COMMENT.getValue();
    public static String userId;

    /**
     * Shows a prompt asking the user to accept the privacy terms when consent is missing, then
     * reads the stored flag again to produce the result.
     */
    public static boolean ensurePrivacyAccepted() {
        if (!isPrivacyAccepted()) {
            ToastUtil.show(getAppContext(), "该功能需要获取用户信息，请先同意隐私权限");
        }
        return isPrivacyAccepted();
    }

    public static int getClassType() {
        // Overwrites the static classType from preferences on every call, so the field only holds
        // the last value read.
        classType = (
                int) SpUtils.get(
                getAppContext(),
                PrefKey.CLASS_TYPE.name(),
                ClassType.COMMENT.getValue()
        );
        // A stored 0 for a logged-in user is promoted. For example, stored 0 with IS_LOGIN true
        // returns ClassType.CC.getValue().
        if (classType == 0 && (boolean) SpUtils.get(getAppContext(), PrefKey.IS_LOGIN.name(), false)) {
            classType = ClassType.CC.getValue();
        }
        return classType;
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Refreshes the static userId from preferences on each call. Returns "" when none is stored.
     * (Not named getUserId: a static of that name can't sit beside Context's hidden getUserId().)
     */
    public static String loadUserId() {
        userId = (
                String) SpUtils.get(
                getAppContext(),
                PrefKey.USER_ID.name(),
                ""
        );
        return userId;
    }

    public static boolean isPrivacyAccepted() {
        return (boolean) SpUtils.get(getAppContext(), PrefKey.IS_PRIVACY.name(), false);
    }

    public static void setPrivacyAccepted(boolean status) {
        SpUtils.put(getAppContext(), PrefKey.IS_PRIVACY.name(), status);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any static helper reads preferences, since they all go through
        // appContext.
        instance = this;
        appContext = this;
    }
}
