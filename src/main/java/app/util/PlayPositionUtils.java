/*
 * Saves and looks up playback positions for media. Each save method does a full read-modify-write
 * of one JSON map under the "video_play_position" preference, replacing the stored string each
 * time. The getters ask MediaTimeRecorder for a record and return its start, or 0. For a MediaBean
 * the key is its id, or its URL when the id is empty.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.beltenor.xzccparent.config.BaseApp;
import com.beltenor.xzccparent.db.MediaTimeRecorder;
import com.beltenor.xzccparent.model.bean.MediaBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import util.SpUtils;

/**
 * Saved positions go into a JSON map in preferences, which MediaTimeRecorder reads back.
 */
public class PlayPositionUtils {

    public static void savePlayPosition(MediaBean mediaBean, int position) {
        if (mediaBean == null) {
            return;
        }
        String json = (String) SpUtils.get(BaseApp.getContext(), "video_play_position", "");
        Type mapType = new TypeToken<Map<String, Integer>>() {
        }.getType();
        // If parsing yields null a new map is started, so the first save creates the store.
        Map<String, Integer> map = GsonUtil.getInstance().fromJsonType(json, mapType);
        if (map == null) {
            map = new HashMap<>();
        }
        // A bean with neither id nor URL adds nothing, but the map is still written back.
        if (TextUtils.isEmpty(mediaBean.getId())) {
            if (!TextUtils.isEmpty(mediaBean.getUrl())) {
                map.put(mediaBean.getUrl(), position);
                AppLog.info("MMediaUtils-setCurPlayerPosition - key:" + mediaBean.getUrl() + "-position:" + position);
            }
        } else {
            map.put(mediaBean.getId(), position);
            AppLog.info("MMediaUtils-setCurPlayerPosition - key:" + mediaBean.getId() + "-position:" + position);
        }
        String json2 = GsonUtil.getInstance().toJson2(map);
        SpUtils.put(BaseApp.getContext(), "video_play_position", json2);
    }

    public static void savePlayPositionByKey(String key, int position) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String json = (String) SpUtils.get(BaseApp.getContext(), "video_play_position", "");
        Type mapType = new TypeToken<Map<String, Integer>>() {
        }.getType();
        Map<String, Integer> map = GsonUtil.getInstance().fromJsonType(json, mapType);
        if (map == null) {
            map = new HashMap<>();
        }
        // An existing key is overwritten. For example, {"v1":1200} plus key "v2" at 300 becomes
        // {"v1":1200,"v2":300}.
        map.put(key, position);
        String json2 = GsonUtil.getInstance().toJson2(map);
        SpUtils.put(BaseApp.getContext(), "video_play_position", json2);
        AppLog.info("MMediaUtils-setCurPlayerPosition - key:" + key + "-position:" + position);
    }

    public static int getPlayPosition(MediaBean mediaBean) {
        int mLastPosition = 0;
        if (mediaBean == null) {
            return mLastPosition;
        }

        // Uses the same id-else-URL key rule as savePlayPosition. Math.toIntExact throws
        // ArithmeticException if the start does not fit in an int.
        MediaTimeRecorder recordMediaTime = MediaTimeRecorder.getProductsByUrl(TextUtils.isEmpty(mediaBean.getId()) ? mediaBean.getUrl() : mediaBean.getId());
        if (recordMediaTime != null){
            mLastPosition = Math.toIntExact(recordMediaTime.getStart());
        }
        return mLastPosition;
    }

    public static int getPlayPositionByUrl(String url) {
        int mLastPosition = 0;
        if (TextUtils.isEmpty(url)) {
            return mLastPosition;
        }
        MediaTimeRecorder recordMediaTime = MediaTimeRecorder.getProductsByUrl(url);
        if (recordMediaTime != null){
            mLastPosition = Math.toIntExact(recordMediaTime.getStart());
        }
        return mLastPosition;
    }

    /**
     * 清除播放进度
     */
    public static void clearPlayPosition() {
        // Blanks the whole map, dropping positions for every key at once.
        SpUtils.put(BaseApp.getContext(), "video_play_position", "");
    }
}
