/*
 * Wraps Gson for parsing JSON into a class, a Type or an untyped list, for writing objects as
 * JSON, and for reading a text asset into one string. On null or empty input and on malformed
 * JSON, the parsing methods log the case and return null instead of throwing. The paired names
 * fromJson/fromJson2 and fromJson/fromJsonType run the same code. Parsing and toJson2 build a new
 * Gson on each call, while toJson uses the shared static one.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {

    private final String TAG = "GsonUtil";

    private static GsonUtil instance;

    /**
     * Double-checked lazy creation; the instance holds no state besides the TAG constant.
     */
    public static GsonUtil getInstance() {

        if (null == instance) {

            synchronized (GsonUtil.class) {

                if (null == instance) {

                    instance = new GsonUtil();
                }
            }
        }

        return instance;
    }

    public static Gson gson = new Gson();

    /**
     * The same Gson as gson, under the name some callers use.
     */
    public static Gson GSON = gson;

    public <T> T fromJson2(final String json, final Class<T> cls) {

        // TextUtils.isEmpty treats null and "" alike, while whitespace-only input still goes on to
        // Gson.
        if (TextUtils.isEmpty(json)) {

            AppLog.errorWithTag(cls.getName(), "json 为空！");

            return null;
        }
        T t = null;
        // Only JsonSyntaxException is caught, so malformed text yields null and other runtime
        // exceptions from Gson propagate.
        try {

            t = new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {

            AppLog.errorWithTag(cls.getName(), "解析异常");
        }

        return t;
    }

    /**
     * Same as fromJson2: null for empty or malformed JSON.
     */
    public <T> T fromJson(final String json, final Class<T> cls) {
        return fromJson2(json, cls);
    }

    /**
     * Same as fromJsonType: null for empty or malformed JSON.
     */
    public <T> T fromJson(final String json, final Type type) {
        return fromJsonType(json, type);
    }

    public <T> T fromJsonType(final String json, final Type type) {

        if (TextUtils.isEmpty(json)) {

            AppLog.errorWithTag(type.toString(), "json 为空！");

            return null;
        }
        T t = null;
        try {

            t = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {

            AppLog.errorWithTag(type.toString(), "解析异常");
        }

        return t;
    }

    public List<?> fromJsonList( String json) {

        if (TextUtils.isEmpty(json)) {

            AppLog.errorWithTag(TAG, "json 为空！");

            return null;
        }

        // With no element type given, Gson builds elements from the JSON itself: objects become
        // LinkedTreeMap and numbers become Double.
        Type type = new TypeToken<List<?>> (){}.getType();
        List<?> list = null;

        try {

            list = new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {

            AppLog.errorWithTag("List fromJson", "解析异常");
        }

        return list;
    }

    public String readAssetFile(Context context, String assetFileName) {

        StringBuilder buf = new StringBuilder();

        AssetManager assetManager = context.getAssets();

        BufferedReader bf = null;

        try {

            bf = new BufferedReader(new InputStreamReader(assetManager.open(assetFileName)));

            String str;

            // readLine strips line terminators and none are added back, so a multi-line asset
            // comes back as a single line.
            while ((str = bf.readLine()) != null) {

                buf.append(str);
            }

        } catch (IOException exception) {

            // If opening or reading fails, the method still returns what was read so far, which
            // may be an empty string.
            exception.printStackTrace();
        } finally {

            if (bf != null) {

                try {

                    bf.close();
                } catch (IOException closeException) {

                    closeException.printStackTrace();
                }
            }
        }

        return buf.toString();
    }

    /**
     * Unlike toJson2, a null object gives the JSON literal null.
     */
    public String toJson(final Object object) {
        return gson.toJson(object);
    }

    public String toJson2(final Object object) {

        if (null == object) {

            AppLog.info("请求对象为空");

            // Logs the null and hands back an empty string.
            return "";
        }

        return new Gson().toJson(object);
    }


}
