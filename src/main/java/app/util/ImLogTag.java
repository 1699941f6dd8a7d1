/*
 * Holds one shared, reassignable static log tag string.
 */
package app.util;

/**
 * 日志Tag配置
 */
public class ImLogTag {
    public static String TAG = "IMLog";
}
