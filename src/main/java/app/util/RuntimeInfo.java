package app.util;

import android.os.Build;

import com.beltenor.xzccparent.config.BaseApp;

/**
 * Describes the running app for the log: device model, OS version, app version, network type and
 * the JVM memory in use. Values are read when toString is called.
 */
public class RuntimeInfo {
    private static final RuntimeInfo instance = new RuntimeInfo();

    private RuntimeInfo() {
    }

    public static RuntimeInfo getInstance() {
        return instance;
    }

    @Override
    public String toString() {
        Runtime runtime = Runtime.getRuntime();
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        return "RuntimeInfo{" +
                "model=" + DeviceInfo.getModel() +
                ", os=" + DeviceInfo.getOsVersion() +
                ", sdk=" + Build.VERSION.SDK_INT +
                ", appVersion=" + AppUtils.getCurrentVersionName() +
                ", netType=" + NetworkUtil.getNetworkType(BaseApp.getContext()) +
                ", memoryKb=" + usedKb + "/" + runtime.maxMemory() / 1024 +
                '}';
    }
}
