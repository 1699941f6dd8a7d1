/*
 * Reads the version code and version name of installed packages through the PackageManager of the
 * BaseApp context, and checks whether a given activity class is on top of the running task. Blank
 * package names are turned away up front by isBlank, and failed lookups fall back to -1 or an
 * empty string.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.beltenor.xzccparent.config.BaseApp;

import java.util.List;

/**
 * 应用包相关的工具类
 */
public final class AppUtils {

    /**
     * 获取当前应用的版本号
     *
     * @return 返回当前应用的版本号，否则返回-1
     */
    public static int getCurrentVersionCode() {
        return getVersionCode(BaseApp.getContext().getPackageName());
    }

    /**
     * 根据包名获取应用的版本号</br>
     * <pre>
     *
     * <p>如果为当前应用，建议{@link #getCurrentVersionCode()}</p>
     *
     * 如果为其它应用，请传入对应应用的包名
     * </pre>
     *
     * @param packageNameStr 包名
     * @return 返回应用的版本号，否则返回-1
     */
    public static int getVersionCode(String packageNameStr) {

        // A null, empty or all-whitespace name returns -1 without asking the PackageManager.
        if (isBlank(packageNameStr)) return -1;

        try {
            PackageManager packageManager = BaseApp.getContext().getPackageManager();
            // Flag 0 asks for basic package info only; an unknown package throws
            // NameNotFoundException, which ends at the -1 below.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageNameStr, 0);
            return packageInfo != null ? packageInfo.versionCode : -1;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 获取当前应用的版本名称
     *
     * @return 返回当前应用的版本名称，否则返回空字符串
     */
    public static String getCurrentVersionName() {
        return getVersionName(BaseApp.getContext().getPackageName());
    }

    /**
     * 根据包名获取应用的版本名称
     * <p>
     * 如果为当前应用，建议{@link #getCurrentVersionName()}</p>
     *
     * <p>如果为其它应用，请传入对应应用的包名
     * </p>
     *
     * @param packageNameStr 包名
     * @return 返回应用的版本名称，否则返回空字符串
     */
    public static String getVersionName(String packageNameStr) {

        // Blank names give an empty string, by the same rule as getVersionCode.
        if (isBlank(packageNameStr)) return "";

        try {
            PackageManager packageManager = BaseApp.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageNameStr, 0);
            return packageInfo == null ? null : packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return "";
    }

    //使用ActivityManager类 --- 已经被弃用
    public static boolean isTopActivity(final Context context, final String activityClassName) {

        if (null != context && !TextUtils.isEmpty(activityClassName)) {

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // This asks for at most one task, the top one, and compares its top activity's full
            // class name, so a simple class name won't match.
            List<ActivityManager.RunningTaskInfo> taskInfoList = manager.getRunningTasks(1);

            if (null != taskInfoList && taskInfoList.size() > 0 && activityClassName.equals(taskInfoList.get(0).topActivity.getClassName())) {

                return true;
            }
        }

        return false;
    }


    private static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }

        // Scans for any non-whitespace character: "  " returns true, while " a" returns false at
        // index 1.
        int i, strLen = text.length();

        for (i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }

        return true;
    }
}
