/*
 * Registers the app for push on supported devices and reads back a stored push id, returning null
 * once its stored expiry has passed.
 */
package app.push;

import android.content.Context;

import app.log.AppLogger;

import app.storage.PushStorage;

import app.facade.SettingsFacade;

import device.MeizuDetector;

public class PushManager {

    /**
     * 注册方法
     *
     * @param appId      appId
     * @param appKey     appKey
     */
    public static void register(Context appContext, String appId, String appKey) {
        AppLogger.init(appContext, "pushSDK");
        // On an unsupported device only an error is logged; the app id is not saved and the key is
        // not sent.
        if (!isSupported()) {
            AppLogger.error("5.0.3",
                    "please invoke register on meizu device Build-in FlymeOS");
            return;
        }
        PushStorage.saveAppId(appContext, appId);
        SettingsFacade.getInstance().sendPair(appContext, appId, appKey);
    }

    public static String getVersion() {
        return "5.0.3";
    }

    public static boolean isSupported() {
        return MeizuDetector.isMeizu();
    }

    /**
     * 如果注册成功，可以通过此方法获取pushId
     *
     * @return pushId，已过期时返回 null
     */
    public static String getPushId(Context context) {
        String registerId = PushStorage.getAppId(context);
        int deadline = PushStorage.getExpireTime(context, registerId);
        // Expiry is in seconds since the epoch, and 0 means no expiry is stored. For example, a
        // deadline of 1000 returns null at second 1001 but still returns the id at exactly 1000.
        if (deadline != 0) {
            long second = System.currentTimeMillis() / 1000;
            if (second > deadline) {
                return null;
            }
        }
        return PushStorage.getPushId(context, registerId);
    }
}
