/*
 * Lists which of a set of navigation app packages are installed by asking the PackageManager about
 * each package name in turn.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * nav地图app帮助类
 */
public class MapAppUtil {
    /**
     * Default package names for callers to pass to getInstalledMapApps.
     */
    public static final String[] MAP_APP_PACKAGES = {
            "com.baidu.BaiduMap",
            "com.autonavi.minimap",
            "com.tencent.map"};

    /**
     * 设备安装的导航App
     */
    public static List<String> getInstalledMapApps(Context context, String... packageNames) {
        if (packageNames == null)
            return null;
        PackageManager packageManager = context.getPackageManager();
        List<String> installedAppPackages = new ArrayList<>();
        // Keeps the argument order and repeats duplicates; no arguments give an empty list, while
        // a null array gives null.
        for (String packageName : packageNames)
            if (isAppInstalled(context, packageName))
                installedAppPackages.add(packageName);
        return installedAppPackages;
    }

    /**
     * 是否已经安装App
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getApplicationInfo throws for a package that isn't installed, and any exception here
            // counts as not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }
}
