/*
 * Keeps the login session as flags and ids in shared preferences through SpUtils, and coordinates
 * what happens around it. login stores the user key, id and class type, starts RTC, opens the main
 * screen and notifies listeners. logout blanks those values, closes pages, chat, call, RTC and
 * audio, then opens the login page and notifies listeners. autoLogin swaps the stored user for a
 * saved account of the requested class type, taken from a JSON list, and tears down the old chat,
 * call and network state.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.model.bean.LoginPwdBean;
import com.beltenor.xzccparent.net.OKHttpUtil;
import com.beltenor.xzccparent.service.CallService;
import com.beltenor.xzccparent.ui.base.BaseActivity;
import com.beltenor.xzccparent.ui.login.LoginActivity;
import com.beltenor.xzccparent.ui.main.MainActivity;
import com.beltenor.xzccparent.view.CallFloatWindow;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.ChatManager;
import app.audio.AudioPlayerManager;
import app.audio.ChatClient;
import prefs.PrefKey;
import app.listener.LoginCallback;
import app.rtc.RtcManager;
import util.SpUtils;

/**
 * 登录辅助类
 */
public class LoginHelper {

    /**
     * Being a set, it holds each callback at most once; null entries are skipped when notifying.
     */
    private static Set<LoginCallback> loginListeners = new HashSet<>();

    /**
     * Reads the stored flag with false as the default, so a fresh install counts as logged out.
     */
    public static boolean isLoggedIn() {
        return (boolean) SpUtils.get(BaseApp.getContext(), PrefKey.IS_LOGIN.name(), false);
    }


    /**
     * Does nothing and returns false if a session is already stored. Also returns false if any
     * step throws. In that case the logged-in flag is cleared; other preference writes stay in place.
     */
    public static boolean login(Activity activity, String userId, String userKey, int classType) {
        try {
            if (!isLoggedIn()) {
                SpUtils.put(BaseApp.getContext(), PrefKey.USER_KEY.name(), userKey);
                SpUtils.put(BaseApp.getContext(), PrefKey.USER_ID.name(), userId);
                SpUtils.put(BaseApp.getContext(), PrefKey.IS_LOGIN.name(), true);
                SpUtils.put(BaseApp.getContext(), PrefKey.CLASS_TYPE.name(), classType);
                // Listeners run only after RTC init, the main screen start and the toast have all
                // succeeded; an exception in any of them skips the notifications.
                RtcManager.getInstance().init();
                MainActivity.startMainActivity(activity);
                ToastUtil.showToast(activity, "登录成功");
                for (LoginCallback loginListener : loginListeners) {
                    if (loginListener != null) {
                        loginListener.onLogin();
                    }
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SpUtils.put(BaseApp.getContext(), PrefKey.IS_LOGIN.name(), false);
            return false;
        }
    }

    /**
     * Opens the login page when logged out and an activity is given, then returns the flag read
     * again.
     */
    public static boolean checkLogin(Activity activity) {
        if (!isLoggedIn()){
            if (activity != null) {
                BaseActivity.startPage(activity, LoginActivity.class);
            }
        }
        return isLoggedIn();
    }

    /**
     * The context is only used to start the login page; preferences are written through the
     * application context. Pages other than login pages are closed before the new login page is
     * started.
     */
    public static void logout(Context context) {
        SpUtils.put(BaseApp.getContext(), PrefKey.USER_KEY.name(), "");
        SpUtils.put(BaseApp.getContext(), PrefKey.USER_ID.name(), "");
        SpUtils.put(BaseApp.getContext(), PrefKey.IS_LOGIN.name(), false);
        SpUtils.put(BaseApp.getContext(), PrefKey.TOKEN.name(), "");
        SpUtils.put(BaseApp.getContext(), PrefKey.CLASS_TYPE.name(), 0);
        // 清除用户名和密码
        SpUtils.put(BaseApp.getContext(), PrefKey.USER_DATAS.name(), "");

        // 关闭掉没有销毁的页面
        ActivityManager2.getInstance().removeActivityExcept(LoginActivity.class);
        // 取消聊天登录
        ChatManager.getInstance().logout2();
        // 停止通话服务
        CallService.stopCallService();

        // 关闭通话窗口
        CallFloatWindow.hideFloat();
        // 注销rtc
        RtcManager.getInstance().release();
        // 清空播放队列
        AudioPlayerManager.getInstance().release();

        ChatClient.getInstance().clear();
        context.startActivity(new Intent(context, LoginActivity.class));
        for (LoginCallback loginListener : loginListeners) {
            if (loginListener != null) {
                loginListener.onLogout();
            }
        }
    }


    public static boolean autoLogin(Context context, int classType) {
        String json = (String) SpUtils.get(context, PrefKey.USER_DATAS.name(), "");
        Type listType = new TypeToken<List<LoginPwdBean>>() {
        }.getType();
        List<LoginPwdBean> loginPwdBeans = GsonUtil.getInstance().fromJsonType(json, listType);
        // The class type is stored before the lookup, so it changes even when no saved account
        // matches and false is returned.
        SpUtils.put(context, PrefKey.CLASS_TYPE.name(), classType);
        if ( loginPwdBeans == null) {
            return false;
        }
        // The first saved account with the matching type wins. IS_LOGIN and TOKEN are not written
        // here.
        for (LoginPwdBean loginPwdBean : loginPwdBeans) {
            // 查找用户类型
            if (loginPwdBean.getUserType() == classType) {
                SpUtils.put(context, PrefKey.USER_KEY.name(), loginPwdBean.getUserKey());
                SpUtils.put(context, PrefKey.USER_ID.name(), loginPwdBean.getUserId());


                //  先把原来聊天等登录关闭了
                // 取消聊天登录
                ChatManager.getInstance().logout2();
                // 关闭通话窗口
                CallFloatWindow.hideFloat();
                // 注销rtc
                RtcManager.getInstance().release();
                // 取消网络连接
                OKHttpUtil.getInstance().cancelAll();
                // 清空播放队列
                AudioPlayerManager.getInstance().clearPlayback();

                ChatClient.getInstance().clear();

                return true;
            }
        }
        return false;
    }

}
