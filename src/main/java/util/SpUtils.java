package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltenor.xzccparent.config.BaseApp;

import app.util.PlayPositionUtils;

/* Stand-in for the app's SpUtils (absent from the checkout; also served the *.SpUtil callers):
 * one SharedPreferences file, values read and written by the type of the default / given value.
 * The overloads without a Context use the application context. */
public class SpUtils {

    public static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * String, Integer, Boolean, Float and Long are stored as such; any other object as its
     * toString().
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void put(String key, Object value) {
        put(BaseApp.getAppContext(), key, value);
    }

    /**
     * Reads the key with the getter matching the default's type; the default is returned when the
     * key is absent. Any other default type reads a string (null when absent).
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Empty string when the key is absent.
     */
    public static String getString(String key) {
        return getString(BaseApp.getAppContext(), key, "");
    }

    public static void putString(String key, String value) {
        put(BaseApp.getAppContext(), key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /**
     * Keeps the play position under the media url in the shared position map.
     */
    public static void savePlayPosition(Context context, String url, long position) {
        PlayPositionUtils.savePlayPositionByKey(url, (int) position);
    }
}
