/*
 * Switches status bar icons to a dark colour by trying three routes in turn: a vendor window
 * method looked up by reflection, vendor layout-param fields changed by reflection, and, on
 * Android 6.0 and later, the platform light-status-bar flag. Each reflective route swallows its
 * exceptions, so on devices without those members it does nothing.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏控制辅助类 可以设置状态栏字体颜色
 */
public class StatusBarUtils {

    /**
     * 设置状态栏深色图标
     *
     * @param activity 目标页面
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarDarkMode(Activity activity) {

        StatusBarUtils.setMiuiStatusBarDark(activity, true);

        StatusBarUtils.setMeizuStatusBarDark(activity, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Android 6.0状态栏字体模式切换 通过修改状态栏字体颜色 来设置模式
            View decorView = activity.getWindow().getDecorView();
            // OR keeps the other system UI flags already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 修改小米状态栏颜色为深色，反射调用setExtraFlags
     *
     * @param activity
     * @param isDarkFont 是否为深色
     */
    private static void setMiuiStatusBarDark(Activity activity, boolean isDarkFont) {
        Class<? extends Window> clazz = activity.getWindow().getClass();

        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing the flag as mask changes only that
            // bit: it is set for dark and cleared with 0.
            extraFlagField.invoke(activity.getWindow(), isDarkFont ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignore) {
            // 非MIUI系统忽略
        }
    }

    /**
     * 设置魅族状态栏颜色深色
     */
    private static void setMeizuStatusBarDark(Activity activity, boolean dark) {
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is static, so it is read with null; the flags field is read per
            // instance from the window's attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed attributes only take effect once written back to the window.
            window.setAttributes(lp);
        } catch (Exception ignore) {
        }
    }

}
